/*
 * Gives one DAO instance per entity for the life of a session. Each DAO gets its own copy of the
 * master's DaoConfig with an identity scope of the requested type, so two sessions from the same
 * DaoMaster do not share entity caches. Registering each DAO under its entity class lets the
 * generic session methods find the right DAO from an object's class.
 */
package com.dz.module.common.data.local.db.dao;

import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.db.bean.Catalog;
import com.dz.module.common.data.local.db.bean.Chapter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookDaoConfig;
    private final DaoConfig catalogDaoConfig;
    private final DaoConfig chapterDaoConfig;

    private final BookDao bookDao;
    private final CatalogDao catalogDao;
    private final ChapterDao chapterDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The copy keeps this session's identity scope apart from the master's map and from other
        // sessions.
        bookDaoConfig = daoConfigMap.get(BookDao.class).clone();
        bookDaoConfig.initIdentityScope(type);

        catalogDaoConfig = daoConfigMap.get(CatalogDao.class).clone();
        catalogDaoConfig.initIdentityScope(type);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        // Each DAO gets this session, so entities loaded through it belong to this session.
        bookDao = new BookDao(bookDaoConfig, this);
        catalogDao = new CatalogDao(catalogDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);

        // Maps each entity class to its DAO. A class not registered here cannot be handled by the
        // generic session methods.
        registerDao(Book.class, bookDao);
        registerDao(Catalog.class, catalogDao);
        registerDao(Chapter.class, chapterDao);
    }

    public BookDao getBookDao() {
        return bookDao;
    }

    public CatalogDao getCatalogDao() {
        return catalogDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

}
