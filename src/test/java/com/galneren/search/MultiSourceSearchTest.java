/*
 * Drives the multi-source search end to end against the local SiteServer. A word typed into
 * MainActivity starts MultiSourceSearchActivity, whose result sections are awaited through Waits.
 * The tests then check which sites appear, the chosen size order, re-sorting from the menu,
 * starring a row into favourites, the empty message and a single failing site. Before every test,
 * startSites starts the server and calls fail() with no host.
 */
package com.galneren.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galneren.Waits;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galneren.R;
import com.galneren.common.ModelRegistry;
import com.galneren.main.MainActivity;
import com.galneren.search.view.MultiSourceSearchActivity;
import com.galneren.search.view.SearchResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import sitestub.SiteServer;
import unnamed.LabelSource;
import unnamed.PreferenceHelper;
import unnamed.ResultSection;
import unnamed.SortableSearchModel;

@RunWith(RobolectricTestRunner.class)
public class MultiSourceSearchTest {

	private MainActivity main;
	private MultiSourceSearchActivity screen;

	@Before
	public void startSites() {
		SiteServer.start();
		SiteServer.fail();
	}

	/** Types word in MainActivity's search box and opens the screen that it starts. */
	private void search(String word) {
		// A new MainActivity is built on each call, and main is kept so the starring test can
		// later inspect its favourites page.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		EditText box = main.findViewById(R.id.search_box);
		box.setText(word);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Robolectric only records the started intent, so the screen is built from it by hand and
		// keeps its extras.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MultiSourceSearchActivity.class.getName(), next.getComponent().getClassName());
		screen = Robolectric.buildActivity(MultiSourceSearchActivity.class, next).setup().get();
	}

	/** The sections once count of them are shown and the loading has ended (the sites answer on other threads). */
	private List<ResultSection> sections(int count) throws InterruptedException {
		SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeLayout);
		RecyclerView list = screen.findViewById(R.id.recyclerView);
		List<ResultSection> data = ((SearchResultFragment.SectionAdapter) list.getAdapter()).getData();
		// The wait ends only once the spinner has stopped and at least count sections are present;
		// the equality check that follows rejects extra sections.
		Waits.until(() -> !swipe.isRefreshing() && data.size() >= count);
		assertEquals(count, data.size());
		return data;
	}

	/** The sources that sort (those that take the order) whose section lists the largest first. */
	private static Set<String> bySize(List<ResultSection> sections) {
		Set<String> sorted = new TreeSet<>();
		for (ResultSection section : sections) {
			// Every section is expected to hold exactly ten items, whether its source sorts or
			// not.
			assertEquals(10, section.getItems().size());
			// Sections whose model is not a SortableSearchModel are skipped, since no order was
			// asked of them.
			if (!(ModelRegistry.INSTANCE.modelFor(section.getModel().getId()) instanceof SortableSearchModel)) continue;
			List<LabelSource> items = section.getItems();
			boolean inOrder = true;
			for (int i = 1; i < items.size(); i++) {
				// inOrder stays true only if each size is at least the next one, so equal
				// neighbours pass and a one-item list counts as sorted.
				inOrder &= gb(items.get(i - 1).getSecondaryName()) >= gb(items.get(i).getSecondaryName());
			}
			if (inOrder) sorted.add(section.getModel().getTitle());
		}
		return sorted;
	}

	private static double gb(String size) {
		String[] parts = size.split(" ");
		// A size is read as a number, a space and a unit. A unit starting with M is divided by
		// 1024 into gigabytes, and any other unit counts as gigabytes, so 512 MB gives 0.5 and 2
		// GB gives 2. A string without a space throws.
		return Double.parseDouble(parts[0]) / (parts[1].startsWith("M") ? 1024 : 1);
	}

	@Test
	public void typedWordShowsEachSiteSortedAsChosenAndTheMenuResorts() throws Exception {
		// The size order is committed before MainActivity is built, so the search starts with that
		// order.
		PreferenceHelper.getDefaultEditor(RuntimeEnvironment.getApplication())
				.putString(RuntimeEnvironment.getApplication().getString(R.string.bd), "size").commit();
		search("1080p");
		List<ResultSection> sections = sections(9);
		List<String> titles = new ArrayList<>();
		for (ResultSection section : sections) titles.add(section.getModel().getTitle());
		assertTrue(titles.toString(), titles.containsAll(List.of("ZZSO", "CLB", "BTSO", "CILI001", "SOBT", "TPB", "ST", "ZOOQLE", "TORRENTKITTY")));
		// Of the nine sources, six come back sortable and largest first; the other three are
		// either not sortable or not ordered by size.
		assertEquals(new TreeSet<>(List.of("ZZSO", "CLB", "SOBT", "TPB", "ST", "ZOOQLE")), bySize(sections));

		// a second order chosen while the first one's sections still stream: only its sections show
		shadowOf(screen).clickMenuItem(R.id.dt);
		shadowOf(screen).clickMenuItem(R.id.dr);
		// An empty set means no sortable section is still in size order, so none of the first
		// order's sections remained on screen.
		assertEquals(Set.of(), bySize(sections(9)));
	}

	@Test
	public void starringARowAddsItToTheFavourites() throws Exception {
		search("Silent Harbor");
		LabelSource first = sections(9).get(0).getItems().get(0);
		RecyclerView list = screen.findViewById(R.id.recyclerView);
		// The first section's view holds its own row list, rcv, whose first row shows the item
		// read above.
		RecyclerView rows = list.getChildAt(0).findViewById(R.id.rcv);
		rows.getChildAt(0).findViewById(R.id.iv_star).performClick();

		// the favourites page, MainActivity's second (after the hot tags)
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收藏", ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getPageTitle(1));
		// Fragment index 1 is taken to be the favourites page, which matches the pager title
		// checked just above.
		RecyclerView favourites = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.fo);
		assertEquals(1, favourites.getAdapter().getItemCount());
		// Measuring and laying out by hand gives the list a size, so row 0 is bound and
		// findViewHolderForAdapterPosition can return it.
		favourites.measure(0, 0);
		favourites.layout(0, 0, 1000, 2000);
		TextView name = favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
		assertEquals(first.getPrimaryName(), name.getText().toString());
	}

	@Test
	public void wordNoSiteHasGivesTheEmptyMessage() throws Exception {
		search("zzyzx");
		// Waiting for zero sections still waits for the spinner to stop, so the message is checked
		// only after loading has ended.
		sections(0);
		TextView message = screen.findViewById(R.id.tvMessage);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals("没有找到结果", message.getText().toString());
	}

	@Test
	public void failingSiteShowsItsErrorWhileTheOthersShow() throws Exception {
		// Only this host is made to fail, so every other site still answers.
		SiteServer.fail("zhongzilou.com");
		search("BluRay");
		// With one of the nine sites failing, eight sections appear and none of them is titled
		// ZZSO.
		for (ResultSection section : sections(8)) assertFalse(section.getModel().getTitle().equals("ZZSO"));
		// The toast text is also the assertion message, so a failure shows what the toast actually
		// said.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("500"));
	}
}
