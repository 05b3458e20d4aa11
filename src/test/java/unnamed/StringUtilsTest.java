/*
 * Checks the StringUtilsKt helpers that convert and recognise torrent hashes and links, using one
 * info hash written two ways: HEX with 40 hex digits and BASE32 with 32 base-32 characters, which
 * the tests expect to convert to the same value. The tests cover turning either form into a magnet
 * link, telling magnet and ed2k links apart, pulling a hash out of a link or page URL, and picking
 * the first character of a title for display.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The magnet and hash rules that the search, copy and favourite jobs rest on. */
public class StringUtilsTest {

	private static final String HEX = "c12fe1c06bba254a9dc9f519b335aa7c1367a88a";
	private static final String BASE32 = "YEX6DQDLXISUVHOJ6UM3GNNKPQJWPKEK";

	@Test
	public void hashesBecomeMagnetLinks() {
		assertEquals("magnet:?xt=urn:btih:" + HEX, StringUtilsKt.hashToMagnet(HEX));
		assertEquals(HEX, StringUtilsKt.hash32To40(BASE32));
		// A hash that is already hex passes through hash32To40 unchanged.
		assertEquals(HEX, StringUtilsKt.hash32To40(HEX));
		// Lower-case base-32 input converts to the same hex, so case does not matter to the
		// conversion.
		assertEquals("magnet:?xt=urn:btih:" + HEX, StringUtilsKt.hashToMagnet(StringUtilsKt.hash32To40(BASE32.toLowerCase())));
	}

	@Test
	public void magnetAndEd2kLinksAreTold() {
		assertTrue(StringUtilsKt.isMagnetLink("magnet:?xt=urn:btih:" + HEX + "&dn=ubuntu"));
		// A bare hash in either form also counts as a magnet link.
		assertTrue(StringUtilsKt.isMagnetLink(HEX));
		assertTrue(StringUtilsKt.isMagnetLink(BASE32));
		assertFalse(StringUtilsKt.isMagnetLink("http://www.example.com/search/ubuntu"));
		// An ed2k link holds a 32-digit hex hash, but it must still not count as a magnet link.
		assertFalse(StringUtilsKt.isMagnetLink("ed2k://|file|ubuntu.iso|1024|" + HEX.substring(0, 32) + "|/"));
		assertTrue(StringUtilsKt.isEd2kLink("ed2k://|file|ubuntu.iso|1024|" + HEX.substring(0, 32) + "|/"));
		assertFalse(StringUtilsKt.isEd2kLink("magnet:?xt=urn:btih:" + HEX));
	}

	@Test
	public void findHashTakesTheHashFromAMagnetOrAPageUrl() {
		assertEquals(HEX, StringUtilsKt.findHash("magnet:?xt=urn:btih:" + HEX + "&dn=ubuntu"));
		assertEquals(HEX, StringUtilsKt.findHash("http://www.example.com/torrent/" + HEX + ".html"));
		// The base-32 form comes back as found, without conversion to hex.
		assertEquals(BASE32, StringUtilsKt.findHash("magnet:?xt=urn:btih:" + BASE32));
		// With no hash in the URL the result is null, not an empty string.
		assertNull(StringUtilsKt.findHash("http://www.example.com/search/ubuntu/1"));
	}

	@Test
	public void takeFirstWordPicksTheIconCharacter() {
		// Brackets are skipped, so the first character inside 【】 is taken.
		assertEquals("高", StringUtilsKt.takeFirstWord("【高清】复仇者联盟"));
		assertEquals("U", StringUtilsKt.takeFirstWord("[ Ubuntu 18.04 ]"));
		// When there are only brackets, the closing one is returned.
		assertEquals("》", StringUtilsKt.takeFirstWord("《》"));
		assertEquals("", StringUtilsKt.takeFirstWord(""));
	}
}
