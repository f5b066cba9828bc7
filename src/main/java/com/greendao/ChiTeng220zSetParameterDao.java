/*
 * Maps ChiTeng220zSetParameter objects to rows of one SQLite table for greenDAO's AbstractDao,
 * which calls the methods here. bindValues fills an insert or update statement, readKey and the
 * two readEntity overloads turn a cursor row back into an object, and updateKeyAfterInsert writes
 * the new row id into the entity. All of them rely on one column order: Property ordinals 0 to 9,
 * the same order as the CREATE TABLE columns. The bind index is the ordinal plus one, and the
 * cursor column is offset plus the ordinal.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zebra.dlabellib.greeddao.ChiTeng220zSetParameter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHI_TENG220Z_SET_PARAMETER".
*/
public class ChiTeng220zSetParameterDao extends AbstractDao<ChiTeng220zSetParameter, Long> {

    /**
     * The same name is written again inside the create and drop SQL strings, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "CHI_TENG220Z_SET_PARAMETER";

    /**
     * Properties of entity ChiTeng220zSetParameter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, the Java type, the field name, a primary-key flag and
         * the column name. Queries such as Properties.Mac.eq(value) build their clauses from it,
         * so each ordinal must match the column position in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property PrintDirection = new Property(2, int.class, "printDirection", false, "PRINT_DIRECTION");
        public final static Property HorizontalOffSet = new Property(3, int.class, "horizontalOffSet", false, "HORIZONTAL_OFF_SET");
        public final static Property VerticalOffSet = new Property(4, int.class, "verticalOffSet", false, "VERTICAL_OFF_SET");
        public final static Property PrintSpeed = new Property(5, int.class, "printSpeed", false, "PRINT_SPEED");
        public final static Property PrintSpeedType = new Property(6, int.class, "printSpeedType", false, "PRINT_SPEED_TYPE");
        public final static Property PrintDensity = new Property(7, int.class, "printDensity", false, "PRINT_DENSITY");
        public final static Property PrintPaperType = new Property(8, int.class, "printPaperType", false, "PRINT_PAPER_TYPE");
        public final static Property MemoryPrint = new Property(9, int.class, "memoryPrint", false, "MEMORY_PRINT");
    }

    public ChiTeng220zSetParameterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table is left untouched; with false, SQLite raises an error if
        // the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because MAC is UNIQUE, a second insert with the same mac fails with a constraint error,
        // though SQLite still allows several rows whose MAC is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHI_TENG220Z_SET_PARAMETER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAC\" TEXT UNIQUE ," + // 1: mac
                "\"PRINT_DIRECTION\" INTEGER NOT NULL ," + // 2: printDirection
                "\"HORIZONTAL_OFF_SET\" INTEGER NOT NULL ," + // 3: horizontalOffSet
                "\"VERTICAL_OFF_SET\" INTEGER NOT NULL ," + // 4: verticalOffSet
                "\"PRINT_SPEED\" INTEGER NOT NULL ," + // 5: printSpeed
                "\"PRINT_SPEED_TYPE\" INTEGER NOT NULL ," + // 6: printSpeedType
                "\"PRINT_DENSITY\" INTEGER NOT NULL ," + // 7: printDensity
                "\"PRINT_PAPER_TYPE\" INTEGER NOT NULL ," + // 8: printPaperType
                "\"MEMORY_PRINT\" INTEGER NOT NULL );"); // 9: memoryPrint
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHI_TENG220Z_SET_PARAMETER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChiTeng220zSetParameter entity) {
        // Bindings stay on a statement that is reused for the next entity. Clearing them first
        // makes a null id or mac go in as NULL instead of the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so on insert SQLite assigns the next AUTOINCREMENT
        // value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        // Parameters 3 to 10 carry ordinals 2 to 9; memoryPrint, ordinal 9, goes to parameter 10,
        // with each int widened to long.
        stmt.bindLong(3, entity.getPrintDirection());
        stmt.bindLong(4, entity.getHorizontalOffSet());
        stmt.bindLong(5, entity.getVerticalOffSet());
        stmt.bindLong(6, entity.getPrintSpeed());
        stmt.bindLong(7, entity.getPrintSpeedType());
        stmt.bindLong(8, entity.getPrintDensity());
        stmt.bindLong(9, entity.getPrintPaperType());
        stmt.bindLong(10, entity.getMemoryPrint());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChiTeng220zSetParameter entity) {
        // Same binding for the raw Android statement; both overloads must keep the same parameter
        // order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        stmt.bindLong(3, entity.getPrintDirection());
        stmt.bindLong(4, entity.getHorizontalOffSet());
        stmt.bindLong(5, entity.getVerticalOffSet());
        stmt.bindLong(6, entity.getPrintSpeed());
        stmt.bindLong(7, entity.getPrintSpeedType());
        stmt.bindLong(8, entity.getPrintDensity());
        stmt.bindLong(9, entity.getPrintPaperType());
        stmt.bindLong(10, entity.getMemoryPrint());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChiTeng220zSetParameter readEntity(Cursor cursor, int offset) {
        // Reads column offset plus ordinal: with offset 0, printDirection comes from column 2 and
        // memoryPrint from column 9. Only id and mac are null-checked, since the other columns are
        // NOT NULL.
        ChiTeng220zSetParameter entity = new ChiTeng220zSetParameter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.getInt(offset + 2), // printDirection
            cursor.getInt(offset + 3), // horizontalOffSet
            cursor.getInt(offset + 4), // verticalOffSet
            cursor.getInt(offset + 5), // printSpeed
            cursor.getInt(offset + 6), // printSpeedType
            cursor.getInt(offset + 7), // printDensity
            cursor.getInt(offset + 8), // printPaperType
            cursor.getInt(offset + 9) // memoryPrint
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChiTeng220zSetParameter entity, int offset) {
        // Refills an existing object using the same offsets as the constructor form; the base
        // class uses this form to refresh entities already in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrintDirection(cursor.getInt(offset + 2));
        entity.setHorizontalOffSet(cursor.getInt(offset + 3));
        entity.setVerticalOffSet(cursor.getInt(offset + 4));
        entity.setPrintSpeed(cursor.getInt(offset + 5));
        entity.setPrintSpeedType(cursor.getInt(offset + 6));
        entity.setPrintDensity(cursor.getInt(offset + 7));
        entity.setPrintPaperType(cursor.getInt(offset + 8));
        entity.setMemoryPrint(cursor.getInt(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChiTeng220zSetParameter entity, long rowId) {
        // For an INTEGER PRIMARY KEY the SQLite rowid equals _id, so storing it lets later updates
        // and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChiTeng220zSetParameter entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChiTeng220zSetParameter entity) {
        // Unlike getKey, this dereferences the entity, so it must be non-null. An entity that has
        // not been inserted has a null id and reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities can be changed in place, which the setter-based
        // readEntity and updateKeyAfterInsert rely on.
        return true;
    }

}
