/*
 * Calls the movie sites' models through ModelRegistry.modelFor with a tag and checks what they
 * return from SiteServer. A listing model yields MovieItem entries. Each entry's search URL is
 * then the key for the matching resource model, which yields MagnetLink entries with hash, name
 * and size. Waits.answer turns the asynchronous search into a returned value, either the list or
 * an error text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import sitestub.SiteServer;

/** The movie sites' sources and their resource models, each as ModelRegistry creates it. */
@RunWith(RobolectricTestRunner.class)
public class MovieSourcesTest {

	@BeforeClass
	public static void sites() {
		// Started once before any test, so every model below is answered by it.
		SiteServer.start();
	}

	/** What the source at tag answers for key and page: its list, or its error text. */
	static Object search(String tag, String key, int page) {
		// Passes null for the last two arguments, where SearchSourcesTest passes 10 and a sort
		// order.
		return Waits.answer(ModelRegistry.INSTANCE.modelFor(tag), key, page, null, null);
	}

	@SuppressWarnings("unchecked")
	static List<LabelSource> list(String tag, String key, int page) throws InterruptedException {
		// A String error answer throws ClassCastException at this cast, because the erased target
		// type is List, so the test fails at the call.
		return (List<LabelSource>) search(tag, key, page);
	}

	@Test
	public void sfListsMoviesWithTheirPagesPosterAndLinks() throws InterruptedException {
		// the list's ad entry is skipped
		List<LabelSource> movies = list(ModelRegistry.dysfzTag, "lighthouse", 1);
		// One movie remains once the ad entry is dropped.
		assertEquals(1, movies.size());
		MovieItem movie = (MovieItem) movies.get(0);
		assertEquals("The Last Lighthouse", movie.getTitle());
		// the id is the file name of the movie's page; the poster is the page's
		assertEquals("http://www.dysfz.cc/" + movie.getSearchUrl() + ".html", movie.getDetailUrl());
		assertEquals("http://www.dysfz.cc/poster/" + movie.getSearchUrl() + ".png", movie.getPosterUrl());
		// The movie's search URL is the key for the resource model; page 1 holds all five links.
		List<LabelSource> links = list(ModelRegistry.dysfzResourceTag, movie.getSearchUrl(), 1);
		assertEquals(5, links.size());
		MagnetLink first = (MagnetLink) links.get(0);
		assertEquals("The Last Lighthouse (2017) 1080p BluRay x265 10bit-KESTREL[2022-06-10]", first.getName());
		assertEquals("7ffa029de3da9058d6aa27b5433065a392d71222", first.getHash());
		// The size comes back as text with its unit, as shown on the site.
		assertEquals("7.65 GB", first.getSize());
	}

	@Test
	public void dyListsMoviesByIdAndItsLinksTurnBase32IntoHexAndKeepEd2k() throws InterruptedException {
		MovieItem movie = (MovieItem) list(ModelRegistry.btdyTag, "山海", 1).get(0);
		assertEquals("山海之间", movie.getTitle());
		// The detail URL wraps the id between the dy prefix and .html.
		assertEquals("http://www.btbtdy.com/btdy/dy" + movie.getSearchUrl() + ".html", movie.getDetailUrl());
		List<LabelSource> links = list(ModelRegistry.btdyResourceTag, movie.getSearchUrl(), 1);
		assertEquals(3, links.size());
		MagnetLink magnet = (MagnetLink) links.get(0);
		// The link's base32 hash comes back as the 40-digit hex form, and getLink adds the magnet
		// prefix to it.
		assertEquals("59e986c99870f1f7a78aad92cef184f2eecea3de", magnet.getHash());
		assertEquals("magnet:?xt=urn:btih:59e986c99870f1f7a78aad92cef184f2eecea3de", magnet.getLink());
		assertEquals("1.09 GB", magnet.getSize());
		// an ed2k link is its own hash, its size in MB from the link
		MagnetLink ed2k = (MagnetLink) links.get(1);
		assertEquals("ed2k://|file|山海之间.2020.720p.HDTV.mkv|1171441388|62C015FDBA23160D2A2A647B5A594BD2|/", ed2k.getHash());
		assertEquals("山海之间 (2020) 720p HDTV 国语中字 [1.09 GB][ed2k]", ed2k.getName());
		// 1171441388 bytes from the link divided by 10^6 gives 1171.44, shown truncated as 1171M.
		assertEquals("1171M", ed2k.getSize());
	}

	@Test
	public void gaoQingFillsSummariesOnPageOneOnlyAndItsTableSkipsARowWithoutTwoLabels() throws InterruptedException {
		MovieItem movie = (MovieItem) list(ModelRegistry.gaoQingFmTag, "lighthouse", 1).get(0);
		assertEquals("The Last Lighthouse", movie.getTitle());
		// The summary joins the year and the resource count, five here, matching the five links
		// below.
		assertEquals("2017 · 5 个资源", movie.getSummary());
		// For gaoQingFm the search URL is the detail URL itself.
		assertEquals(movie.getDetailUrl(), movie.getSearchUrl());
		// Page 2 holds nothing.
		assertTrue(list(ModelRegistry.gaoQingFmTag, "lighthouse", 2).isEmpty());
		// that page's one answer comes on the main thread
		List<Thread> answers = new CopyOnWriteArrayList<>();
		ModelRegistry.INSTANCE.modelFor(ModelRegistry.gaoQingFmTag).search("lighthouse", list -> {
			answers.add(Thread.currentThread());
			return Unit.INSTANCE;
		}, null, 2, null);
		Waits.until(() -> !answers.isEmpty());
		// The only recorded thread must be the main looper's.
		assertEquals(List.of(Looper.getMainLooper().getThread()), answers);
		List<LabelSource> links = list(ModelRegistry.gaoQingFmResourceTag, movie.getSearchUrl(), 1);
		assertEquals(5, links.size());
		assertEquals("magnet:?xt=urn:btih:7ffa029de3da9058d6aa27b5433065a392d71222", ((MagnetLink) links.get(0)).getLink());
		// a row without its size label is skipped
		MovieItem moth = (MovieItem) list(ModelRegistry.gaoQingFmTag, "moth", 1).get(0);
		// The moth movie's table has only a row without its size label, so its link list is empty.
		assertTrue(list(ModelRegistry.gaoQingFmResourceTag, moth.getSearchUrl(), 1).isEmpty());
	}
}
