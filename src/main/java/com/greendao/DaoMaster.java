/*
 * Builds the greenDAO schema for eight entity tables. Static methods create or drop every table in
 * a fixed order. The constructor registers each DAO class, so its configuration lands in the map
 * inherited from AbstractDaoMaster, and newSession passes that map to a fresh DaoSession. The open
 * helpers tie this to the Android database lifecycle: on first open, onCreate builds all tables,
 * and DevOpenHelper answers any version change by dropping everything and rebuilding, which
 * discards stored rows. A DaoMaster is built on an already opened Database before any session is
 * made.
 */
package com.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed as the database version to both the master and the open helpers; raising it makes the
     * helper run onUpgrade on existing databases, which for DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each CREATE gets IF NOT EXISTS, so calling this on an existing
        // database leaves present tables untouched; with false, an existing table makes execSQL
        // throw and the tables after it are not created.
        ChiTeng220zSetParameterDao.createTable(db, ifNotExists);
        ChiTengSetParameterDao.createTable(db, ifNotExists);
        GainschaSetParameterDao.createTable(db, ifNotExists);
        LabelDataBeanDao.createTable(db, ifNotExists);
        NormalSetParamterDao.createTable(db, ifNotExists);
        PostekSetParameterDao.createTable(db, ifNotExists);
        PrinterItemDao.createTable(db, ifNotExists);
        SprtSetParameterDao.createTable(db, ifNotExists);
    }
    
    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, missing tables are skipped quietly; with false, the first absent
        // table makes execSQL throw and the drops after it never run.
        ChiTeng220zSetParameterDao.dropTable(db, ifExists);
        ChiTengSetParameterDao.dropTable(db, ifExists);
        GainschaSetParameterDao.dropTable(db, ifExists);
        LabelDataBeanDao.dropTable(db, ifExists);
        NormalSetParamterDao.dropTable(db, ifExists);
        PostekSetParameterDao.dropTable(db, ifExists);
        PrinterItemDao.dropTable(db, ifExists);
        SprtSetParameterDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the database file and runs onCreate or onUpgrade as
        // needed before the master is built on it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase and delegates to the other
     * constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass adds that DAO's DaoConfig to daoConfigMap; a DAO left out here
        // would have no entry when DaoSession looks up and clones its config, so session creation
        // would fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChiTeng220zSetParameterDao.class);
        registerDaoClass(ChiTengSetParameterDao.class);
        registerDaoClass(GainschaSetParameterDao.class);
        registerDaoClass(LabelDataBeanDao.class);
        registerDaoClass(NormalSetParamterDao.class);
        registerDaoClass(PostekSetParameterDao.class);
        registerDaoClass(PrinterItemDao.class);
        registerDaoClass(SprtSetParameterDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default scope is Session, so within one session each loaded row maps to one cached
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * OpenHelper which creates/upgrades tables before use. You may use this class directly or create your own subclass of
     * {@link DatabaseOpenHelper}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because a freshly created database holds no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS and then recreates, so an upgrade from any oldVersion ends on
            // the current schema but loses all stored rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
