/*
 * Builds one DAO per table for a single session from the configs that DaoMaster registered. Each
 * config is cloned and given its own identity scope before a DAO is made from it. Every DAO is
 * then registered under its entity class, so the session's generic insert, load and delete calls
 * can find it. The getters return those same instances for as long as the session lives.
 */
package com.welravik.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session holding one DAO per entity, in the form greenDAO 2 generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookMarkListDaoConfig;
    private final DaoConfig newsPaperListDaoConfig;
    private final DaoConfig analyticsDataDaoConfig;
    private final DaoConfig hashTagListDaoConfig;

    private final BookMarkListDao bookMarkListDao;
    private final NewsPaperListDao newsPaperListDao;
    private final AnalyticsDataDao analyticsDataDao;
    private final HashTagListDao hashTagListDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the master's shared config, so two
        // sessions never share cached entities. get returns null for a DAO class the master did
        // not register, and clone then throws.
        bookMarkListDaoConfig = daoConfigMap.get(BookMarkListDao.class).clone();
        bookMarkListDaoConfig.initIdentityScope(type);

        newsPaperListDaoConfig = daoConfigMap.get(NewsPaperListDao.class).clone();
        newsPaperListDaoConfig.initIdentityScope(type);

        analyticsDataDaoConfig = daoConfigMap.get(AnalyticsDataDao.class).clone();
        analyticsDataDaoConfig.initIdentityScope(type);

        hashTagListDaoConfig = daoConfigMap.get(HashTagListDao.class).clone();
        hashTagListDaoConfig.initIdentityScope(type);

        bookMarkListDao = new BookMarkListDao(bookMarkListDaoConfig, this);
        newsPaperListDao = new NewsPaperListDao(newsPaperListDaoConfig, this);
        analyticsDataDao = new AnalyticsDataDao(analyticsDataDaoConfig, this);
        hashTagListDao = new HashTagListDao(hashTagListDaoConfig, this);

        // Keyed by entity class, not DAO class, because the session looks up a DAO from the class
        // of the entity it is given.
        registerDao(BookMarkList.class, bookMarkListDao);
        registerDao(NewsPaperList.class, newsPaperListDao);
        registerDao(AnalyticsData.class, analyticsDataDao);
        registerDao(HashTagList.class, hashTagListDao);
    }

    public BookMarkListDao getBookMarkListDao() {
        return bookMarkListDao;
    }

    public NewsPaperListDao getNewsPaperListDao() {
        return newsPaperListDao;
    }

    public AnalyticsDataDao getAnalyticsDataDao() {
        return analyticsDataDao;
    }

    public HashTagListDao getHashTagListDao() {
        return hashTagListDao;
    }
}
