/*
 * Checks the favourites page of MainActivity under Robolectric, with rows written straight into
 * the database through DaoManager before the activity starts. openPage turns the ViewPager to the
 * page titled 收藏 and returns the FavoritesFragment's list. row forces a layout so a holder exists,
 * and idle runs posted main-thread work. The tests cover newest-first order, a long-press removal
 * that still hits the pressed row after a reload, the copy button, the app sheet, the router push
 * Intent, and the reload after FavoritesModel adds an entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galneren.R;
import com.galneren.data.db.DaoManager;
import com.galneren.data.db.Favorite;
import com.galneren.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesPageTest {

	/**
	 * A well-formed magnet link with a 40-digit hex hash; the tests read it back from the
	 * clipboard and the pushed URL.
	 */
	private static final String LINK = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567";

	/**
	 * Set by openPage; the tests use it for the clipboard, the sheet layout and started
	 * activities.
	 */
	private MainActivity activity;

	/** Saves the favourites, starts the app and turns to the favourites page; returns its list. */
	private RecyclerView openPage(Favorite... favorites) {
		for (Favorite favorite : favorites) {
			// Inserted before the activity is built, so the page's first load already contains
			// them.
			DaoManager.INSTANCE.getDaoSession().getFavoriteDao().insert(favorite);
		}
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		// Picks the page by its title rather than its index. If no title matches, the current page
		// stays selected.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			if ("收藏".equals(pager.getAdapter().getPageTitle(i))) {
				pager.setCurrentItem(i);
			}
		}
		// Lets the pager switch and the page's load finish before the fragment's view is read.
		idle();
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof FavoritesFragment) {
				return fragment.getView().findViewById(R.id.fo);
			}
		}
		// Reached only when no FavoritesFragment is among the added fragments.
		throw new AssertionError("no favourites page");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(RecyclerView list, int position) {
		// measure(0, 0) followed by a fixed 1000 by 2000 layout makes the RecyclerView bind rows
		// without a real window, so a row that fits in that height gets a holder.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 2000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static TextView findText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		// The loop condition also checks for ViewGroup, so a leaf view ends the loop at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void pageListsFavouritesAndLongPressConfirmRemovesOne() {
		RecyclerView list = openPage(new Favorite(null, LINK, "first movie", "h1", "1 GB", null),
				new Favorite(null, "magnet:?xt=urn:btih:b", "second movie", "h2", "2 GB", null));
		assertEquals(2, list.getAdapter().getItemCount());
		// The latest dialog is the loading dialog, which must be dismissed once the list is shown.
		assertFalse("the loading dialog is gone", ShadowAlertDialog.getLatestDialog().isShowing());
		// Position 0 holds the favourite inserted last, so the page lists newest first.
		View newest = row(list, 0);
		assertEquals("second movie", ((TextView) newest.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("2 GB", ((TextView) newest.findViewById(R.id.tv_size)).getText().toString());

		newest.performLongClick();
		// the list reloads while the dialog is open: the confirmation still removes the pressed one
		new FavoritesModel().addFavorite(new Favorite(null, "magnet:?xt=urn:btih:c", "third movie", "h3", "3 GB", null), null, null);
		// Lets the reload caused by the third favourite land before the confirmation is pressed.
		idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Two rows remain, because one was removed and one was added. The stored rows keep
		// insertion order: first, then third.
		assertEquals(2, list.getAdapter().getItemCount());
		List<Favorite> left = DaoManager.INSTANCE.getDaoSession().getFavoriteDao().loadAll();
		assertEquals("first movie", left.get(0).getName());
		assertEquals("third movie", left.get(1).getName());
	}

	@Test
	public void rowActionsCopyChooseAnAppAndPushToTheRouter() throws Exception {
		RecyclerView list = openPage(new Favorite(null, LINK, "a movie", "h", "1 GB", null));
		View row = row(list, 0);

		row.findViewById(R.id.btnCopy).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy button puts the raw link on the clipboard.
		assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// no app handles magnet links here: the sheet offers Flud and Xunlei, which are not installed
		row.performClick();
		ViewGroup sheetLayout = activity.findViewById(R.id.e8);
		// The sheet just added is the layout's last child.
		View sheet = sheetLayout.getChildAt(sheetLayout.getChildCount() - 1);
		assertNotNull(findText(sheet, "Flud"));
		findText(sheet, "迅雷").performClick();
		// Tapping the second app entry brings up a dialog whose message is checked verbatim.
		assertEquals("迅雷 未安装", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

		row.findViewById(R.id.view_push_to_aria2).performClick();
		findText(sheetLayout.getChildAt(sheetLayout.getChildCount() - 1), "小米路由器下载").performClick();
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		// The link is Base64-encoded from its UTF-8 bytes and then URL-encoded, since Base64 text
		// can contain +, / and =. The name is form-encoded, so "a movie" becomes a+movie.
		String base64 = Base64.getEncoder().encodeToString(LINK.getBytes(StandardCharsets.UTF_8));
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://d.miwifi.com/d2r/?url=" + URLEncoder.encode(base64, "UTF-8") + "&name=a+movie",
				started.getDataString());
	}

	@Test
	public void addingAFavouriteThroughTheModelReloadsThePage() {
		// With no favourites saved, the page starts empty.
		RecyclerView list = openPage();
		assertEquals(0, list.getAdapter().getItemCount());
		// Even with both trailing arguments null, the add reaches the open page; idle runs its
		// reload before the count is read.
		new FavoritesModel().addFavorite(new Favorite(null, LINK, "added", "h", "1 GB", null), null, null);
		idle();
		assertEquals(1, list.getAdapter().getItemCount());
	}
}
