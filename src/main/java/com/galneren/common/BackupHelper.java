/*
 * Exports the stored favorites to JSON files and restores them, using RxJava 1 Observables. Export
 * queries all favorites, wraps them in a BackUp and writes it with Gson into the backup directory
 * on an io thread. Import reads and parses one file and replaces the stored favorites with its
 * list. Listing emits the .json files of the same directory as one list. BackupDirProvider
 * computes that directory lazily, once, and both writing and listing use it; all database access
 * goes through the session App places in DaoManager.
 */
package com.galneren.common;

import android.os.Environment;

import com.google.gson.Gson;
import com.galneren.App;
import com.galneren.data.db.BackUp;
import com.galneren.data.db.DaoManager;
import com.galneren.data.db.Favorite;
import com.galneren.data.db.FavoriteDao;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class BackupHelper {
	public static final BackupHelper INSTANCE = new BackupHelper();

	/**
	 * Computed on the first getValue and cached for the process, so the external storage mount
	 * state is checked only once; a later mount or unmount does not change the directory.
	 */
	private static final Lazy newBackupDir = LazyKt.lazy(BackupDirProvider.INSTANCE);

	private BackupHelper() {
	}

	public final Observable<BackUp> exportFavorites() {
		// The query and both map steps run off the main thread, and only the resulting BackUp is
		// delivered on the main thread; nothing runs until something subscribes.
		return DaoManager.INSTANCE.getDaoSession().getFavoriteDao().queryBuilder().rx().list()
				.subscribeOn(Schedulers.io())
				.map(FavoritesToBackup.INSTANCE)
				.map(BackupWriter.INSTANCE)
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Synchronous variant of importBackup's read step: it parses the whole file as UTF-8 JSON on
	 * the calling thread and does not touch the database.
	 */
	public final BackUp readBackup(File file) throws Exception {
		return new Gson().fromJson(FilesKt.readText(file, Charsets.UTF_8), BackUp.class);
	}

	/**
	 * The file is both emitted and captured by BackupFileReader, and the reader uses the captured
	 * copy; restoring runs on the io thread before the BackUp reaches the main thread.
	 */
	public final Observable<BackUp> importBackup(File file) {
		return Observable.just(file).subscribeOn(Schedulers.io())
				.map(new BackupFileReader(file))
				.map(FavoritesRestorer.INSTANCE)
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * toList gathers every emitted file into one List, sent once the emitter completes; when no
	 * file is emitted the list is empty.
	 */
	public final Observable<List<File>> listBackupFiles() {
		return Observable.create(BackupFileEmitter.INSTANCE).toList();
	}

	public final File getNewBackupDir() {
		return (File) newBackupDir.getValue();
	}

	static final class FavoritesToBackup implements Func1 {
		public static final FavoritesToBackup INSTANCE = new FavoritesToBackup();

		@Override
		public Object call(Object o) {
			return toBackup((List) o);
		}

		public final BackUp toBackup(List<Favorite> favorites) {
			// The second BackUp constructor argument keeps its default value.
			return new BackUp(favorites);
		}
	}

	static final class BackupFileReader implements Func1 {
		final File backupFile;

		BackupFileReader(File file) {
			backupFile = file;
		}

		@Override
		public Object call(Object o) {
			return readBackupFile((File) o);
		}

		public final BackUp readBackupFile(File file) {
			// Reads backupFile, the file given to the constructor, rather than the call argument;
			// importBackup passes the same file to both, so the two agree.
			return new Gson().fromJson(FilesKt.readText(backupFile, Charsets.UTF_8), BackUp.class);
		}
	}

	static final class BackupDirProvider extends Lambda implements Function0 {
		public static final BackupDirProvider INSTANCE = new BackupDirProvider();

		BackupDirProvider() {
			super(0);
		}

		@Override
		public Object invoke() {
			return createBackupDir();
		}

		// Uses external storage when mounted, otherwise the app's private files directory
		public final File createBackupDir() {
			File externalStorageDirectory = Environment.getExternalStorageDirectory();
			// The external choice is the storage root followed by /GalneRen/backup; the fallback
			// is the app files directory followed by /backup.
			String externalPath = externalStorageDirectory.getPath() + "/GalneRen/backup";
			File dir = new File(externalPath);
			// The directory is created here only in the mounted case; the fallback directory is
			// created later by BackupWriter's mkdir.
			if ("mounted".equals(Environment.getExternalStorageState())) {
				dir.mkdirs();
			} else {
				// Reads App's static context, so the lazy value must not be read for the first
				// time before App.onCreate has run.
				File filesDir = App.Companion.getContext().getFilesDir();
				String internalPath = filesDir.getPath() + "/backup";
				dir = new File(internalPath);
			}

			return dir;
		}
	}

	static final class BackupWriter implements Func1 {
		public static final BackupWriter INSTANCE = new BackupWriter();

		@Override
		public Object call(Object o) {
			return writeBackup((BackUp) o);
		}

		public final BackUp writeBackup(BackUp backUp) {
			// mkdir creates only the last path level, which is enough because the external path
			// was made with mkdirs and the fallback's parent is the app files directory.
			if (!BackupHelper.INSTANCE.getNewBackupDir().exists()) {
				BackupHelper.INSTANCE.getNewBackupDir().mkdir();
			}

			// An empty favorites list writes no file, but the BackUp still passes on to the
			// subscriber.
			if (!backUp.getFavorites().isEmpty()) {
				// Names differ per millisecond, such as backup_12345.json for a currentTimeMillis
				// of 12345, and they end in .json so listBackupFiles finds them.
				File file = new File(BackupHelper.INSTANCE.getNewBackupDir(), "backup_" + System.currentTimeMillis() + ".json");
				String json = new Gson().toJson(backUp);
				FilesKt.writeText(file, json, Charsets.UTF_8);
			}

			return backUp;
		}
	}

	static final class BackupFileEmitter implements Observable.OnSubscribe<File> {
		public static final BackupFileEmitter INSTANCE = new BackupFileEmitter();

		@Override
		public final void call(Subscriber<? super File> subscriber) {
			subscriber.onStart();
			File[] files = BackupHelper.INSTANCE.getNewBackupDir().listFiles(JsonFileFilter.INSTANCE);
			// listFiles returns null when the directory is missing or cannot be read; then nothing
			// is emitted and the stream just completes.
			if (files != null) {
				for (File file : files) {
					subscriber.onNext(file);
				}
			}

			subscriber.onCompleted();
		}

		static final class JsonFileFilter implements FilenameFilter {
			public static final JsonFileFilter INSTANCE = new JsonFileFilter();

			@Override
			public final boolean accept(File dir, String name) {
				// Case-sensitive suffix match: backup_1.json is listed, backup_1.JSON is not.
				return StringsKt.endsWith(name, ".json", false);
			}
		}
	}

	static final class FavoritesRestorer implements Func1 {
		public static final FavoritesRestorer INSTANCE = new FavoritesRestorer();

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
				favoriteDao.insertInTx(backUp.getFavorites());
			});
			// Returns the BackUp it was given, so the subscriber can see which favorites were
			// restored.
			return backUp;
		}
	}
}
