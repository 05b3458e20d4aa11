/*
 * Builds per-session DAO access. It clones FavoriteDao's config from the master's map, gives the
 * clone the requested identity scope, and registers the DAO for Favorite, so each session keeps
 * its own entity cache.
 */
package com.galneren.data.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

	private final DaoConfig favoriteDaoConfig;

	private final FavoriteDao favoriteDao;

	public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// The clone stops sessions from sharing one identity scope. If the map has no FavoriteDao
		// entry, get returns null and this line throws NullPointerException.
		favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
		favoriteDaoConfig.initIdentityScope(type);
		favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
		registerDao(Favorite.class, favoriteDao);
	}

	public void clear() {
		// Forgets only the cached Favorite objects; the rows stay in the database.
		favoriteDaoConfig.clearIdentityScope();
	}

	public FavoriteDao getFavoriteDao() {
		return favoriteDao;
	}
}
