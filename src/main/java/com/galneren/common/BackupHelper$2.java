package com.galneren.common;

import com.google.gson.Gson;
import com.galneren.data.db.BackUp;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import rx.functions.Func1;

final class BackupHelper$2<T, R> implements Func1 {
	final File val$file;

	BackupHelper$2(File file) {
		val$file = file;
	}

	@Override
	public Object call(Object o) {
		return readBackupFile((File) o);
	}

	public final BackUp readBackupFile(File file) {
		// This reads the file captured at construction, not the argument. In importBackup the two
		// are the same file.
		BackUp backUp = new Gson().fromJson(FilesKt.readText(val$file, Charsets.UTF_8), BackUp.class);
		return backUp;
	}
}
