/*
 * Builds one DAO per table for a single session over the shared database. The constructor clones
 * each DaoConfig registered by DaoMaster, gives the clone its own identity scope of the requested
 * type, wraps it in a DAO that points back at this session, and registers that DAO under its
 * entity class. The generic AbstractDaoSession operations then find the right DAO by the entity's
 * class, and clear resets only the per-session caches.
 */
package com.jalnevel.sale.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import com.jalnevel.sale.bean.Bills;
import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.FileFormat;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.bean.Supcust;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.bean.t_OBMJD_scaninfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session over the local database with one DAO per table. clear() empties every identity scope,
 * so entities loaded afterwards are read again from the database.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own clone, so its identity scope and statements are not shared
     * with other sessions.
     */
    private final DaoConfig goodsDaoConfig;
    private final DaoConfig scanInfoDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig supcustDaoConfig;
    private final DaoConfig branchDaoConfig;
    private final DaoConfig billsDaoConfig;
    private final DaoConfig fileFormatDaoConfig;
    private final DaoConfig t_OBMJD_scaninfoDaoConfig;

    private final GoodsDao goodsDao;
    private final ScanInfoDao scanInfoDao;
    private final UserDao userDao;
    private final SupcustDao supcustDao;
    private final BranchDao branchDao;
    private final BillsDao billsDao;
    private final FileFormatDao fileFormatDao;
    private final t_OBMJD_scaninfoDao t_OBMJD_scaninfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO that DaoMaster did not register, and clone would then throw
        // NullPointerException; cloning keeps the master's config untouched for later sessions.
        goodsDaoConfig = daoConfigMap.get(GoodsDao.class).clone();
        // With IdentityScopeType.None no scope is created and getIdentityScope stays null, which
        // is why clear tests for null.
        goodsDaoConfig.initIdentityScope(type);

        scanInfoDaoConfig = daoConfigMap.get(ScanInfoDao.class).clone();
        scanInfoDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        supcustDaoConfig = daoConfigMap.get(SupcustDao.class).clone();
        supcustDaoConfig.initIdentityScope(type);

        branchDaoConfig = daoConfigMap.get(BranchDao.class).clone();
        branchDaoConfig.initIdentityScope(type);

        billsDaoConfig = daoConfigMap.get(BillsDao.class).clone();
        billsDaoConfig.initIdentityScope(type);

        fileFormatDaoConfig = daoConfigMap.get(FileFormatDao.class).clone();
        fileFormatDaoConfig.initIdentityScope(type);

        t_OBMJD_scaninfoDaoConfig = daoConfigMap.get(t_OBMJD_scaninfoDao.class).clone();
        t_OBMJD_scaninfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, and each takes this session so
        // attachEntity can hand it to loaded entities.
        goodsDao = new GoodsDao(goodsDaoConfig, this);
        scanInfoDao = new ScanInfoDao(scanInfoDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        supcustDao = new SupcustDao(supcustDaoConfig, this);
        branchDao = new BranchDao(branchDaoConfig, this);
        billsDao = new BillsDao(billsDaoConfig, this);
        fileFormatDao = new FileFormatDao(fileFormatDaoConfig, this);
        t_OBMJD_scaninfoDao = new t_OBMJD_scaninfoDao(t_OBMJD_scaninfoDaoConfig, this);

        // Maps each entity class to its DAO so calls such as insert or delete on the session can
        // find the right DAO from the object's class.
        registerDao(Goods.class, goodsDao);
        registerDao(ScanInfo.class, scanInfoDao);
        registerDao(User.class, userDao);
        registerDao(Supcust.class, supcustDao);
        registerDao(Branch.class, branchDao);
        registerDao(Bills.class, billsDao);
        registerDao(FileFormat.class, fileFormatDao);
        registerDao(t_OBMJD_scaninfo.class, t_OBMJD_scaninfoDao);
    }

    /**
     * Only the in-memory caches are emptied; database rows are not touched, and objects already
     * handed out keep their current field values.
     */
    public void clear() {
        // The scope is null when the session was opened with IdentityScopeType.None, so there is
        // nothing to clear.
        if (goodsDaoConfig.getIdentityScope() != null) {
            goodsDaoConfig.getIdentityScope().clear();
        }
        if (scanInfoDaoConfig.getIdentityScope() != null) {
            scanInfoDaoConfig.getIdentityScope().clear();
        }
        if (userDaoConfig.getIdentityScope() != null) {
            userDaoConfig.getIdentityScope().clear();
        }
        if (supcustDaoConfig.getIdentityScope() != null) {
            supcustDaoConfig.getIdentityScope().clear();
        }
        if (branchDaoConfig.getIdentityScope() != null) {
            branchDaoConfig.getIdentityScope().clear();
        }
        if (billsDaoConfig.getIdentityScope() != null) {
            billsDaoConfig.getIdentityScope().clear();
        }
        if (fileFormatDaoConfig.getIdentityScope() != null) {
            fileFormatDaoConfig.getIdentityScope().clear();
        }
        if (t_OBMJD_scaninfoDaoConfig.getIdentityScope() != null) {
            t_OBMJD_scaninfoDaoConfig.getIdentityScope().clear();
        }
    }

    /**
     * Returns the same DAO instance on every call for the life of this session.
     */
    public GoodsDao getGoodsDao() {
        return goodsDao;
    }

    public ScanInfoDao getScanInfoDao() {
        return scanInfoDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public SupcustDao getSupcustDao() {
        return supcustDao;
    }

    public BranchDao getBranchDao() {
        return branchDao;
    }

    public BillsDao getBillsDao() {
        return billsDao;
    }

    public FileFormatDao getFileFormatDao() {
        return fileFormatDao;
    }

    public t_OBMJD_scaninfoDao getT_OBMJD_scaninfoDao() {
        return t_OBMJD_scaninfoDao;
    }
}
