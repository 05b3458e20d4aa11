package com.galneren.common;

import android.os.Environment;

import com.galneren.App;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BackupHelper$3 extends Lambda implements Function0 {
	public static final BackupHelper$3 INSTANCE = new BackupHelper$3();

	BackupHelper$3() {
		super(0);
	}

	@Override
	public Object invoke() {
		return createBackupDir();
	}

	// Uses external storage when mounted, otherwise the app's private files directory
	public final File createBackupDir() {
		File externalStorageDirectory = Environment.getExternalStorageDirectory();
		String externalPath = externalStorageDirectory.getPath() + "/GalneRen/backup";
		File dir = new File(externalPath);
		// Only the external path is created here. The internal fallback is created later by
		// writeBackup through mkdir.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			dir.mkdirs();
		} else {
			// This needs App.context, which App.onCreate assigns before any other step.
			File filesDir = App.Companion.getContext().getFilesDir();
			String internalPath = filesDir.getPath() + "/backup";
			dir = new File(internalPath);
		}

		return dir;
	}
}
