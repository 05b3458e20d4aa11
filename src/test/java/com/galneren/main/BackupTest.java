/*
 * Exercises MainActivity's backup and restore menu items against the favourites DAO. Backup writes
 * one JSON file holding the stored favourites. Restore reads a chosen file back into the DAO and
 * the favourites page. A denied permission or an empty store writes nothing. Each test starts with
 * an emptied backup folder and a freshly built activity, and RxJava io work is routed to the test
 * thread so that a click completes after one looper idle; tearDown removes that hook.
 */
package com.galneren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galneren.R;
import com.galneren.common.BackupHelper;
import com.galneren.data.db.BackUp;
import com.galneren.data.db.DaoManager;
import com.galneren.data.db.Favorite;
import com.galneren.data.db.FavoriteDao;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import unnamed.FavoritesFragment;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	private FavoriteDao dao;
	private MainActivity activity;

	@Before
	public void setUp() {
		// the io work runs on the test thread; its result still comes through the main looper
		RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
		dao = DaoManager.INSTANCE.getDaoSession().getFavoriteDao();
		// Robolectric reports external storage as not mounted, so BackupHelper takes its files-dir
		// folder; it keeps that folder for the process, which here spans the tests: empty it
		BackupHelper.INSTANCE.getNewBackupDir().mkdirs();
		for (File f : backupFiles()) f.delete();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Resetting restores the default io scheduler, so the immediate hook does not carry over
		// into later tests in the same process.
		RxJavaHooks.reset();
	}

	private void grantStorage() {
		// Granting the backup permissions up front lets the menu items skip the request flow and
		// go straight to the file work.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainPermissions.getBackupPermissions());
	}

	private void click(int item) {
		shadowOf(activity).clickMenuItem(item);
		// The idle makes whatever the click posted to the main looper run before the test inspects
		// its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private File[] backupFiles() {
		File[] files = BackupHelper.INSTANCE.getNewBackupDir().listFiles();
		// listFiles gives null when the folder is missing or unreadable; returning an empty array
		// lets callers count and loop without a null check.
		return files == null ? new File[0] : files;
	}

	private RecyclerView favouritesPage() {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// The page is found by fragment type rather than by position, and its list is then
			// looked up by the id fo inside the page's view.
			if (fragment instanceof FavoritesFragment) return fragment.getView().findViewById(R.id.fo);
		}
		throw new AssertionError("no favourites page");
	}

	private List<String> names(List<Favorite> favorites) {
		List<String> names = new ArrayList<>();
		for (Favorite f : favorites) names.add(f.getName());
		return names;
	}

	@Test
	public void backupWritesTheFavoritesAndRestoreBringsThemBack() {
		grantStorage();
		dao.insert(new Favorite(null, "magnet:?xt=urn:btih:aaa", "first", "aaa", "1 GB", "2020-01-01"));
		dao.insert(new Favorite(null, "magnet:?xt=urn:btih:bbb", "second", "bbb", "2 GB", "2020-01-02"));
		click(R.id.backup);

		File[] files = backupFiles();
		assertEquals(1, files.length);
		BackUp backUp = new Gson().fromJson(FilesKt.readText(files[0], Charsets.UTF_8), BackUp.class);
		// The assertion compares an ordered list, so the file must hold the favourites in
		// insertion order: first, then second.
		assertEquals(List.of("first", "second"), names(backUp.getFavorites()));
		assertNotNull(backUp.getBackupDate());

		// Emptying the store before restoring shows that the restored rows come from the file, and
		// the zero count confirms the page first reflects the empty store.
		dao.deleteAll();
		RecyclerView page = favouritesPage();
		assertEquals(0, page.getAdapter().getItemCount());
		click(R.id.restore);
		AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
		// Position 0 picks the only file in the folder, since setUp emptied it before this test.
		list.getListView().performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("first", "second"), names(dao.loadAll()));
		// The same page instance is checked again, so restore has to refresh the adapter already
		// on screen.
		assertEquals("the page reloads", 2, page.getAdapter().getItemCount());
	}

	@Test
	public void aBackupWithoutFavoritesKeepsTheStoredOnes() {
		grantStorage();
		dao.insert(new Favorite(null, "magnet:?xt=urn:btih:aaa", "first", "aaa", "1 GB", "2020-01-01"));
		// A file holding an empty JSON object has no favourites field, and restoring it must leave
		// the stored row in place rather than clear it.
		FilesKt.writeText(new File(BackupHelper.INSTANCE.getNewBackupDir(), "backup_1.json"), "{}", Charsets.UTF_8);
		click(R.id.restore);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("first"), names(dao.loadAll()));
	}

	@Test
	public void deniedPermissionShowsTheDenialAndWritesNothing() {
		dao.insert(new Favorite(null, "magnet:?xt=urn:btih:aaa", "first", "aaa", "1 GB", "2020-01-01"));
		// asked before: the rationale comes first, its OK asks the platform, the user says no
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MainPermissions.getBackupPermissions()[0], true);
		click(R.id.backup);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// The request is answered by hand with the recorded code and permissions, because
		// Robolectric only records it; the results array holds two denials.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertEquals(activity.getString(R.string.backup_permission_denied), ShadowToast.getTextOfLatestToast());
		// Nothing was granted earlier in this test, so the folder stays empty after the denial.
		assertEquals(0, backupFiles().length);
	}

	@Test
	public void emptyFavoritesWriteNoFile() {
		grantStorage();
		click(R.id.backup);
		// With permission granted and no favourites, backup stops at the empty check, shows its
		// toast and leaves the folder empty.
		assertEquals(activity.getString(R.string.backup_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(0, backupFiles().length);
	}
}
