/*
 * Persists LabelDataBean records in SQLite through greenDAO's AbstractDao, which calls bindValues
 * to write a record, readEntity or readKey to rebuild one from a cursor, and updateKeyAfterInsert
 * to copy the new row id back. Every column except _id and LONG_DATE is a TEXT column that may be
 * NULL, so each string is bound only when present and null-checked when read. LABEL_NAME is
 * UNIQUE, so two saved records cannot share a non-null label name. Positions must agree
 * everywhere: Property ordinal, CREATE TABLE column, bind index minus one, and cursor column minus
 * offset.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zebra.dlabellib.greeddao.LabelDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LABEL_DATA_BEAN".
*/
public class LabelDataBeanDao extends AbstractDao<LabelDataBean, Long> {

    /**
     * The same name appears literally in createTable and dropTable, so the three must change
     * together.
     */
    public static final String TABLENAME = "LABEL_DATA_BEAN";

    /**
     * Properties of entity LabelDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal, type, field name, key flag and column name drive generated queries; for
         * example, Properties.LabelName.eq(name) filters on LABEL_NAME.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LabelName = new Property(1, String.class, "labelName", false, "LABEL_NAME");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        /**
         * The only primitive property; it maps to a NOT NULL INTEGER column and is bound and read
         * without a null check.
         */
        public final static Property LongDate = new Property(3, long.class, "longDate", false, "LONG_DATE");
        public final static Property Width = new Property(4, String.class, "width", false, "WIDTH");
        public final static Property Height = new Property(5, String.class, "height", false, "HEIGHT");
        public final static Property FilePath = new Property(6, String.class, "filePath", false, "FILE_PATH");
        public final static Property ImgPath = new Property(7, String.class, "imgPath", false, "IMG_PATH");
    }

    public LabelDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the creation does nothing when the table exists; with false, SQLite fails in
        // that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A duplicate non-null LABEL_NAME fails on insert, while any number of rows may have a
        // NULL name.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LABEL_NAME\" TEXT UNIQUE ," + // 1: labelName
                "\"DATE\" TEXT ," + // 2: date
                "\"LONG_DATE\" INTEGER NOT NULL ," + // 3: longDate
                "\"WIDTH\" TEXT ," + // 4: width
                "\"HEIGHT\" TEXT ," + // 5: height
                "\"FILE_PATH\" TEXT ," + // 6: filePath
                "\"IMG_PATH\" TEXT );"); // 7: imgPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every saved record.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelDataBean entity) {
        // A reused statement keeps earlier bindings, so they are cleared first. Otherwise a null
        // width, for example, would store the previous record's width.
        stmt.clearBindings();

        // Leaving parameter 1 NULL lets AUTOINCREMENT choose the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(2, labelName);
        }

        // DATE is TEXT and separate from LONG_DATE; the two are bound independently and nothing
        // here keeps them consistent.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        // Bound without a check because longDate is a primitive long.
        stmt.bindLong(4, entity.getLongDate());

        // Parameters 5 to 8 hold width, height, filePath and imgPath; any that are null stay NULL.
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(5, width);
        }

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(6, height);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }

        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(8, imgPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelDataBean entity) {
        // Same binding order for the raw Android statement; both overloads must match.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(2, labelName);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getLongDate());

        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(5, width);
        }

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(6, height);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }

        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(8, imgPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the start of this entity's columns, so with offset 0 it is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelDataBean readEntity(Cursor cursor, int offset) {
        // Each string column is null-checked before getString, so a NULL becomes a null field.
        // With offset 0, filePath is column 6 and imgPath column 7.
        LabelDataBean entity = new LabelDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // labelName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.getLong(offset + 3), // longDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // width
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // height
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // filePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // imgPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelDataBean entity, int offset) {
        // Updates an existing object in place with the same column positions as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongDate(cursor.getLong(offset + 3));
        entity.setWidth(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImgPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(LabelDataBean entity, long rowId) {
        // For this INTEGER PRIMARY KEY column the rowid is the _id, so later updates and deletes
        // of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelDataBean entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelDataBean entity) {
        // The entity must not be null; false marks one that has never been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class change existing LabelDataBean objects through their setters.
        return true;
    }

}
