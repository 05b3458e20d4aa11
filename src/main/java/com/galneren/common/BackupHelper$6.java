package com.galneren.common;

import com.galneren.data.db.BackUp;
import com.galneren.data.db.DaoManager;
import com.galneren.data.db.FavoriteDao;

import rx.functions.Func1;

final class BackupHelper$6<T, R> implements Func1 {
	public static final BackupHelper$6 INSTANCE = new BackupHelper$6<>();

	@Override
	public Object call(Object o) {
		return restoreFavorites((BackUp) o);
	}

	public final BackUp restoreFavorites(BackUp backUp) {
		FavoriteDao favoriteDao = DaoManager.INSTANCE.getDaoSession().getFavoriteDao();
		// The backup replaces the stored favorites rather than merging with them. The delete and
		// the insert share one transaction, so a backup that fails to insert leaves them as they were.
		DaoManager.INSTANCE.getDaoSession().runInTx(() -> {
			favoriteDao.deleteAll();
			favoriteDao.insertInTx((Iterable) backUp.getFavorites());
		});
		return backUp;
	}
}
