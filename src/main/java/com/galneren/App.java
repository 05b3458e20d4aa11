/*
 * Application subclass that sets up process-wide services once when the process starts. onCreate
 * first stores the application context in a static field. It then installs CrashGuard with a
 * callback that logs to Crashlytics and shows a toast, opens the greenDAO database and hands its
 * session to DaoManager, and starts Crashlytics. Last, it sets Remote Config defaults, starts a
 * fetch, and applies the night-mode setting from preferences. The static context and the Companion
 * accessors let other classes, such as BackupHelper, reach the context after onCreate has run.
 */
package com.galneren;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.galneren.common.AppConfig;
import com.galneren.common.CrashGuard;
import com.galneren.data.db.DaoManager;
import com.galneren.data.db.DaoMaster;
import com.galneren.data.db.DaoSession;

import java.util.Map;

import kotlin.collections.MapsKt;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.greendao.database.Database;

import unnamed.DebugLog;
import unnamed.SharedPrefsKt;
import unnamed.ToastUtils;

public class App extends Application {

	public static Context context;

	private static final boolean DEBUG = false;

	public static final Companion Companion = new Companion();

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned before every other step, so any code that reads App.getContext() from here on
		// gets a non-null value; before onCreate runs the field is null.
		context = getApplicationContext();

		// The main-looper guard is only posted here; it starts after onCreate returns, when the
		// main looper takes its next message.
		initCrashHandler();

		initDatabase();

		initCrashlytics();

		initRemoteConfig();

		initTheme();
	}

	private void initCrashlytics() {
		Fabric.with(this, new Crashlytics());
	}

	private void initDatabase() {
		try {
			Database db;
			// DEBUG is a compile-time false, so only the else branch runs; greenDAO's
			// DevOpenHelper would drop and recreate all tables on a schema upgrade.
			if (DEBUG) {
				DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "favorite.db");
				db = helper.getWritableDb();
			}
			else {
				// The empty anonymous body subclasses greenDAO's abstract OpenHelper unchanged;
				// both branches open the same file, favorite.db.
				DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "favorite.db") {
				};
				db = helper.getWritableDb();
			}
			DaoSession daoSession = new DaoMaster(db).newSession();
			// Later DAO access goes through DaoManager; BackupHelper's export and restore read
			// getDaoSession() from it.
			DaoManager.INSTANCE.setDaoSession(daoSession);
		} catch (Throwable e) {
			// Any failure while opening the database is printed and swallowed, so startup
			// continues and setDaoSession is never reached.
			e.printStackTrace();
		}
	}

	private void initTheme() {
		SharedPreferences sharedPreferences = SharedPrefsKt.getDefaultPreferences();
		String mode = null;
		if (sharedPreferences != null) {
			// The key comes from a string resource; a missing preference yields "off", so a fresh
			// install starts in light mode.
			mode = sharedPreferences.getString(getString(R.string.bb), "off");
		}
		// mode is null only when no preferences object is returned, and that case follows the
		// system setting.
		if (mode == null) {
			mode = "system";
		}
		// Example: a stored "on" selects MODE_NIGHT_YES; an unrecognized value falls to the
		// default branch and follows the system.
		switch (mode) {
			case "off":
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
				break;
			case "on":
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
				break;
			case "system":
			default:
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
				break;
		}
	}

	private void initCrashHandler() {
		// 安装异常捕获器
		CrashGuard.INSTANCE.install(new CrashGuard.CrashCallback() {
			@Override
			public void onCrash(Thread thread, Throwable throwable) {
				// 发送
				Crashlytics.logException(throwable);
				// 显示
				ToastUtils.showLongToast(App.this, throwable.getLocalizedMessage());
			}
		});
	}

	private void initRemoteConfig() {
		// Called only so that the analytics instance gets created; the returned instance is
		// discarded.
		FirebaseAnalytics.getInstance(this);
		FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
		// In release builds remote values are fetched at most once per 3600 seconds; the 10-second
		// interval applies only when DEBUG is true.
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(DEBUG ? 10L : 3600L) //拉取远程配置的最短时间间隔（秒）
				.build();
		remoteConfig.setConfigSettings(configSettings);

		// Defaults are keyed by AppConfig's source codes, so the key "TPB" maps to that site's
		// base URL; these values apply until a fetched config is activated.
		Map<String, Object> map = MapsKt.mapOf(
				new kotlin.Pair(AppConfig.INSTANCE.getZzsoCode(), "https://zhongzilou.com"),
				new kotlin.Pair(AppConfig.INSTANCE.getClbCode(), "http://www.clb.biz"),
				new kotlin.Pair(AppConfig.INSTANCE.getBtsoCode(), "https://btio.pw"),
				new kotlin.Pair(AppConfig.INSTANCE.getCili001Code(), "http://oabt007.com"),
				new kotlin.Pair(AppConfig.INSTANCE.getSobtCode(), "http://sobt5.in"),
				new kotlin.Pair(AppConfig.INSTANCE.getTpbCode(), "https://thepiratebay.org"),
				new kotlin.Pair(AppConfig.INSTANCE.getStCode(), "https://www.skytorrents.lol"),
				new kotlin.Pair(AppConfig.INSTANCE.getZooqleCode(), "https://zooqle.com"),
				new kotlin.Pair(AppConfig.INSTANCE.getTorrentKittyCode(), "https://www.torrentkitty.tv")
		);
		remoteConfig.setDefaults(map);

		// FetchResultLogger only logs the outcome.
		remoteConfig.fetchAndActivate()
				.addOnCompleteListener(FetchResultLogger.INSTANCE);
	}

	public static Context getContext() {
		return context;
	}

	public static boolean isDebug() {
		return DEBUG;
	}

	/**
	 * Mirrors the two static accessors, so callers written as App.Companion.getContext() reach the
	 * same static field.
	 */
	public static final class Companion {

		private Companion() {
		}

		public final Context getContext() {
			return App.getContext();
		}

		public final boolean isDebug() {
			return App.isDebug();
		}
	}

	/**
	 * Stateless shared listener; success only means the fetch-and-activate task completed, and its
	 * Boolean result is not read.
	 */
	static final class FetchResultLogger implements OnCompleteListener<Boolean> {

		public static final FetchResultLogger INSTANCE = new FetchResultLogger();

		@Override
		public final void onComplete(Task<Boolean> task) {
			if (task.isSuccessful()) {
				DebugLog.log("fetch success");
			}
			else {
				DebugLog.log("fetch fail");
			}
		}
	}
}
