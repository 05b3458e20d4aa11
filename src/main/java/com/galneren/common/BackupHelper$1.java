package com.galneren.common;

import com.galneren.data.db.BackUp;
import com.galneren.data.db.Favorite;

import java.util.List;

import unnamed.Transformer;

final class BackupHelper$1<T, R> implements Transformer {
	public static final BackupHelper$1 INSTANCE = new BackupHelper$1<>();

	@Override
	public Object transform(Object o) {
		return toBackup((List) o);
	}

	public final BackUp toBackup(List<Favorite> favorites) {
		// The Kotlin default mask 2 leaves the second BackUp constructor argument at its default
		// value.
		BackUp backUp = new BackUp(favorites, null, 2, null);
		return backUp;
	}
}
