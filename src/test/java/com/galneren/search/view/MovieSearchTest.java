/*
 * Drives the movie search end to end under Robolectric: MainActivity's menu records an Intent for
 * MovieSearchActivity with the typed word, and its four tabs load lists from SiteServer. Tapping a
 * row records an Intent for ResourceActivity, whose link list the tests then read. The helpers
 * must run in that order, because each activity is built by hand from the Intent its predecessor
 * recorded. The tests check titles, magnet links, and the clipboard text left by the multi-select
 * copy dialog.
 */
package com.galneren.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galneren.Waits;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galneren.R;
import com.galneren.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import sitestub.SiteServer;
import unnamed.LabelSource;
import unnamed.MagnetLink;

@RunWith(RobolectricTestRunner.class)
public class MovieSearchTest {

	@BeforeClass
	public static void sites() {
		// Started once for the whole class, before any activity is built, so every search and link
		// page in both tests gets its answer from it.
		SiteServer.start();
	}

	/**
	 * A page counts as loaded only when its list exists and holds at least one item. A null list
	 * means nothing has arrived yet, and an empty list is not accepted either, so a site that
	 * answers with nothing keeps the waits below from succeeding.
	 */
	private static boolean loaded(SearchFragment page) {
		List<LabelSource> items = page.getItemsList();
		return items != null && !items.isEmpty();
	}

	/** The movie search that MainActivity's menu opens for the word in its search box, each tab's list loaded. */
	private static MovieSearchActivity movies(String key) throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.search_box)).setText(key);
		// Under Robolectric the menu click does not launch anything; it only records the started
		// Intent, which the next line takes and builds into an activity.
		shadowOf(main).clickMenuItem(R.id.movie_search);
		Intent intent = shadowOf(main).getNextStartedActivity();
		MovieSearchActivity movies = Robolectric.buildActivity(MovieSearchActivity.class, intent).setup().get();
		// Waits for all four tabs, not only the one a test uses, so later row taps and the
		// cili001Page assertion all find their lists filled.
		Waits.until(() -> loaded(movies.dysfzPage) && loaded(movies.gaoqingPage) && loaded(movies.btdyPage) && loaded(movies.cili001Page));
		return movies;
	}

	/** Taps the first row of page, a movie, and opens the ResourceActivity it starts, its links loaded. */
	private static ResourceActivity links(MovieSearchActivity movies, SearchFragment page) throws InterruptedException {
		RecyclerView list = page.getView().findViewById(R.id.fo);
		// findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
		// relies on the first row being bound once the list has loaded.
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent next = shadowOf(movies).getNextStartedActivity();
		// Stops the test right here if the tapped row started anything other than
		// ResourceActivity, before the cast-free build below would hide it.
		assertEquals(ResourceActivity.class.getName(), next.getComponent().getClassName());
		ResourceActivity resources = Robolectric.buildActivity(ResourceActivity.class, next).setup().get();
		Waits.until(() -> loaded(linkPage(resources)));
		return resources;
	}

	private static SearchFragment linkPage(ResourceActivity resources) {
		return (SearchFragment) resources.getSupportFragmentManager().findFragmentById(R.id.e_);
	}

	@Test
	public void eachTabListsTheSitesMoviesAndADyMovieOpensItsLinks() throws InterruptedException {
		MovieSearchActivity movies = movies("山海");
		for (SearchFragment page : new SearchFragment[]{movies.dysfzPage, movies.gaoqingPage, movies.btdyPage}) {
			// These three tabs must put the exact title first. cili001Page is checked apart from
			// them because its name carries more text after the title, so only the prefix is
			// compared.
			assertEquals("山海之间", page.getItemsList().get(0).getPrimaryName());
		}
		assertTrue(movies.cili001Page.getItemsList().get(0).getPrimaryName().startsWith("山海之间 (2020)"));
		// The links are opened from btdyPage's movie, which gives the base32-derived magnet link
		// as item 0 and the ed2k entry as item 1.
		ResourceActivity resources = links(movies, movies.btdyPage);
		assertEquals("山海之间", resources.movieData.getTitle());
		assertEquals("山海之间", String.valueOf(((Toolbar) resources.findViewById(R.id.toolbar)).getTitle()));
		List<LabelSource> items = linkPage(resources).getItemsList();
		// the base32 hash as 40 hex digits, and the ed2k link
		assertEquals("magnet:?xt=urn:btih:59e986c99870f1f7a78aad92cef184f2eecea3de", ((MagnetLink) items.get(0)).getLink());
		// Only the suffix is checked, because the ed2k entry's name also carries the release
		// details and size.
		assertTrue(items.get(1).getPrimaryName().endsWith("[ed2k]"));
	}

	@Test
	public void gaoQingAndSfMoviesOpenTheirCiliTablesAndCopySeveralCopiesTheChosen() throws InterruptedException {
		// Both pages answer the same query. gaoqingPage's first movie yields five links with this
		// hash first, and dysfzPage's first movie yields five as well.
		MovieSearchActivity movies = movies("lighthouse");
		List<LabelSource> gaoQing = linkPage(links(movies, movies.gaoqingPage)).getItemsList();
		assertEquals(5, gaoQing.size());
		assertEquals("magnet:?xt=urn:btih:7ffa029de3da9058d6aa27b5433065a392d71222", ((MagnetLink) gaoQing.get(0)).getLink());
		ResourceActivity sf = links(movies, movies.dysfzPage);
		assertEquals(5, linkPage(sf).getItemsList().size());
		shadowOf(sf).clickMenuItem(R.id.menu_multi_copy);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Ticks items 0 and 2 of the five, leaving item 1 out. The positive button then copies
		// only the ticked ones.
		shadowOf(dialog).clickOnItem(0);
		shadowOf(dialog).clickOnItem(2);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the button posted to the main looper, so the clipboard is written before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clipboard = (ClipboardManager) sf.getSystemService(Context.CLIPBOARD_SERVICE);
		// Each chosen link is followed by a blank line: link 0, two newlines, link 2, two
		// newlines.
		assertEquals("magnet:?xt=urn:btih:7ffa029de3da9058d6aa27b5433065a392d71222\n\nmagnet:?xt=urn:btih:32d12dc8968606fee248c1ab3fac94d6a0477876\n\n",
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
