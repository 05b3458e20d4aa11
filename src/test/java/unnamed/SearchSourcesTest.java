/*
 * Runs each all-sources model from ModelRegistry against SiteServer, passing 10 and a sort order.
 * It checks how each model treats the one entry without a size: some lose the page, some skip the
 * entry, and others keep it with an empty or null size. search returns the list or the error text,
 * links casts that answer, and named picks the first link whose name starts with a prefix, or
 * null. Page counts such as 10 then 8 follow from the 18 NOVA entries split across two pages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galneren.Waits;
import android.os.Looper;

import com.galneren.common.ModelRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sitestub.SiteServer;

/**
 * Each of the nine all-sources sources, made by ModelRegistry, against the site stand-in. Its data
 * set has one entry without a size ("Paper Moth", the 5th "NOVA" entry in the data set's order, 8th
 * newest, last by size or seeds), 18 "NOVA" entries and one Chinese title with an ed2k link.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSourcesTest {

	/**
	 * The entry's full name. TPB and st add a seed count after it.
	 */
	private static final String PAPER_MOTH = "Paper Moth (2016) DVDRip XviD-NOVA";

	@BeforeClass
	public static void startSites() {
		SiteServer.start();
	}

	/** The list the source hands back, or its error message. */
	private static Object search(String tag, String key, int page, SortOrder sort) {
		// The same 10 goes to every source, yet the page sizes asserted below differ: 15 for ZZSO,
		// 9 for clb and 10 for sobt.
		return Waits.answer(ModelRegistry.INSTANCE.modelFor(tag), key, page, 10, sort);
	}

	@SuppressWarnings("unchecked")
	private static List<MagnetLink> links(String tag, String key, int page, SortOrder sort) {
		// A String error answer throws ClassCastException at this cast.
		return (List<MagnetLink>) search(tag, key, page, sort);
	}

	private static MagnetLink named(List<MagnetLink> links, String prefix) {
		// Returns the first match in list order, or null when nothing matches.
		for (MagnetLink link : links) {
			if (link.getName().startsWith(prefix)) {
				return link;
			}
		}
		return null;
	}

	@Test
	public void zzsoFailsAPageWithAnEntryWithoutSize() {
		String zzso = ModelRegistry.INSTANCE.getZzsoModel();
		// by seeds the entry without size is the 18th: page 1 (15 a page) holds the others
		List<MagnetLink> hot = links(zzso, "NOVA", 1, SortOrder.HOT);
		// These are 15 of the 17 entries that have a size.
		assertEquals(15, hot.size());
		assertEquals("Silent Harbor (2018) 1080p WEB-DL H264-NOVA", hot.get(0).getName());
		assertEquals("magnet:?xt=urn:btih:" + hot.get(0).getHash(), hot.get(0).getLink());
		// Page 2 would hold entries 16 to 18, the last being the one without size, so the whole
		// page comes back empty.
		assertTrue(links(zzso, "NOVA", 2, SortOrder.HOT).isEmpty());
		// DEFAULT sorts by time, which puts it on page 1
		assertTrue(links(zzso, "NOVA", 1, SortOrder.DEFAULT).isEmpty());
	}

	@Test
	public void clbSkipsAnEntryWithoutSize() {
		String clb = ModelRegistry.INSTANCE.getClbModel();
		List<MagnetLink> page1 = links(clb, "NOVA", 1, SortOrder.DEFAULT);
		// 9 on page 1 plus 8 on page 2 makes 17: the 18 NOVA entries less the one without size.
		assertEquals(9, page1.size());
		assertNull(named(page1, "Paper Moth"));
		assertEquals(8, links(clb, "NOVA", 2, SortOrder.DEFAULT).size());
		assertEquals("The Last Lighthouse (2017) 1080p REMUX AVC-ORCA", links(clb, "Lighthouse", 1, SortOrder.SIZE).get(0).getName());
	}

	@Test
	public void btsoKeepsAnEntryWithoutSizeAndTakesTheHashFromTheLink() {
		String btso = ModelRegistry.INSTANCE.getBtsoModel();
		List<MagnetLink> nova = links(btso, "NOVA", 1, null);
		// All 18 entries come back on one page, the one without size included.
		assertEquals(18, nova.size());
		MagnetLink moth = named(nova, "Paper Moth");
		// Its size is an empty string, not null.
		assertEquals("", moth.getSize());
		assertEquals("5578e602267002827c29dcaf1371e8fa019640b8", moth.getHash());
		assertEquals(15, links(btso, "1080p", 2, null).size());
	}

	@Test
	public void cili001FailsAPageWithAnEntryWithoutSizeAndListsEd2kLinks() {
		String cili001 = ModelRegistry.INSTANCE.getCili001Model();
		// This source answers a failed page with the error text rather than an empty list, so
		// search is used here instead of links.
		assertEquals("搜索源发生错误, 请重试或选择其他源", search(cili001, "NOVA", 1, null));
		List<MagnetLink> links = links(cili001, "山海", 1, null);
		assertEquals(3, links.size());
		// The ed2k entry's name has no space before [ed2k].
		MagnetLink ed2k = named(links, "山海之间 (2020) 720p HDTV 国语中字[ed2k]");
		assertTrue(ed2k.getLink().startsWith("ed2k://"));
		assertEquals(5, links(cili001, "1080p", 2, null).size());
	}

	@Test
	public void sobtKeepsAnEntryWithoutSize() {
		String sobt = ModelRegistry.INSTANCE.getSobtModel();
		List<MagnetLink> nova = links(sobt, "NOVA", 1, SortOrder.DEFAULT);
		// 10 plus the 8 on page 2 makes all 18, so sobt keeps the entry without size, with a null
		// size.
		assertEquals(10, nova.size());
		assertNull(named(nova, "Paper Moth").getSize());
		assertEquals(8, links(sobt, "NOVA", 2, SortOrder.DEFAULT).size());
		assertEquals("The Last Lighthouse (2017) 720p HDTV x264-NOVA", links(sobt, "Lighthouse", 1, SortOrder.HOT).get(0).getName());
	}

	@Test
	public void tpbRefusesChineseKeysAndKeepsAnEntryWithoutSize() {
		String tpb = ModelRegistry.INSTANCE.getTpbModel();
		// A Chinese key yields an error text instead of a list.
		assertTrue(search(tpb, "山海", 1, SortOrder.DEFAULT) instanceof String);
		List<MagnetLink> nova = links(tpb, "NOVA", 1, SortOrder.DEFAULT);
		assertEquals(10, nova.size());
		MagnetLink moth = named(nova, PAPER_MOTH);
		// TPB appends the seed count in brackets to the name.
		assertEquals(PAPER_MOTH + " [SE 7]", moth.getName());
		// TPB leaves the size null, while btso, zooqle, kitty and st give an empty string.
		assertNull(moth.getSize());
		assertEquals(8, links(tpb, "NOVA", 2, SortOrder.DEFAULT).size());
		assertTrue(links(tpb, "Lighthouse", 1, SortOrder.TIME).get(0).getName().startsWith("The Last Lighthouse (2017) 1080p BluRay x265"));
	}

	@Test
	public void skyTorrentsSortsBySizeAndKeepsAnEntryWithoutSize() {
		String st = ModelRegistry.INSTANCE.getStModel();
		List<MagnetLink> last = links(st, "NOVA", 2, SortOrder.SIZE);
		// Sorted by size, the entry without size comes last: index 7 of page 2's eight, the 18th
		// overall.
		assertEquals(8, last.size());
		assertEquals(PAPER_MOTH + " [SE 7]", last.get(7).getName());
		assertEquals("", last.get(7).getSize());
		assertTrue(links(st, "Lighthouse", 1, SortOrder.HOT).get(0).getName().startsWith("The Last Lighthouse (2017) 720p HDTV"));
	}

	@Test
	public void zooqleKeepsAnEntryWithoutSize() {
		String zooqle = ModelRegistry.INSTANCE.getZooqleModel();
		MagnetLink moth = named(links(zooqle, "NOVA", 1, SortOrder.DEFAULT), PAPER_MOTH);
		assertEquals("", moth.getSize());
		assertEquals("5578e602267002827c29dcaf1371e8fa019640b8", moth.getHash());
		assertEquals(8, links(zooqle, "NOVA", 2, SortOrder.DEFAULT).size());
		assertTrue(links(zooqle, "Lighthouse", 1, SortOrder.SIZE).get(0).getName().startsWith("The Last Lighthouse (2017) 1080p REMUX"));
	}

	@Test
	public void torrentKittyReadsTheNoResultRowAsEmpty() {
		String kitty = ModelRegistry.INSTANCE.getTorrentKittyModel();
		// A key with no results gives an empty list, not an error text.
		assertTrue(links(kitty, "nosuchword", 1, null).isEmpty());
		assertEquals("", named(links(kitty, "NOVA", 1, null), PAPER_MOTH).getSize());
		// 18 entries, split as a first page and the 8 shown here.
		assertEquals(8, links(kitty, "NOVA", 2, null).size());
	}
}
