/*
 * Runs each search source that ModelRegistry hands out against the local site server, which is
 * started once for the class, and checks what a search yields. It covers the first entries of
 * pages 1 and 2, magnet links, sizes and dates, the sort orders a source takes, keys with no hits
 * or malformed entries, and a failing host. Every search goes through search(), whose result is
 * either a List of MagnetLink or a String message; assertFirst and assertError cast or type-check
 * that result. Each test ends by failing its own host with SiteServer.fail(host), and the @After
 * method calls SiteServer.fail() with no argument between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galneren.Waits;
import android.os.Looper;

import com.galneren.common.ModelRegistry;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sitestub.SiteServer;

/**
 * The sources of SearchActivity's tabs (BTHUB, BtKitty, DSSo) and the other four (ChaZhongZi,
 * Cilimao, BtCherries, CiliWang), each created by ModelRegistry as the screens create it, against
 * the site stand-in: "1080p" has two pages, "zzyzx" nothing, "moth" an entry without size.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteSourcesTest {

	private static final String FIRST = "The Last Lighthouse (2017) 1080p BluRay x265 10bit-KESTREL";
	/**
	 * The 40-digit hex info hash that FIRST's link must carry after the magnet:?xt=urn:btih:
	 * prefix; it is the same for every source that puts FIRST first.
	 */
	private static final String FIRST_HASH = "7ffa029de3da9058d6aa27b5433065a392d71222";
	private static final String PAGE2_FIRST = "Midnight Cartographer (2019) 1080p REMUX AVC-ORCA";
	/**
	 * First entry when a source sorts by size (ChaZhongZi and BtCherries with SortOrder.SIZE).
	 */
	private static final String LARGEST = "Northern Express (2020) 1080p REMUX AVC-ORCA";
	/**
	 * First entry in time order: Cilimao with SortOrder.TIME, and BtCherries when no order is
	 * given.
	 */
	private static final String NEWEST = "Blue Falcon Protocol (2017) 1080p WEB-DL H264-NOVA";

	@BeforeClass
	public static void sites() {
		// Started once before any test, so every source in every test talks to the same server.
		SiteServer.start();
	}

	@After
	public void sitesUp() throws InterruptedException {
		// Runs after every test, including those that ended by failing a host.
		SiteServer.fail();
	}

	/** The list a search hands on, or its error message; sort null: the plain search. */
	private static Object search(SearchModel source, String key, int page, SortOrder sort) {
		// The fourth argument of Waits.answer is always null here, and every search in the class
		// goes through this call.
		return Waits.answer(source, key, page, null, sort);
	}

	/** Checks the first entry's name and link, and the number of entries; gives the first entry. */
	private static MagnetLink assertFirst(Object result, String name, String hash, int count) {
		// If the search gave an error string, this cast throws ClassCastException instead of an
		// assertion failure.
		List<?> list = (List<?>) result;
		// An empty list makes get(0) throw, so this helper is used only where entries are
		// expected; empty results are checked with size() instead.
		MagnetLink first = (MagnetLink) list.get(0);
		assertEquals(name, first.getName());
		// A null hash skips the link check, as the page 2 and sorted searches do.
		if (hash != null) assertEquals("magnet:?xt=urn:btih:" + hash, first.getLink());
		assertEquals(count, list.size());
		return first;
	}

	private static void assertError(Object result) {
		// The result itself is the failure message, so a list that arrives here gets printed.
		assertTrue(String.valueOf(result), result instanceof String);
	}

	@Test
	public void bthub() throws InterruptedException {
		SearchModel bthub = ModelRegistry.INSTANCE.modelFor(ModelRegistry.bthubTag);
		MagnetLink first = assertFirst(search(bthub, "1080p", 1, null), FIRST, FIRST_HASH, 10);
		assertEquals("7.65 GB", first.getSize());
		assertFirst(search(bthub, "1080p", 2, null), PAGE2_FIRST, null, 10);
		// A key with no hits gives an empty list, not an error string.
		assertEquals(0, ((List<?>) search(bthub, "zzyzx", 1, null)).size());
		// an entry without size fails the page, as does the site's error
		assertError(search(bthub, "moth", 1, null));
		// After this, the same search that succeeded above must give an error message.
		SiteServer.fail("bthub.io");
		assertError(search(bthub, "1080p", 1, null));
	}

	@Test
	public void btKittyResolvesTheKeyThenReadsTheListAndEachDetailPage() throws InterruptedException {
		SearchModel btKitty = ModelRegistry.INSTANCE.modelFor(ModelRegistry.btKittyTag);
		// the list has no magnets: each comes from its entry's detail page
		MagnetLink first = assertFirst(search(btKitty, "1080p", 1, null), FIRST, FIRST_HASH, 10);
		assertEquals("7.65 GB", first.getSize());
		assertEquals("2022-06-10", first.getDate());
		// As with BTHUB, no hits means an empty list.
		assertEquals(0, ((List<?>) search(btKitty, "zzyzx", 1, null)).size());
		assertError(search(btKitty, "moth", 1, null));
		// the key's token is kept: page 2 asks the list alone, and its error reaches the caller
		assertFirst(search(btKitty, "1080p", 2, null), PAGE2_FIRST, null, 10);
		SiteServer.fail("newbtkitty.org");
		assertError(search(btKitty, "1080p", 3, null));
		// a search that does not land on a list gives no entries
		assertEquals(0, ((List<?>) search(ModelRegistry.INSTANCE.modelFor(ModelRegistry.btKittyTag), "1080p", 1, null)).size());
	}

	@Test
	public void dsso() throws InterruptedException {
		SearchModel dsso = ModelRegistry.INSTANCE.modelFor(ModelRegistry.dssoTag);
		MagnetLink first = assertFirst(search(dsso, "1080p", 1, null), FIRST, FIRST_HASH, 10);
		// DSSo's entries carry a date, checked here instead of the size.
		assertEquals("2022-06-10", first.getDate());
		assertFirst(search(dsso, "1080p", 2, null), PAGE2_FIRST, null, 10);
		// a page that fails to parse (an entry without size) gives no entries, the site's error its message
		assertEquals(0, ((List<?>) search(dsso, "moth", 1, null)).size());
		SiteServer.fail("www.diaosisou.vip");
		assertError(search(dsso, "1080p", 1, null));
	}

	@Test
	public void chaZhongZi() throws InterruptedException {
		SearchModel chaZhongZi = ModelRegistry.INSTANCE.modelFor(ModelRegistry.chaZhongZiTag);
		assertFirst(search(chaZhongZi, "1080p", 1, null), FIRST, FIRST_HASH, 10);
		// SortOrder.DEFAULT must reach the same page 2 as a plain search on the other sources,
		// starting with PAGE2_FIRST.
		assertFirst(search(chaZhongZi, "1080p", 2, SortOrder.DEFAULT), PAGE2_FIRST, null, 10);
		// Size order moves LARGEST to the front of page 1 in place of FIRST.
		assertFirst(search(chaZhongZi, "1080p", 1, SortOrder.SIZE), LARGEST, null, 10);
		// a card without size is skipped
		assertEquals(0, ((List<?>) search(chaZhongZi, "moth", 1, null)).size());
		SiteServer.fail("chazhongzi1.com");
		assertError(search(chaZhongZi, "1080p", 1, null));
	}

	@Test
	public void cilimao() throws InterruptedException {
		SearchModel cilimao = ModelRegistry.INSTANCE.modelFor(ModelRegistry.cilimaoTag);
		MagnetLink first = assertFirst(search(cilimao, "1080p", 1, null), FIRST, FIRST_HASH, 10);
		// Cilimao's entries carry a date as well as a name and link.
		assertEquals("2022-06-10", first.getDate());
		assertFirst(search(cilimao, "1080p", 2, null), PAGE2_FIRST, null, 10);
		// Time order moves NEWEST to the front of page 1.
		assertFirst(search(cilimao, "1080p", 1, SortOrder.TIME), NEWEST, null, 10);
		// size and date are optional
		assertEquals(null, assertFirst(search(cilimao, "moth", 1, null), "Paper Moth (2016) DVDRip XviD-NOVA", null, 1).getSize());
		SiteServer.fail("www.cilimao.at");
		assertError(search(cilimao, "1080p", 1, null));
	}

	@Test
	public void btCherriesSortsByTimeUnlessTold() throws InterruptedException {
		SearchModel btCherries = ModelRegistry.INSTANCE.modelFor(ModelRegistry.btCherriesTag);
		// With no order given the first entry is NEWEST, not FIRST, so its own hash is written out
		// here instead of FIRST_HASH.
		MagnetLink first = assertFirst(search(btCherries, "1080p", 1, null), NEWEST, "97ac9615c8532b4b6c21f03a95d14aaa5e41ec78", 10);
		// the size is handed on as the date
		assertEquals("9.27 GB", first.getDate());
		// In the site's default order, page 2 starts with an entry that no other source puts
		// there.
		assertFirst(search(btCherries, "1080p", 2, SortOrder.DEFAULT), "Salt and Ember (2018) 1080p REMUX AVC-ORCA", null, 10);
		// Same size order result as ChaZhongZi.
		assertFirst(search(btCherries, "1080p", 1, SortOrder.SIZE), LARGEST, null, 10);
		// an item without size is skipped
		assertEquals(0, ((List<?>) search(btCherries, "moth", 1, null)).size());
		SiteServer.fail("www.btcherries.org");
		assertError(search(btCherries, "1080p", 1, null));
	}

	@Test
	public void ciliWangReadsTheJsonAnswer() throws InterruptedException {
		SearchModel ciliWang = ModelRegistry.INSTANCE.modelFor(ModelRegistry.ciliWangTag);
		MagnetLink first = assertFirst(search(ciliWang, "1080p", 1, null), FIRST, FIRST_HASH, 10);
		assertEquals("7.65 GB", first.getSize());
		assertFirst(search(ciliWang, "1080p", 2, null), PAGE2_FIRST, null, 10);
		// Hot order puts the REMUX release of the Blue Falcon title first, not the WEB-DL one that
		// is NEWEST.
		assertFirst(search(ciliWang, "1080p", 1, SortOrder.HOT), "Blue Falcon Protocol (2017) 1080p REMUX AVC-ORCA", null, 10);
		// no size order: the site's own
		assertFirst(search(ciliWang, "1080p", 1, SortOrder.SIZE), FIRST, null, 10);
		// As with Cilimao, the moth search gives exactly one entry, and its size is null.
		assertEquals(null, assertFirst(search(ciliWang, "moth", 1, null), "Paper Moth (2016) DVDRip XviD-NOVA", null, 1).getSize());
		SiteServer.fail("www.ciliwang1.club");
		assertError(search(ciliWang, "1080p", 1, null));
	}
}
