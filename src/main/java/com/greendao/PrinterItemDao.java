/*
 * Maps PrinterItem objects onto the PRINTER_ITEM SQLite table through greenDAO's AbstractDao,
 * keyed by the nullable Long id in the "_id" column. createTable and dropTable manage the table.
 * The two bindValues overloads copy an entity's nineteen fields into an insert or update
 * statement. readKey and the two readEntity methods turn a cursor row back into a key or an
 * entity. All of them share one fixed column order in which "_id" is sixth, at index 5, so a
 * column change must be made in Properties, createTable, both binds and both reads together.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zebra.dlabellib.greeddao.PrinterItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRINTER_ITEM".
*/
public class PrinterItemDao extends AbstractDao<PrinterItem, Long> {

    /**
     * The same name is also written out literally in createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "PRINTER_ITEM";

    /**
     * Properties of entity PrinterItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the 0-based column position, which must match createTable and the
         * cursor offsets in readEntity. Statement bind indexes are this position plus one, so
         * Name, at 1, binds at 2.
         */
        public final static Property InstructionsType = new Property(0, String.class, "instructionsType", false, "INSTRUCTIONS_TYPE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Alias = new Property(2, String.class, "alias", false, "ALIAS");
        public final static Property Dpi = new Property(3, int.class, "dpi", false, "DPI");
        public final static Property IsDefault = new Property(4, boolean.class, "isDefault", false, "IS_DEFAULT");
        /**
         * Id is the only primary-key property, but it sits at position 5 rather than first, so
         * readKey reads offset + 5 and bindValues binds it at index 6.
         */
        public final static Property Id = new Property(5, Long.class, "id", true, "_id");
        /**
         * MACADDR is UNIQUE in createTable, so a plain insert of a second row with the same
         * non-null address violates the constraint.
         */
        public final static Property Macaddr = new Property(6, String.class, "macaddr", false, "MACADDR");
        public final static Property Brand = new Property(7, String.class, "brand", false, "BRAND");
        public final static Property BrandLogo = new Property(8, String.class, "brandLogo", false, "BRAND_LOGO");
        public final static Property IsConnect = new Property(9, boolean.class, "isConnect", false, "IS_CONNECT");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Sdk = new Property(11, String.class, "sdk", false, "SDK");
        public final static Property ConnectType = new Property(12, int.class, "connectType", false, "CONNECT_TYPE");
        public final static Property UsbDeviceName = new Property(13, String.class, "usbDeviceName", false, "USB_DEVICE_NAME");
        public final static Property UsbDeviceId = new Property(14, int.class, "usbDeviceId", false, "USB_DEVICE_ID");
        public final static Property UsbDeviceVendorId = new Property(15, int.class, "usbDeviceVendorId", false, "USB_DEVICE_VENDOR_ID");
        public final static Property UsbDeviceProductId = new Property(16, int.class, "usbDeviceProductId", false, "USB_DEVICE_PRODUCT_ID");
        public final static Property WifiAddr = new Property(17, String.class, "wifiAddr", false, "WIFI_ADDR");
        public final static Property WifiPort = new Property(18, int.class, "wifiPort", false, "WIFI_PORT");
    }

    /**
     * Passes both arguments straight to AbstractDao; this class keeps no state of its own.
     */
    public PrinterItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite reports an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive int and boolean fields get NOT NULL columns, while String and Long columns
        // stay nullable. Making "_id" the INTEGER PRIMARY KEY makes it SQLite's row id, so a NULL
        // id on insert gets a fresh number, and AUTOINCREMENT stops ids of deleted rows from being
        // reused.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINTER_ITEM\" (" + //
                "\"INSTRUCTIONS_TYPE\" TEXT ," + // 0: instructionsType
                "\"NAME\" TEXT ," + // 1: name
                "\"ALIAS\" TEXT ," + // 2: alias
                "\"DPI\" INTEGER NOT NULL ," + // 3: dpi
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 4: isDefault
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 5: id
                "\"MACADDR\" TEXT UNIQUE ," + // 6: macaddr
                "\"BRAND\" TEXT ," + // 7: brand
                "\"BRAND_LOGO\" TEXT ," + // 8: brandLogo
                "\"IS_CONNECT\" INTEGER NOT NULL ," + // 9: isConnect
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"SDK\" TEXT ," + // 11: sdk
                "\"CONNECT_TYPE\" INTEGER NOT NULL ," + // 12: connectType
                "\"USB_DEVICE_NAME\" TEXT ," + // 13: usbDeviceName
                "\"USB_DEVICE_ID\" INTEGER NOT NULL ," + // 14: usbDeviceId
                "\"USB_DEVICE_VENDOR_ID\" INTEGER NOT NULL ," + // 15: usbDeviceVendorId
                "\"USB_DEVICE_PRODUCT_ID\" INTEGER NOT NULL ," + // 16: usbDeviceProductId
                "\"WIFI_ADDR\" TEXT ," + // 17: wifiAddr
                "\"WIFI_PORT\" INTEGER NOT NULL );"); // 18: wifiPort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // This deletes every stored printer row; with ifExists false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINTER_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Binds every field in column order at its position + 1. clearBindings first resets each
     * parameter to NULL, so a skipped null String or id stays NULL instead of keeping the previous
     * entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PrinterItem entity) {
        stmt.clearBindings();

        String instructionsType = entity.getInstructionsType();
        if (instructionsType != null) {
            stmt.bindString(1, instructionsType);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
        stmt.bindLong(4, entity.getDpi());
        // Booleans are stored as 1 or 0, and readEntity maps any non-zero value back to true.
        stmt.bindLong(5, entity.getIsDefault() ? 1L: 0L);

        // A null id leaves "_id" NULL, so SQLite assigns the next row id; updateKeyAfterInsert
        // then writes that id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(6, id);
        }

        String macaddr = entity.getMacaddr();
        if (macaddr != null) {
            stmt.bindString(7, macaddr);
        }

        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(8, brand);
        }

        String brandLogo = entity.getBrandLogo();
        if (brandLogo != null) {
            stmt.bindString(9, brandLogo);
        }
        stmt.bindLong(10, entity.getIsConnect() ? 1L: 0L);
        stmt.bindLong(11, entity.getStatus());

        String sdk = entity.getSdk();
        if (sdk != null) {
            stmt.bindString(12, sdk);
        }
        stmt.bindLong(13, entity.getConnectType());

        String usbDeviceName = entity.getUsbDeviceName();
        if (usbDeviceName != null) {
            stmt.bindString(14, usbDeviceName);
        }
        stmt.bindLong(15, entity.getUsbDeviceId());
        stmt.bindLong(16, entity.getUsbDeviceVendorId());
        stmt.bindLong(17, entity.getUsbDeviceProductId());

        String wifiAddr = entity.getWifiAddr();
        if (wifiAddr != null) {
            stmt.bindString(18, wifiAddr);
        }
        stmt.bindLong(19, entity.getWifiPort());
    }

    /**
     * Binds exactly like the DatabaseStatement overload, but against a raw android
     * SQLiteStatement; the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrinterItem entity) {
        stmt.clearBindings();

        String instructionsType = entity.getInstructionsType();
        if (instructionsType != null) {
            stmt.bindString(1, instructionsType);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
        stmt.bindLong(4, entity.getDpi());
        stmt.bindLong(5, entity.getIsDefault() ? 1L: 0L);

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(6, id);
        }

        String macaddr = entity.getMacaddr();
        if (macaddr != null) {
            stmt.bindString(7, macaddr);
        }

        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(8, brand);
        }

        String brandLogo = entity.getBrandLogo();
        if (brandLogo != null) {
            stmt.bindString(9, brandLogo);
        }
        stmt.bindLong(10, entity.getIsConnect() ? 1L: 0L);
        stmt.bindLong(11, entity.getStatus());

        String sdk = entity.getSdk();
        if (sdk != null) {
            stmt.bindString(12, sdk);
        }
        stmt.bindLong(13, entity.getConnectType());

        String usbDeviceName = entity.getUsbDeviceName();
        if (usbDeviceName != null) {
            stmt.bindString(14, usbDeviceName);
        }
        stmt.bindLong(15, entity.getUsbDeviceId());
        stmt.bindLong(16, entity.getUsbDeviceVendorId());
        stmt.bindLong(17, entity.getUsbDeviceProductId());

        String wifiAddr = entity.getWifiAddr();
        if (wifiAddr != null) {
            stmt.bindString(18, wifiAddr);
        }
        stmt.bindLong(19, entity.getWifiPort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is at offset + 5 because "_id" is sixth; a NULL gives
        // null rather than 0.
        return cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
    }

    /**
     * Builds a new PrinterItem from the columns that start at offset. Nullable columns go through
     * isNull to give null, and primitive columns are read directly. The constructor's argument
     * order must match the column order.
     */
    @Override
    public PrinterItem readEntity(Cursor cursor, int offset) {
        PrinterItem entity = new PrinterItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // instructionsType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alias
            cursor.getInt(offset + 3), // dpi
            cursor.getShort(offset + 4) != 0, // isDefault
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // macaddr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // brand
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // brandLogo
            cursor.getShort(offset + 9) != 0, // isConnect
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sdk
            cursor.getInt(offset + 12), // connectType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // usbDeviceName
            cursor.getInt(offset + 14), // usbDeviceId
            cursor.getInt(offset + 15), // usbDeviceVendorId
            cursor.getInt(offset + 16), // usbDeviceProductId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // wifiAddr
            cursor.getInt(offset + 18) // wifiPort
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity in place, using the same indexes and null
     * handling as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, PrinterItem entity, int offset) {
        entity.setInstructionsType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDpi(cursor.getInt(offset + 3));
        entity.setIsDefault(cursor.getShort(offset + 4) != 0);
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMacaddr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBrand(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBrandLogo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsConnect(cursor.getShort(offset + 9) != 0);
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setSdk(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setConnectType(cursor.getInt(offset + 12));
        entity.setUsbDeviceName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUsbDeviceId(cursor.getInt(offset + 14));
        entity.setUsbDeviceVendorId(cursor.getInt(offset + 15));
        entity.setUsbDeviceProductId(cursor.getInt(offset + 16));
        entity.setWifiAddr(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWifiPort(cursor.getInt(offset + 18));
     }

    /**
     * Because "_id" is the INTEGER PRIMARY KEY, the row id returned by the insert is the key, so
     * it is stored in the entity and returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(PrinterItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one whose id is still unset.
     */
    @Override
    public Long getKey(PrinterItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so it must be non-null; false means no row id
     * has been assigned yet.
     */
    @Override
    public boolean hasKey(PrinterItem entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class run update statements for this entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
