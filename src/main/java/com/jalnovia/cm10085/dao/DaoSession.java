/*
 * Builds the greenDAO session for UploadFile rows. The constructor clones the UploadFileDao config
 * from the shared map, gives the copy this session's identity scope, then creates the DAO and
 * registers it under UploadFile.
 */
package com.jalnovia.cm10085.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig uploadFileDaoConfig;

    private final UploadFileDao uploadFileDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map daoConfigMap) {
        super(db);

        // Cloning lets the identity scope set up next belong to this session instead of to the
        // config in the map.
        uploadFileDaoConfig = ((DaoConfig) daoConfigMap.get(UploadFileDao.class)).clone();
        uploadFileDaoConfig.initIdentityScope(type);

        uploadFileDao = new UploadFileDao(uploadFileDaoConfig, this);

        registerDao(UploadFile.class, uploadFileDao);
    }
    
    /**
     * Empties only the cached entity instances held in the identity scope; rows in the database
     * are untouched.
     */
    public void clear() {
        uploadFileDaoConfig.getIdentityScope().clear();
    }

    public UploadFileDao getUploadFileDao() {
        return uploadFileDao;
    }

}
