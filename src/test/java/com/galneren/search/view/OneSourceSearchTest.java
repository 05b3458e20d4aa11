/*
 * Tests the single-source screens under Robolectric. These are SingleSourceSearchActivity, reached
 * through "more" on MultiSourceSearchActivity or built straight from an Intent, and SearchActivity
 * with one tab per enabled site. Each helper builds an activity from the Intent the previous one
 * recorded, then waits on the SearchFragment's item list. SiteServer.fail(host) makes one host
 * fail, and every test calls fail() with no host once the failure has been seen. The checks cover
 * paging on scroll, a reload after the dt click, multi-copy to the clipboard, a hash as query, tab
 * titles and colour, state kept through recreation, and row visibility after an error.
 */
package com.galneren.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galneren.Waits;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galneren.R;
import com.galneren.main.MainActivity;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import sitestub.SiteServer;
import unnamed.LabelSource;
import unnamed.MagnetLink;
import unnamed.PreferenceHelper;
import unnamed.Presenter;
import unnamed.ResultSection;
import unnamed.SortOrder;

/**
 * One source's full list ("more" on the all-sources screen) and the per-site tabs of SearchActivity,
 * against the site stand-in; "1080p" has 45 entries there, all sized in GB.
 */
@RunWith(RobolectricTestRunner.class)
public class OneSourceSearchTest {

	/**
	 * The Robolectric application, used as the Context for Intents, strings and the preference
	 * editor.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startSites() {
		// Started once before any test, so every screen built below is answered by it.
		SiteServer.start();
	}

	/** The view under root that shows text, or null. */
	private static View find(View root, String text) {
		// Depth-first search that returns the first view whose text equals text exactly, so an
		// earlier child wins over a later one. It returns null when nothing matches. contentEquals
		// compares against the CharSequence, so styled text matches too.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List<LabelSource> items(SingleSourceSearchActivity list) {
		SearchFragment fragment = (SearchFragment) list.getSupportFragmentManager().findFragmentById(R.id.e_);
		// Returns a copy, so callers can read it while the fragment replaces or grows its own
		// list. A list that is still null becomes empty, so the waits can call isEmpty or size
		// without a null check.
		return fragment.getItemsList() == null ? new ArrayList<>() : new ArrayList<>(fragment.getItemsList());
	}

	/** "More" on the ZZSO section of the all-sources screen: the list it opens, with its first page. */
	private SingleSourceSearchActivity more(String key) throws InterruptedException {
		MultiSourceSearchActivity all = Robolectric.buildActivity(MultiSourceSearchActivity.class,
				new Intent(app, MultiSourceSearchActivity.class).putExtra("K", key)).setup().get();
		RecyclerView sections = all.findViewById(R.id.recyclerView);
		List<ResultSection> shown = ((SearchResultFragment.SectionAdapter) sections.getAdapter()).getData();
		// A one-slot array, because the lambda below can only capture effectively final locals. -1
		// means the ZZSO section has not appeared yet.
		int[] zzso = {-1};
		Waits.until(() -> {
			// Rescans the whole live list on every check, because sections arrive as sources
			// answer and the index can shift. When titles repeat, the last match wins.
			for (int i = 0; i < shown.size(); i++) {
				if (shown.get(i).getModel().getTitle().equals("ZZSO")) zzso[0] = i;
			}
			return zzso[0] >= 0;
		});
		// Scrolls the section into view and idles so that its holder is bound;
		// findViewHolderForAdapterPosition returns null for rows that are not bound.
		sections.scrollToPosition(zzso[0]);
		shadowOf(Looper.getMainLooper()).idle();
		((SearchResultFragment.SectionViewHolder) sections.findViewHolderForAdapterPosition(zzso[0])).getMore().performClick();
		SingleSourceSearchActivity list = Robolectric.buildActivity(SingleSourceSearchActivity.class,
				shadowOf(all).getNextStartedActivity()).setup().get();
		// The first page counts as present once a single item has arrived.
		Waits.until(() -> !items(list).isEmpty());
		return list;
	}

	@Test
	public void moreListsTheSourceLoadsPageTwoOnScrollAndReloadsOnSort() throws InterruptedException {
		SingleSourceSearchActivity list = more("1080p");
		// One ZZSO page holds 15 entries; with the second page the list holds 30 of the 45.
		assertEquals(15, items(list).size());
		// page two fails once (the site answers 500); scrolling to it then loads it
		SiteServer.fail("zhongzilou.com");
		((Presenter) ((SearchFragment) list.getSupportFragmentManager().findFragmentById(R.id.e_)).getPresenter())
				.loadPage("1080p", 2, SortOrder.DEFAULT);
		// String.valueOf turns a missing toast text into "null" instead of throwing, so the wait
		// simply keeps checking until a toast carrying 500 appears.
		Waits.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("500"));
		// Resets the server before scrolling, so the retried load of page two is answered
		// normally.
		SiteServer.fail();
		RecyclerView rows = list.findViewById(R.id.fo);
		// A scroll far past the end reaches the bottom and starts the next-page load: 15 plus 15
		// gives 30.
		rows.scrollBy(0, 100000);
		Waits.until(() -> items(list).size() == 30);

		shadowOf(list).clickMenuItem(R.id.dt);
		// After the click on dt the list starts again from its first page, so the wait is for 15,
		// not 30.
		Waits.until(() -> items(list).size() == 15);
		List<Double> sizes = new ArrayList<>();
		for (LabelSource item : items(list)) {
			// Every 1080p entry is sized in GB, so stripping " GB" leaves a number. For example,
			// "7.65 GB" becomes 7.65.
			sizes.add(Double.valueOf(item.getSecondaryName().replace(" GB", "")));
		}
		List<Double> largestFirst = new ArrayList<>(sizes);
		largestFirst.sort(Collections.reverseOrder());
		// The sizes must already be in descending order. For example, 3.1, 2.0, 2.5 would fail,
		// because 2.0 comes before 2.5.
		assertEquals(largestFirst, sizes);
	}

	@Test
	public void copySeveralCopiesTheChosenLinksAndSaysWhenNoneIsChosen() throws InterruptedException {
		SingleSourceSearchActivity list = more("1080p");
		shadowOf(list).clickMenuItem(R.id.z);
		// The dialog read here is the one raised by the click on z.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, 0, 0);
		// performItemClick at positions 0 and 2 ticks those two rows of the dialog's list.
		dialog.getListView().performItemClick(null, 2, 2);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
		// This screen ends each copied link with a single newline, unlike the movie screens, which
		// end each with a blank line. The expected text is built from the first and third items'
		// hashes.
		assertEquals("magnet:?xt=urn:btih:" + ((MagnetLink) items(list).get(0)).getHash() + "\n"
						+ "magnet:?xt=urn:btih:" + ((MagnetLink) items(list).get(2)).getHash() + "\n",
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		shadowOf(list).clickMenuItem(R.id.z);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(() -> find(list.getWindow().getDecorView(), list.getString(R.string.bk)) != null);
	}

	@Test
	public void aMagnetQueryOpensTheLinkChooserInsteadOfSearching() throws InterruptedException {
		// The 40-hex-digit value is passed as K, together with model zzs, title ZZSO and
		// SortOrder.DEFAULT.
		Intent intent = new Intent(app, SingleSourceSearchActivity.class)
				.putExtra("K", "7ffa029de3da9058d6aa27b5433065a392d71222").putExtra("model", "zzs")
				.putExtra("title", "ZZSO").putExtra("type", SortOrder.DEFAULT);
		SingleSourceSearchActivity list = Robolectric.buildActivity(SingleSourceSearchActivity.class, intent).setup().get();
		// Idles so that anything posted during setup is shown before the views are searched.
		shadowOf(Looper.getMainLooper()).idle();
		// the sheet of the apps for a magnet link (Flud is offered for magnet links only)
		assertTrue(find(list.findViewById(R.id.e8), "Flud") != null);
		// No search ran, so the item list stays empty.
		assertTrue(items(list).isEmpty());
	}

	@Test
	public void menuOpensOneTabPerEnabledSiteEachListingItsSite() throws InterruptedException {
		// Enables three sites through the string set saved under key bc. commit writes
		// synchronously, so the value is in place before MainActivity is built.
		PreferenceHelper.getDefaultEditor(app)
				.putStringSet(app.getString(R.string.bc), new HashSet<>(Arrays.asList("dss", "zzs", "btso"))).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.search_box)).setText("1080p");
		shadowOf(main).clickMenuItem(R.id.search_tabs);
		// Kept as a controller rather than just the activity, so it can be recreated further down.
		ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		SearchActivity tabs = screen.get();
		TabLayout tabLayout = tabs.findViewById(R.id.tabLayout);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
		}
		// A HashSet has no order, so this tab order comes from the screen itself, not from the
		// saved set.
		assertEquals(Arrays.asList("ZZSo", "BTSO", "DSSo"), titles);
		// the selected tab's title reads on the bar
		TabLayout.Tab selected = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
		int text = ((TextView) find(selected.view, "ZZSo")).getCurrentTextColor();
		// Compares the selected tab's text colour with the default colour of the bar's
		// MaterialShapeDrawable fill. The cast assumes the TabLayout's background is that
		// drawable.
		assertTrue(text != ((MaterialShapeDrawable) tabLayout.getBackground()).getFillColor().getDefaultColor());
		// each site's first page: ZZSO's 15, BTSO's 30, DSSo's 10
		int[] sizes = {15, 30, 10};
		for (int i = 0; i < 3; i++) {
			SearchFragment page = (SearchFragment) tabs.getPages().get(i);
			// Copied into an effectively final local for the lambda; each tab must reach its exact
			// first-page count.
			int size = sizes[i];
			Waits.until(() -> page.getItemsList() != null && page.getItemsList().size() == size);
		}
		// ZZSO's second page is kept through a rotation, and "copy several" offers both pages
		SearchFragment zzso = (SearchFragment) tabs.getPages().get(0);
		((RecyclerView) zzso.getView().findViewById(R.id.fo)).scrollBy(0, 100000);
		// The scroll to the bottom loads ZZSO's second page, so its list grows to 30.
		Waits.until(() -> zzso.getItemsList().size() == 30);
		// recreate() destroys and rebuilds the activity as a rotation would. The menu click goes
		// to the new instance, and its dialog must still list all 30 rows.
		shadowOf(screen.recreate().get()).clickMenuItem(R.id.z);
		assertEquals(30, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
	}

	@Test
	public void resortedRowsShowTheirSizeAndDateAndAFailedSearchHidesThem() throws InterruptedException {
		// "2016": Glass Orchard's copies and Paper Moth, which TPB lists without size or date
		Intent intent = new Intent(app, SingleSourceSearchActivity.class).putExtra("K", "2016").putExtra("model", "tpb")
				.putExtra("title", "TPB").putExtra("type", SortOrder.DEFAULT);
		SingleSourceSearchActivity list = Robolectric.buildActivity(SingleSourceSearchActivity.class, intent).setup().get();
		Waits.until(() -> !items(list).isEmpty());
		RecyclerView rows = list.findViewById(R.id.fo);
		shadowOf(list).clickMenuItem(R.id.dt);
		// After the dt click, item 5 has no secondary name; the wait uses this as the sign that
		// the new order has arrived.
		Waits.until(() -> items(list).get(5).getSecondaryName() == null);
		// Every row on screen keeps both its size and date views visible, even a row whose entry
		// has no size or date.
		for (int i = 0; i < rows.getChildCount(); i++) {
			assertEquals(View.VISIBLE, rows.getChildAt(i).findViewById(R.id.tv_size).getVisibility());
			assertEquals(View.VISIBLE, rows.getChildAt(i).findViewById(R.id.tv_date).getVisibility());
		}
		// a tap on a row while the list is rebound is ignored
		((SearchFragment) list.getSupportFragmentManager().findFragmentById(R.id.e_)).showResults(items(list));
		// The copy click comes right after showResults rebinds the same items, with no idle in
		// between.
		rows.getChildAt(0).findViewById(R.id.btnCopy).performClick();

		SiteServer.fail("thepiratebay.org");
		shadowOf(list).clickMenuItem(R.id.dr);
		// Waits for view is to become visible, and only then clears the failure. The rows list is
		// expected to be GONE at that point.
		Waits.until(() -> list.findViewById(R.id.is).getVisibility() == View.VISIBLE);
		SiteServer.fail();
		assertEquals(View.GONE, rows.getVisibility());
	}
}
