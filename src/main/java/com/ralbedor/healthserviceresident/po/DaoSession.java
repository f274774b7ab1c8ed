/*
 * Builds one greenDAO session over a database, holding one DAO for MyNotification and one for
 * BadBigData. The constructor clones each DAO's config from the given map and gives the clone an
 * identity scope of the requested type. It then builds the DAO on that clone and registers it by
 * entity class. Later, clear empties both scopes, and the getters hand out the same two DAO
 * objects for the session's life.
 */
package com.ralbedor.healthserviceresident.po;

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

    private final DaoConfig myNotificationDaoConfig;
    private final DaoConfig badBigDataDaoConfig;

    private final MyNotificationDao myNotificationDao;
    private final BadBigDataDao badBigDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config copy, so the identity scope set up next
        // belongs only to it; a map without this DAO's entry throws a NullPointerException here.
        myNotificationDaoConfig = daoConfigMap.get(MyNotificationDao.class).clone();
        myNotificationDaoConfig.initIdentityScope(type);

        badBigDataDaoConfig = daoConfigMap.get(BadBigDataDao.class).clone();
        badBigDataDaoConfig.initIdentityScope(type);

        myNotificationDao = new MyNotificationDao(myNotificationDaoConfig, this);
        badBigDataDao = new BadBigDataDao(badBigDataDaoConfig, this);

        registerDao(MyNotification.class, myNotificationDao);
        registerDao(BadBigData.class, badBigDataDao);
    }
    
    /**
     * Drops the cached entities from both identity scopes while keeping the DAOs usable, so later
     * loads build fresh entity objects.
     */
    public void clear() {
        myNotificationDaoConfig.clearIdentityScope();
        badBigDataDaoConfig.clearIdentityScope();
    }

    public MyNotificationDao getMyNotificationDao() {
        return myNotificationDao;
    }

    public BadBigDataDao getBadBigDataDao() {
        return badBigDataDao;
    }

}
