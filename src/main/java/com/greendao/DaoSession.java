/*
 * Holds one DAO per entity type for a single session. Each DAO is built on its own copy of the
 * master's DaoConfig. The constructor clones each config, sets the requested identity scope on the
 * clone, creates the DAO with this session as owner, and registers it under its entity class, so
 * the inherited generic operations can route an entity to its DAO. clear empties every identity
 * cache but keeps the DAOs usable, and the getters return the instances made at construction.
 */
package com.greendao;

import com.zebra.dlabellib.greeddao.ChiTeng220zSetParameter;
import com.zebra.dlabellib.greeddao.ChiTengSetParameter;
import com.zebra.dlabellib.greeddao.GainschaSetParameter;
import com.zebra.dlabellib.greeddao.LabelDataBean;
import com.zebra.dlabellib.greeddao.NormalSetParamter;
import com.zebra.dlabellib.greeddao.PostekSetParameter;
import com.zebra.dlabellib.greeddao.PrinterItem;
import com.zebra.dlabellib.greeddao.SprtSetParameter;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO; each carries that DAO's identity scope, which clear resets.
     */
    private final DaoConfig chiTeng220zSetParameterDaoConfig;
    private final DaoConfig chiTengSetParameterDaoConfig;
    private final DaoConfig gainschaSetParameterDaoConfig;
    private final DaoConfig labelDataBeanDaoConfig;
    private final DaoConfig normalSetParamterDaoConfig;
    private final DaoConfig postekSetParameterDaoConfig;
    private final DaoConfig printerItemDaoConfig;
    private final DaoConfig sprtSetParameterDaoConfig;

    private final ChiTeng220zSetParameterDao chiTeng220zSetParameterDao;
    private final ChiTengSetParameterDao chiTengSetParameterDao;
    private final GainschaSetParameterDao gainschaSetParameterDao;
    private final LabelDataBeanDao labelDataBeanDao;
    private final NormalSetParamterDao normalSetParamterDao;
    private final PostekSetParameterDao postekSetParameterDao;
    private final PrinterItemDao printerItemDao;
    private final SprtSetParameterDao sprtSetParameterDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The scope is set on the clone, not on the master's map entry, so this session's setup
        // leaves the shared map unchanged; if the DAO class was never registered in DaoMaster, get
        // returns null and clone throws NullPointerException.
        chiTeng220zSetParameterDaoConfig = daoConfigMap.get(ChiTeng220zSetParameterDao.class).clone();
        // With IdentityScopeType.Session, repeated loads of the same key within this session
        // return the same cached object; with None, each load builds a new object.
        chiTeng220zSetParameterDaoConfig.initIdentityScope(type);

        chiTengSetParameterDaoConfig = daoConfigMap.get(ChiTengSetParameterDao.class).clone();
        chiTengSetParameterDaoConfig.initIdentityScope(type);

        gainschaSetParameterDaoConfig = daoConfigMap.get(GainschaSetParameterDao.class).clone();
        gainschaSetParameterDaoConfig.initIdentityScope(type);

        labelDataBeanDaoConfig = daoConfigMap.get(LabelDataBeanDao.class).clone();
        labelDataBeanDaoConfig.initIdentityScope(type);

        normalSetParamterDaoConfig = daoConfigMap.get(NormalSetParamterDao.class).clone();
        normalSetParamterDaoConfig.initIdentityScope(type);

        postekSetParameterDaoConfig = daoConfigMap.get(PostekSetParameterDao.class).clone();
        postekSetParameterDaoConfig.initIdentityScope(type);

        printerItemDaoConfig = daoConfigMap.get(PrinterItemDao.class).clone();
        printerItemDaoConfig.initIdentityScope(type);

        sprtSetParameterDaoConfig = daoConfigMap.get(SprtSetParameterDao.class).clone();
        sprtSetParameterDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs are prepared, and each receives this session as
        // its owner.
        chiTeng220zSetParameterDao = new ChiTeng220zSetParameterDao(chiTeng220zSetParameterDaoConfig, this);
        chiTengSetParameterDao = new ChiTengSetParameterDao(chiTengSetParameterDaoConfig, this);
        gainschaSetParameterDao = new GainschaSetParameterDao(gainschaSetParameterDaoConfig, this);
        labelDataBeanDao = new LabelDataBeanDao(labelDataBeanDaoConfig, this);
        normalSetParamterDao = new NormalSetParamterDao(normalSetParamterDaoConfig, this);
        postekSetParameterDao = new PostekSetParameterDao(postekSetParameterDaoConfig, this);
        printerItemDao = new PrinterItemDao(printerItemDaoConfig, this);
        sprtSetParameterDao = new SprtSetParameterDao(sprtSetParameterDaoConfig, this);

        // registerDao maps the entity class to its DAO, so session-level calls such as
        // insert(entity) or load(Class, key) find the right DAO from the entity's class; an entity
        // class not registered here cannot go through those calls.
        registerDao(ChiTeng220zSetParameter.class, chiTeng220zSetParameterDao);
        registerDao(ChiTengSetParameter.class, chiTengSetParameterDao);
        registerDao(GainschaSetParameter.class, gainschaSetParameterDao);
        registerDao(LabelDataBean.class, labelDataBeanDao);
        registerDao(NormalSetParamter.class, normalSetParamterDao);
        registerDao(PostekSetParameter.class, postekSetParameterDao);
        registerDao(PrinterItem.class, printerItemDao);
        registerDao(SprtSetParameter.class, sprtSetParameterDao);
    }
    
    /**
     * Empties the cached entities of each identity scope without touching the database, so later
     * loads build objects from the stored rows again instead of returning earlier instances.
     */
    public void clear() {
        chiTeng220zSetParameterDaoConfig.clearIdentityScope();
        chiTengSetParameterDaoConfig.clearIdentityScope();
        gainschaSetParameterDaoConfig.clearIdentityScope();
        labelDataBeanDaoConfig.clearIdentityScope();
        normalSetParamterDaoConfig.clearIdentityScope();
        postekSetParameterDaoConfig.clearIdentityScope();
        printerItemDaoConfig.clearIdentityScope();
        sprtSetParameterDaoConfig.clearIdentityScope();
    }

    /**
     * The DAO fields are final, so each getter returns the same instance for the whole life of the
     * session.
     */
    public ChiTeng220zSetParameterDao getChiTeng220zSetParameterDao() {
        return chiTeng220zSetParameterDao;
    }

    public ChiTengSetParameterDao getChiTengSetParameterDao() {
        return chiTengSetParameterDao;
    }

    public GainschaSetParameterDao getGainschaSetParameterDao() {
        return gainschaSetParameterDao;
    }

    public LabelDataBeanDao getLabelDataBeanDao() {
        return labelDataBeanDao;
    }

    public NormalSetParamterDao getNormalSetParamterDao() {
        return normalSetParamterDao;
    }

    public PostekSetParameterDao getPostekSetParameterDao() {
        return postekSetParameterDao;
    }

    public PrinterItemDao getPrinterItemDao() {
        return printerItemDao;
    }

    public SprtSetParameterDao getSprtSetParameterDao() {
        return sprtSetParameterDao;
    }

}
