/*
 * Wraps one greenDAO database, "zebra-db", behind a lazily created singleton and offers lookups
 * for saved printers and per-brand setting rows keyed by MAC address. setDataBase(Context) must
 * run first: it opens the database, builds the DaoMaster and DaoSession and caches one DAO per
 * table; before that the DAO fields are null and every query method throws NullPointerException.
 * Printer lookups funnel through getPrinterItem, which uses unique(), so two rows with one MAC
 * make those calls throw instead of picking one. Brand settings are read by MAC and written with
 * separate insert and update calls, except Postek, which uses insertOrReplace.
 */
package com.zebra.dlabellib.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.greendao.ChiTeng220zSetParameterDao;
import com.greendao.ChiTengSetParameterDao;
import com.greendao.DaoMaster;
import com.greendao.DaoSession;
import com.greendao.GainschaSetParameterDao;
import com.greendao.LabelDataBeanDao;
import com.greendao.NormalSetParamterDao;
import com.greendao.PostekSetParameterDao;
import com.greendao.PrinterItemDao;
import com.greendao.SprtSetParameterDao;
import com.zebra.dlabellib.greeddao.ChiTeng220zSetParameter;
import com.zebra.dlabellib.greeddao.ChiTengSetParameter;
import com.zebra.dlabellib.greeddao.GainschaSetParameter;
import com.zebra.dlabellib.greeddao.NormalSetParamter;
import com.zebra.dlabellib.greeddao.PostekSetParameter;
import com.zebra.dlabellib.greeddao.PrinterItem;
import com.zebra.dlabellib.greeddao.SprtSetParameter;

import java.util.List;

public class GreenDaoManager {
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private ChiTengSetParameterDao mChiTengSetParameterDao;
    private ChiTeng220zSetParameterDao mChiTeng220zSetParameterDao;
    private NormalSetParamterDao mNormalSetParamterDao;
    private GainschaSetParameterDao mGainschaSetParameterDao;
    private SprtSetParameterDao mSprtSetParameterDao;
    private PostekSetParameterDao mPostekSetParameterDao;
    private LabelDataBeanDao labelDataBeanDao;
    /**
     * Returns null until setDataBase has run.
     */
    public PrinterItemDao getPrinterItemDao() {
        return printerItemDao;
    }

    private PrinterItemDao printerItemDao;
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static GreenDaoManager instance;

    private GreenDaoManager() {
    }

    /**
     * The second check runs under the class lock, so threads racing on first use construct only
     * one object; construction opens no database.
     */
    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call opens a fresh helper and session and overwrites every cached DAO, so all later
     * calls use the newest connection.
     */
    public void setDataBase(Context context) {
        // 通过 DaoMaster 的内部类 DevOpenHelper，你可以得到一个便利的 SQLiteOpenHelper 对象。
        // 可能你已经注意到了，你并不需要去编写「CREATE TABLE」这样的 SQL 语句，因为 greenDAO 已经帮你做了。
        // 注意：默认的 DaoMaster.DevOpenHelper 会在数据库升级时，删除所有的表，意味着这将导致数据的丢失。
        // 所以，在正式的项目中，你还应该做一层封装，来实现数据库的安全升级。 zebra-db为数据库的名字
        devOpenHelper = new DaoMaster.DevOpenHelper(context, "zebra-db", null);
        // getWritableDatabase() creates the file and tables on first open and throws if the
        // database cannot be opened for writing.
        db = devOpenHelper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        // The DAOs come from the session assigned just above, so these lines must follow
        // newSession().
        printerItemDao = getDaoSession().getPrinterItemDao();
        mChiTengSetParameterDao = getDaoSession().getChiTengSetParameterDao();
        mChiTeng220zSetParameterDao = getDaoSession().getChiTeng220zSetParameterDao();
        mNormalSetParamterDao = getDaoSession().getNormalSetParamterDao();
        mGainschaSetParameterDao = getDaoSession().getGainschaSetParameterDao();
        mSprtSetParameterDao = getDaoSession().getSprtSetParameterDao();
        mPostekSetParameterDao = getDaoSession().getPostekSetParameterDao();
        labelDataBeanDao = getDaoSession().getLabelDataBeanDao();
    }

    /**
     * 取得DB对象
     *
     * @return SQLiteDatabase
     */
    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * 取得DaoSession对象
     *
     * @return DaoSession
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Falls back to defAlias only when no row has this MAC; an existing row returns its stored
     * alias as it is.
     */
    public String getAliasName(String defAlias, String macaddress) {
        PrinterItem printerItem = getPrinterItem(macaddress);
        if (printerItem != null) {
            return printerItem.getAlias();
        } else {
            return defAlias;
        }
    }

    /**
     * Appending "" turns the instruction type into text; an empty string means no saved printer.
     */
    public String getPrinterInstruction(String macAddress) {
        PrinterItem printerItem = getPrinterItem(macAddress);
        if (printerItem != null) {
            return printerItem.getInstructionsType() + "";
        } else {
            return "";
        }
    }

    /**
     * 0 signals no saved printer for this MAC rather than a real DPI.
     */
    public int getPrinterDPI(String macAddress) {
        PrinterItem printerItem = getPrinterItem(macAddress);
        if (printerItem != null) {
            return printerItem.getDpi();
        } else {
            return 0;
        }
    }

    public String getPrinterBrand(String macAddress) {
        PrinterItem printerItem = getPrinterItem(macAddress);
        if (printerItem != null) {
            return printerItem.getBrand();
        } else {
            return "";
        }
    }

    public String getPrinterSdk(String macAddress) {
        PrinterItem printerItem = getPrinterItem(macAddress);
        if (printerItem != null) {
            return printerItem.getSdk();
        } else {
            return "";
        }

    }

    public String getPrinterBrandLogo(String macAddress) {
        PrinterItem printerItem = getPrinterItem(macAddress);
        if (printerItem != null) {
            return printerItem.getBrandLogo();
        } else {
            return "";
        }
    }
    /**
     * unique() gives null for no match and throws a DaoException when more than one row carries
     * the MAC, so every lookup built on it shares that rule.
     */
    public PrinterItem getPrinterItem(String macAddress){
        return printerItemDao.queryBuilder()
                .where(PrinterItemDao.Properties.Macaddr.eq(macAddress)).unique();
    }

    /**
     * Several rows may be flagged default; with no ordering the first row the database returns
     * wins, and "" means none is flagged.
     */
    public String getDefaultMacAddress() {
        List<PrinterItem> printerItemList = printerItemDao.queryBuilder()
                .where(PrinterItemDao.Properties.IsDefault.eq(true)).list();
        if (printerItemList != null && !printerItemList.isEmpty()) {
            return printerItemList.get(0).getMacaddr();
        } else {
            return "";
        }
    }

    /**
     * Same query as getDefaultMacAddress, returning the whole row, or null when none is flagged.
     */
    public PrinterItem getDefaultObject() {
        List<PrinterItem> printerItemList = printerItemDao.queryBuilder()
                .where(PrinterItemDao.Properties.IsDefault.eq(true)).list();
        if (printerItemList != null && !printerItemList.isEmpty()) {
            return printerItemList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Loads every printer into memory and stops at the first isDefault() row instead of filtering
     * in SQL; the result stays "" when none is flagged.
     */
    public String getDefaultPrinterAliasName() {
        String defaultAliasName = "";
        List<PrinterItem> printerItemList = printerItemDao.loadAll();
        for (int i = 0; i < printerItemList.size(); i++) {
            if (printerItemList.get(i).isDefault()) {
                defaultAliasName = printerItemList.get(i).getAlias();
                break;
            }
        }
        return defaultAliasName;
    }


    /**
     * Brand getters match on the Mac column with unique(), so a missing row gives null and a
     * duplicate MAC throws.
     */
    public ChiTengSetParameter getChiTengSetParameter(String macAddress) {
        ChiTengSetParameter chiTengSetParameter = mChiTengSetParameterDao.queryBuilder()
                .where(ChiTengSetParameterDao.Properties.Mac.eq(macAddress)).unique();
        if (chiTengSetParameter != null) {
            return chiTengSetParameter;
        } else {
            return null;
        }
    }

    /**
     * insert adds a new row for a MAC with no settings yet; update writes by the entity's primary
     * key, so it expects a row that already exists.
     */
    public void chiTengInsert(ChiTengSetParameter chiTengSetParameter) {
        mChiTengSetParameterDao.insert(chiTengSetParameter);
    }

    public void chiTengUpdate(ChiTengSetParameter chiTengSetParameter) {
        mChiTengSetParameterDao.update(chiTengSetParameter);
    }

    public ChiTeng220zSetParameter getChiTeng220zSetParameter(String macAddress) {
        ChiTeng220zSetParameter chiTeng220zSetParameter = mChiTeng220zSetParameterDao.queryBuilder()
                .where(ChiTeng220zSetParameterDao.Properties.Mac.eq(macAddress)).unique();
        if (chiTeng220zSetParameter != null) {
            return chiTeng220zSetParameter;
        } else {
            return null;
        }
    }

    public void chiTeng220zInsert(ChiTeng220zSetParameter chiTeng220zSetParameter) {
        mChiTeng220zSetParameterDao.insert(chiTeng220zSetParameter);
    }

    public void chiTeng220zUpdate(ChiTeng220zSetParameter chiTeng220zSetParameter) {
        mChiTeng220zSetParameterDao.update(chiTeng220zSetParameter);
    }

    public NormalSetParamter getNormalSetParameter(String macAddress) {
        NormalSetParamter normalSetParamter = mNormalSetParamterDao.queryBuilder()
                .where(NormalSetParamterDao.Properties.Mac.eq(macAddress)).unique();
        if (normalSetParamter != null) {
            return normalSetParamter;
        } else {
            return null;
        }
    }

    public void normalInsert(NormalSetParamter normalSetParamter) {
        mNormalSetParamterDao.insert(normalSetParamter);
    }

    public void normalUpdate(NormalSetParamter normalSetParamter) {
        mNormalSetParamterDao.update(normalSetParamter);
    }

    public GainschaSetParameter getGainschaSetParameter(String macAddress) {
        GainschaSetParameter gainschaSetParameter = mGainschaSetParameterDao.queryBuilder()
                .where(GainschaSetParameterDao.Properties.Mac.eq(macAddress)).unique();
        if (gainschaSetParameter != null) {
            return gainschaSetParameter;
        } else {
            return null;
        }
    }

    public void gainschaInsert(GainschaSetParameter gainschaSetParameter) {
        mGainschaSetParameterDao.insert(gainschaSetParameter);
    }

    public void gainschaUpdate(GainschaSetParameter gainschaSetParameter) {
        mGainschaSetParameterDao.update(gainschaSetParameter);
    }

    public SprtSetParameter getSprtSetParameter(String macAddress) {
        SprtSetParameter sprtSetParameter = mSprtSetParameterDao.queryBuilder()
                .where(SprtSetParameterDao.Properties.Mac.eq(macAddress)).unique();
        if (sprtSetParameter != null) {
            return sprtSetParameter;
        } else {
            return null;
        }
    }

    public void sprtInsert(SprtSetParameter sprtSetParameter) {
        mSprtSetParameterDao.insert(sprtSetParameter);
    }

    public void sprtUpdate(SprtSetParameter sprtSetParameter) {
        mSprtSetParameterDao.update(sprtSetParameter);
    }

    public PostekSetParameter getPostekSetParameter(String macAddress) {
        PostekSetParameter postekSetParameter = mPostekSetParameterDao.queryBuilder()
                .where(PostekSetParameterDao.Properties.Mac.eq(macAddress)).unique();
        if (postekSetParameter != null) {
            return postekSetParameter;
        } else {
            return null;
        }
    }

    /**
     * Uses insertOrReplace, so this single method both adds a new row and overwrites one with the
     * same key; Postek has no separate insert.
     */
    public void postekUpdate(PostekSetParameter postekSetParameter) {
        mPostekSetParameterDao.insertOrReplace(postekSetParameter);
    }

    /**
     * Null until setDataBase has run.
     */
    public LabelDataBeanDao getLabelDataBeanDao() {
        return labelDataBeanDao;
    }
}
