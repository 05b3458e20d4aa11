package com.galneren.common;

import java.io.File;
import java.io.FilenameFilter;

import kotlin.text.StringsKt;

final class BackupHelper$5$1 implements FilenameFilter {
	public static final BackupHelper$5$1 INSTANCE = new BackupHelper$5$1();

	@Override
	public final boolean accept(File dir, String name) {
		// The match is case-sensitive, so a file named "a.JSON" is skipped.
		return StringsKt.endsWith(name, ".json", false);
	}
}
