package com.galneren.common;

import com.galneren.data.db.BackUp;
import com.galneren.data.db.DaoManager;
import com.galneren.data.db.FavoriteDao;

import unnamed.Transformer;

final class BackupHelper$6<T, R> implements Transformer {
	public static final BackupHelper$6 INSTANCE = new BackupHelper$6<>();

	@Override
	public Object transform(Object o) {
		return restoreFavorites((BackUp) o);
	}

	public final BackUp restoreFavorites(BackUp backUp) {
		FavoriteDao favoriteDao = DaoManager.INSTANCE.getDaoSession().getFavoriteDao();
		// The backup replaces the stored favorites rather than merging with them. All existing
		// rows are deleted before the backup's entries are inserted in one transaction.
		favoriteDao.deleteAll();
		favoriteDao.insertInTx((Iterable) backUp.getFavorites());
		return backUp;
	}
}
