package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galneren.common.ModelRegistry;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import kotlin.Unit;
import sitestub.SiteServer;

/**
 * The sources of SearchActivity's tabs (BTHUB, BtKitty, DSSo) and the other four (ChaZhongZi,
 * Cilimao, BtCherries, CiliWang), each created by ModelRegistry as the screens create it, against
 * the site stand-in: "1080p" has two pages, "zzyzx" nothing, "moth" an entry without size.
 * Conscrypt off: as a JVM-wide provider it breaks the JDK's TLS that the https sites are served by.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SiteSourcesTest {

	private static final String FIRST = "The Last Lighthouse (2017) 1080p BluRay x265 10bit-KESTREL";
	private static final String FIRST_HASH = "7ffa029de3da9058d6aa27b5433065a392d71222";
	private static final String PAGE2_FIRST = "Midnight Cartographer (2019) 1080p REMUX AVC-ORCA";
	private static final String LARGEST = "Northern Express (2020) 1080p REMUX AVC-ORCA";
	private static final String NEWEST = "Blue Falcon Protocol (2017) 1080p WEB-DL H264-NOVA";

	@BeforeClass
	public static void sites() {
		SiteServer.start();
	}

	@After
	public void sitesUp() {
		SiteServer.fail();
	}

	/** The list a search hands on, or its error message; sort null: the plain search. */
	private static Object search(SearchModel source, String key, int page, SortOrder sort) {
		Object[] out = new Object[1];
		kotlin.jvm.functions.Function1<List<? extends LabelSource>, Unit> success = list -> {
			out[0] = list;
			return Unit.INSTANCE;
		};
		kotlin.jvm.functions.Function1<String, Unit> error = message -> {
			out[0] = "error: " + message;
			return Unit.INSTANCE;
		};
		if (sort == null) {
			source.search(key, success, error, page, null);
		} else {
			((SearchPresenter2) source).search(key, success, error, page, null, sort);
		}
		for (long end = System.currentTimeMillis() + 20000; out[0] == null && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		return out[0];
	}

	/** The first entry's name and link, and the number of entries. */
	private static void assertFirst(Object result, String name, String hash, int count) {
		List<?> list = (List<?>) result;
		MagnetLink first = (MagnetLink) list.get(0);
		assertEquals(name, first.getName());
		if (hash != null) assertEquals("magnet:?xt=urn:btih:" + hash, first.getLink());
		assertEquals(count, list.size());
	}

	private static void assertError(Object result) {
		assertTrue(String.valueOf(result), String.valueOf(result).startsWith("error: "));
	}

	@Test
	public void bthub() {
		SearchModel bthub = ModelRegistry.INSTANCE.modelFor(ModelRegistry.modelTag02);
		Object page1 = search(bthub, "1080p", 1, null);
		assertFirst(page1, FIRST, FIRST_HASH, 10);
		assertEquals("7.65 GB", ((MagnetLink) ((List<?>) page1).get(0)).getSize());
		assertFirst(search(bthub, "1080p", 2, null), PAGE2_FIRST, null, 10);
		assertEquals(0, ((List<?>) search(bthub, "zzyzx", 1, null)).size());
		// an entry without size fails the page, as does the site's error
		assertError(search(bthub, "moth", 1, null));
		SiteServer.fail("bthub.io");
		assertError(search(bthub, "1080p", 1, null));
	}

	@Test
	public void btKittyResolvesTheKeyThenReadsTheListAndEachDetailPage() {
		SearchModel btKitty = ModelRegistry.INSTANCE.modelFor(ModelRegistry.modelTag03);
		// the list has no magnets: each comes from its entry's detail page
		Object page1 = search(btKitty, "1080p", 1, null);
		assertFirst(page1, FIRST, FIRST_HASH, 10);
		assertEquals("7.65 GB", ((MagnetLink) ((List<?>) page1).get(0)).getSize());
		assertEquals(0, ((List<?>) search(btKitty, "zzyzx", 1, null)).size());
		assertError(search(btKitty, "moth", 1, null));
		// the key's token is kept: page 2 asks the list alone, and its error reaches the caller
		assertFirst(search(btKitty, "1080p", 2, null), PAGE2_FIRST, null, 10);
		SiteServer.fail("newbtkitty.org");
		assertError(search(btKitty, "1080p", 3, null));
		// a search that does not land on a list gives no entries
		assertEquals(0, ((List<?>) search(ModelRegistry.INSTANCE.modelFor(ModelRegistry.modelTag03), "1080p", 1, null)).size());
	}

	@Test
	public void dsso() {
		SearchModel dsso = ModelRegistry.INSTANCE.modelFor(ModelRegistry.modelTag06);
		Object page1 = search(dsso, "1080p", 1, null);
		assertFirst(page1, FIRST, FIRST_HASH, 10);
		assertEquals("2022-06-10", ((MagnetLink) ((List<?>) page1).get(0)).getDate());
		assertFirst(search(dsso, "1080p", 2, null), PAGE2_FIRST, null, 10);
		// a page that fails to parse (an entry without size) gives no entries, the site's error its message
		assertEquals(0, ((List<?>) search(dsso, "moth", 1, null)).size());
		SiteServer.fail("www.diaosisou.vip");
		assertError(search(dsso, "1080p", 1, null));
	}

	@Test
	public void chaZhongZi() {
		SearchModel chaZhongZi = ModelRegistry.INSTANCE.modelFor(ModelRegistry.modelTag01);
		assertFirst(search(chaZhongZi, "1080p", 1, null), FIRST, FIRST_HASH, 10);
		assertFirst(search(chaZhongZi, "1080p", 2, SortOrder.DEFAULT), PAGE2_FIRST, null, 10);
		assertFirst(search(chaZhongZi, "1080p", 1, SortOrder.SIZE), LARGEST, null, 10);
		// a card without size is skipped
		assertEquals(0, ((List<?>) search(chaZhongZi, "moth", 1, null)).size());
		SiteServer.fail("chazhongzi1.com");
		assertError(search(chaZhongZi, "1080p", 1, null));
	}

	@Test
	public void cilimao() {
		SearchModel cilimao = ModelRegistry.INSTANCE.modelFor(ModelRegistry.modelTag07);
		Object page1 = search(cilimao, "1080p", 1, null);
		assertFirst(page1, FIRST, FIRST_HASH, 10);
		assertEquals("2022-06-10", ((MagnetLink) ((List<?>) page1).get(0)).getDate());
		assertFirst(search(cilimao, "1080p", 2, null), PAGE2_FIRST, null, 10);
		assertFirst(search(cilimao, "1080p", 1, SortOrder.TIME), NEWEST, null, 10);
		// size and date are optional
		Object moth = search(cilimao, "moth", 1, null);
		assertFirst(moth, "Paper Moth (2016) DVDRip XviD-NOVA", null, 1);
		assertEquals(null, ((MagnetLink) ((List<?>) moth).get(0)).getSize());
		SiteServer.fail("www.cilimao.at");
		assertError(search(cilimao, "1080p", 1, null));
	}

	@Test
	public void btCherriesSortsByTimeUnlessTold() {
		SearchModel btCherries = ModelRegistry.INSTANCE.modelFor(ModelRegistry.modelTag08);
		Object page1 = search(btCherries, "1080p", 1, null);
		assertFirst(page1, NEWEST, "97ac9615c8532b4b6c21f03a95d14aaa5e41ec78", 10);
		// the size is handed on as the date
		assertEquals("9.27 GB", ((MagnetLink) ((List<?>) page1).get(0)).getDate());
		assertFirst(search(btCherries, "1080p", 2, SortOrder.DEFAULT), "Salt and Ember (2018) 1080p REMUX AVC-ORCA", null, 10);
		assertFirst(search(btCherries, "1080p", 1, SortOrder.SIZE), LARGEST, null, 10);
		// an item without size is skipped
		assertEquals(0, ((List<?>) search(btCherries, "moth", 1, null)).size());
		SiteServer.fail("www.btcherries.org");
		assertError(search(btCherries, "1080p", 1, null));
	}

	@Test
	public void ciliWangReadsTheJsonAnswer() {
		SearchModel ciliWang = ModelRegistry.INSTANCE.modelFor(ModelRegistry.modelTag12);
		Object page1 = search(ciliWang, "1080p", 1, null);
		assertFirst(page1, FIRST, FIRST_HASH, 10);
		assertEquals("7.65 GB", ((MagnetLink) ((List<?>) page1).get(0)).getSize());
		assertFirst(search(ciliWang, "1080p", 2, null), PAGE2_FIRST, null, 10);
		assertFirst(search(ciliWang, "1080p", 1, SortOrder.HOT), "Blue Falcon Protocol (2017) 1080p REMUX AVC-ORCA", null, 10);
		// no size order: the site's own
		assertFirst(search(ciliWang, "1080p", 1, SortOrder.SIZE), FIRST, null, 10);
		assertEquals(null, ((MagnetLink) ((List<?>) search(ciliWang, "moth", 1, null)).get(0)).getSize());
		SiteServer.fail("www.ciliwang1.club");
		assertError(search(ciliWang, "1080p", 1, null));
	}
}
