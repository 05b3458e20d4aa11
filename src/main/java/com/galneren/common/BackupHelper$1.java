package com.galneren.common;

import com.galneren.data.db.BackUp;
import com.galneren.data.db.Favorite;

import java.util.List;

import rx.functions.Func1;

final class BackupHelper$1<T, R> implements Func1 {
	public static final BackupHelper$1 INSTANCE = new BackupHelper$1<>();

	@Override
	public Object call(Object o) {
		return toBackup((List) o);
	}

	public final BackUp toBackup(List<Favorite> favorites) {
		// The second BackUp constructor argument keeps its default value.
		BackUp backUp = new BackUp(favorites);
		return backUp;
	}
}
