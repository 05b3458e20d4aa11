package com.galneren.common;

import com.google.gson.Gson;
import com.galneren.data.db.BackUp;
import com.galneren.data.db.DaoManager;

import java.io.File;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class BackupHelper {
	public static final BackupHelper INSTANCE = new BackupHelper();

	/**
	 * The backup directory is resolved on first use and then cached for the rest of the process.
	 */
	private static final Lazy newBackupDir2 = LazyKt.lazy((Function0) BackupHelper$3.INSTANCE);

	private BackupHelper() {
	}

	public final Observable<BackUp> exportFavorites() {
		// The favorites are wrapped in a BackUp and written to the backup directory. The same
		// BackUp is then emitted, and the result is observed on the main thread.
		Observable<BackUp> observable = DaoManager.INSTANCE.getDaoSession().getFavoriteDao().queryBuilder().rx().list()
				.subscribeOn(Schedulers.io())
				.map((Func1) BackupHelper$1.INSTANCE)
				.map((Func1) BackupHelper$4.INSTANCE)
				.observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * This parses the file without touching the database. Read and Gson errors propagate to the
	 * caller.
	 */
	public final BackUp readBackup(File file) throws Exception {
		BackUp backUp = new Gson().fromJson(FilesKt.readText(file, Charsets.UTF_8), BackUp.class);
		return backUp;
	}

	/**
	 * This replaces every stored favorite with the favorites from the file.
	 */
	public final Observable<BackUp> importBackup(File file) {
		Observable<BackUp> observable = Observable.just(file).subscribeOn(Schedulers.io())
				.map((Func1) new BackupHelper$2(file))
				.map((Func1) BackupHelper$6.INSTANCE)
				.observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	public final Observable<List<File>> listBackupFiles() {
		// This emits every .json file in the backup directory as a single list. The list is empty
		// when nothing matches.
		Observable<List<File>> observable = Observable.create((Observable.OnSubscribe) BackupHelper$5.INSTANCE).toList();
		return observable;
	}

	public final File getNewBackupDir() {
		return (File) newBackupDir2.getValue();
	}
}
