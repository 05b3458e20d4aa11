package com.galneren.common;

import java.io.File;
import java.io.FilenameFilter;

import rx.Observable;
import rx.Subscriber;

final class BackupHelper$5<T> implements Observable.OnSubscribe<File> {
	public static final BackupHelper$5 INSTANCE = new BackupHelper$5<>();

	@Override
	public final void call(Subscriber<? super File> subscriber) {
		subscriber.onStart();
		// listFiles returns null when the directory is missing or unreadable. The stream then
		// completes with no items.
		File[] files = BackupHelper.INSTANCE.getNewBackupDir().listFiles((FilenameFilter) BackupHelper$5$1.INSTANCE);
		if (files != null) {
			for (File file : files) {
				subscriber.onNext(file);
			}
		}

		subscriber.onCompleted();
	}
}
