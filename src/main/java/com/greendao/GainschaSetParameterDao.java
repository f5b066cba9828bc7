/*
 * Maps one entity type to a table of seventeen columns: a nullable autoincrement _id key, a unique
 * nullable MAC text column and fifteen NOT NULL integer columns. Writes go through bindValues,
 * which binds the fields to statement parameters 1 to 17 in column order. Reads go through
 * readEntity, which takes the same columns back at cursor positions offset+0 to offset+16. After
 * an insert, updateKeyAfterInsert stores the new row id in the entity. Properties, createTable,
 * bindValues and readEntity address columns only by position, so their column order must stay
 * identical.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zebra.dlabellib.greeddao.GainschaSetParameter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GAINSCHA_SET_PARAMETER".
*/
public class GainschaSetParameterDao extends AbstractDao<GainschaSetParameter, Long> {

    /**
     * createTable and dropTable spell this name out literally, so a rename has to change all three
     * places.
     */
    public static final String TABLENAME = "GAINSCHA_SET_PARAMETER";

    /**
     * Properties of entity GainschaSetParameter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, equal to the bind index minus one and to the
         * cursor offset; the fourth marks the primary key; the last is the SQL column name, here
         * _id, the key column name that Android's CursorAdapter requires.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * mac is the only String property and, together with id, the only one that may be null;
         * the others are declared int and map to NOT NULL columns.
         */
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property PrintDirection = new Property(2, int.class, "printDirection", false, "PRINT_DIRECTION");
        public final static Property HorizontalOffSet = new Property(3, int.class, "horizontalOffSet", false, "HORIZONTAL_OFF_SET");
        public final static Property VerticalOffSet = new Property(4, int.class, "verticalOffSet", false, "VERTICAL_OFF_SET");
        public final static Property PrintSpeed = new Property(5, int.class, "printSpeed", false, "PRINT_SPEED");
        public final static Property PrintDensity = new Property(6, int.class, "printDensity", false, "PRINT_DENSITY");
        public final static Property PrintWidth = new Property(7, int.class, "printWidth", false, "PRINT_WIDTH");
        public final static Property PrintCutoption = new Property(8, int.class, "printCutoption", false, "PRINT_CUTOPTION");
        public final static Property PrintCutOrTear = new Property(9, int.class, "printCutOrTear", false, "PRINT_CUT_OR_TEAR");
        public final static Property PrintCutMode = new Property(10, int.class, "printCutMode", false, "PRINT_CUT_MODE");
        public final static Property PrintCutInterval = new Property(11, int.class, "printCutInterval", false, "PRINT_CUT_INTERVAL");
        public final static Property PrintPaperType = new Property(12, int.class, "printPaperType", false, "PRINT_PAPER_TYPE");
        public final static Property PaperTranslate = new Property(13, int.class, "paperTranslate", false, "PAPER_TRANSLATE");
        public final static Property PaperMargin = new Property(14, int.class, "paperMargin", false, "PAPER_MARGIN");
        public final static Property PrintCmd = new Property(15, int.class, "printCmd", false, "PRINT_CMD");
        public final static Property PrintOperat = new Property(16, int.class, "printOperat", false, "PRINT_OPERAT");
    }


    /**
     * Builds the DAO without an owning session; DaoSession uses the two-argument constructor
     * below.
     */
    public GainschaSetParameterDao(DaoConfig config) {
        super(config);
    }
    
    public GainschaSetParameterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS followed by the
        // quoted table name, so running it against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; UNIQUE on MAC makes a plain
        // insert with an already stored non-null MAC fail with a constraint error, while several
        // rows with NULL MAC are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"GAINSCHA_SET_PARAMETER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAC\" TEXT UNIQUE ," + // 1: mac
                "\"PRINT_DIRECTION\" INTEGER NOT NULL ," + // 2: printDirection
                "\"HORIZONTAL_OFF_SET\" INTEGER NOT NULL ," + // 3: horizontalOffSet
                "\"VERTICAL_OFF_SET\" INTEGER NOT NULL ," + // 4: verticalOffSet
                "\"PRINT_SPEED\" INTEGER NOT NULL ," + // 5: printSpeed
                "\"PRINT_DENSITY\" INTEGER NOT NULL ," + // 6: printDensity
                "\"PRINT_WIDTH\" INTEGER NOT NULL ," + // 7: printWidth
                "\"PRINT_CUTOPTION\" INTEGER NOT NULL ," + // 8: printCutoption
                "\"PRINT_CUT_OR_TEAR\" INTEGER NOT NULL ," + // 9: printCutOrTear
                "\"PRINT_CUT_MODE\" INTEGER NOT NULL ," + // 10: printCutMode
                "\"PRINT_CUT_INTERVAL\" INTEGER NOT NULL ," + // 11: printCutInterval
                "\"PRINT_PAPER_TYPE\" INTEGER NOT NULL ," + // 12: printPaperType
                "\"PAPER_TRANSLATE\" INTEGER NOT NULL ," + // 13: paperTranslate
                "\"PAPER_MARGIN\" INTEGER NOT NULL ," + // 14: paperMargin
                "\"PRINT_CMD\" INTEGER NOT NULL ," + // 15: printCmd
                "\"PRINT_OPERAT\" INTEGER NOT NULL );"); // 16: printOperat
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAINSCHA_SET_PARAMETER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GainschaSetParameter entity) {
        // Bindings are cleared first because the compiled statement may be reused; otherwise a
        // null id or mac, which is skipped below, would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next row id on insert; a
        // non-null id writes to that exact row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        // A null mac is stored as SQL NULL, which the UNIQUE constraint does not compare with
        // other NULLs.
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        // Parameters 3 to 17 always get a value; parameter n binds the column with Property
        // ordinal n−1, for example getPrintOperat goes to parameter 17 for ordinal 16.
        stmt.bindLong(3, entity.getPrintDirection());
        stmt.bindLong(4, entity.getHorizontalOffSet());
        stmt.bindLong(5, entity.getVerticalOffSet());
        stmt.bindLong(6, entity.getPrintSpeed());
        stmt.bindLong(7, entity.getPrintDensity());
        stmt.bindLong(8, entity.getPrintWidth());
        stmt.bindLong(9, entity.getPrintCutoption());
        stmt.bindLong(10, entity.getPrintCutOrTear());
        stmt.bindLong(11, entity.getPrintCutMode());
        stmt.bindLong(12, entity.getPrintCutInterval());
        stmt.bindLong(13, entity.getPrintPaperType());
        stmt.bindLong(14, entity.getPaperTranslate());
        stmt.bindLong(15, entity.getPaperMargin());
        stmt.bindLong(16, entity.getPrintCmd());
        stmt.bindLong(17, entity.getPrintOperat());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GainschaSetParameter entity) {
        // Same binding as the DatabaseStatement version above, for Android's SQLiteStatement; the
        // two must stay in step, or rows written through each path would differ.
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
        stmt.bindLong(7, entity.getPrintDensity());
        stmt.bindLong(8, entity.getPrintWidth());
        stmt.bindLong(9, entity.getPrintCutoption());
        stmt.bindLong(10, entity.getPrintCutOrTear());
        stmt.bindLong(11, entity.getPrintCutMode());
        stmt.bindLong(12, entity.getPrintCutInterval());
        stmt.bindLong(13, entity.getPrintPaperType());
        stmt.bindLong(14, entity.getPaperTranslate());
        stmt.bindLong(15, entity.getPaperMargin());
        stmt.bindLong(16, entity.getPrintCmd());
        stmt.bindLong(17, entity.getPrintOperat());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, which lets one row hold
        // several entities in joined queries; offset+0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GainschaSetParameter readEntity(Cursor cursor, int offset) {
        // Builds a new object from the row; with offset 0, position 1 is mac and position 16 is
        // printOperat. Only id and mac are checked for NULL, because the integer columns are
        // declared NOT NULL.
        GainschaSetParameter entity = new GainschaSetParameter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.getInt(offset + 2), // printDirection
            cursor.getInt(offset + 3), // horizontalOffSet
            cursor.getInt(offset + 4), // verticalOffSet
            cursor.getInt(offset + 5), // printSpeed
            cursor.getInt(offset + 6), // printDensity
            cursor.getInt(offset + 7), // printWidth
            cursor.getInt(offset + 8), // printCutoption
            cursor.getInt(offset + 9), // printCutOrTear
            cursor.getInt(offset + 10), // printCutMode
            cursor.getInt(offset + 11), // printCutInterval
            cursor.getInt(offset + 12), // printPaperType
            cursor.getInt(offset + 13), // paperTranslate
            cursor.getInt(offset + 14), // paperMargin
            cursor.getInt(offset + 15), // printCmd
            cursor.getInt(offset + 16) // printOperat
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GainschaSetParameter entity, int offset) {
        // Refills an existing entity in place rather than allocating a new one; each field is
        // overwritten from the same positions the constructor-based reader uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrintDirection(cursor.getInt(offset + 2));
        entity.setHorizontalOffSet(cursor.getInt(offset + 3));
        entity.setVerticalOffSet(cursor.getInt(offset + 4));
        entity.setPrintSpeed(cursor.getInt(offset + 5));
        entity.setPrintDensity(cursor.getInt(offset + 6));
        entity.setPrintWidth(cursor.getInt(offset + 7));
        entity.setPrintCutoption(cursor.getInt(offset + 8));
        entity.setPrintCutOrTear(cursor.getInt(offset + 9));
        entity.setPrintCutMode(cursor.getInt(offset + 10));
        entity.setPrintCutInterval(cursor.getInt(offset + 11));
        entity.setPrintPaperType(cursor.getInt(offset + 12));
        entity.setPaperTranslate(cursor.getInt(offset + 13));
        entity.setPaperMargin(cursor.getInt(offset + 14));
        entity.setPrintCmd(cursor.getInt(offset + 15));
        entity.setPrintOperat(cursor.getInt(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GainschaSetParameter entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it makes hasKey true
        // afterwards, so later updates or deletes of this object address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GainschaSetParameter entity) {
        // A null entity yields a null key instead of throwing, unlike hasKey below, which
        // dereferences its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(GainschaSetParameter entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
