package com.galneren.common;

import com.google.gson.Gson;
import com.galneren.data.db.BackUp;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import rx.functions.Func1;

final class BackupHelper$4<T, R> implements Func1 {
	public static final BackupHelper$4 INSTANCE = new BackupHelper$4<>();

	@Override
	public Object call(Object o) {
		return writeBackup((BackUp) o);
	}

	public final BackUp writeBackup(BackUp backUp) {
		// mkdir creates only the last path level, so the parent directory must already exist.
		if (!BackupHelper.INSTANCE.getNewBackupDir().exists()) {
			BackupHelper.INSTANCE.getNewBackupDir().mkdir();
		}

		// An empty favorites list writes no file, but the BackUp is still emitted.
		if (!backUp.getFavorites().isEmpty()) {
			// File names look like backup_<epoch millis>.json, so they sort by creation time.
			File file = new File(BackupHelper.INSTANCE.getNewBackupDir(), "backup_" + System.currentTimeMillis() + ".json");
			String json = new Gson().toJson(backUp);
			FilesKt.writeText(file, json, Charsets.UTF_8);
		}

		return backUp;
	}
}
