// Stand-in (site server, see SiteServer): the data set (torrents.txt) and the searches on it.
package sitestub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

final class Torrent {

	static final List<Torrent> ALL = load();

	final String name;
	final String hash;
	/** As the sites show it, or null when the data set leaves it out. */
	final String size;
	final long bytes;
	final String date;
	final int seeds;
	/** An ed2k link, or null. */
	final String ed2k;

	private Torrent(String[] fields) {
		name = fields[0];
		hash = fields[1];
		size = "-".equals(fields[2]) ? null : fields[2];
		bytes = size == null ? 0 : bytes(size);
		date = fields[3];
		seeds = Integer.parseInt(fields[4]);
		ed2k = fields.length > 5 ? fields[5] : null;
	}

	private static long bytes(String size) {
		String[] parts = size.split(" ");
		int power = "KMGT".indexOf(parts[1].charAt(0)) + 1;
		return (long) (Double.parseDouble(parts[0]) * Math.pow(1024, power));
	}

	private static List<Torrent> load() {
		List<Torrent> all = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Torrent.class.getResourceAsStream("torrents.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null; ) {
				if (!line.isBlank() && !line.startsWith("#")) {
					all.add(new Torrent(line.split("\t")));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return all;
	}

	String magnet() {
		return "magnet:?xt=urn:btih:" + hash;
	}

	/** The hash in 32 base32 characters, as some sites write it. */
	String base32() {
		String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
		StringBuilder out = new StringBuilder();
		int buffer = 0;
		int bits = 0;
		for (int i = 0; i < hash.length(); i += 2) {
			buffer = buffer << 8 | Integer.parseInt(hash.substring(i, i + 2), 16);
			for (bits += 8; bits >= 5; bits -= 5) {
				out.append(alphabet.charAt(buffer >> bits - 5 & 31));
			}
		}
		return out.toString();
	}

	/** The movie this is a copy of: the name before " (year)". */
	String title() {
		int paren = name.indexOf(" (");
		return paren < 0 ? name : name.substring(0, paren);
	}

	/**
	 * The torrents whose name holds every word of the key (any case), in the given order: "time"
	 * (newest first), "size" (largest first), "hot" (most seeds first), else as the data set lists
	 * them.
	 */
	static List<Torrent> find(String key, String order) {
		String[] words = key.toLowerCase(Locale.ROOT).trim().split("\\s+");
		List<Torrent> found = new ArrayList<>();
		for (Torrent torrent : ALL) {
			String name = torrent.name.toLowerCase(Locale.ROOT);
			boolean all = true;
			for (String word : words) {
				all &= name.contains(word);
			}
			if (all) {
				found.add(torrent);
			}
		}
		switch (order) {
			case "time":
				found.sort(Comparator.comparing((Torrent t) -> t.date).reversed());
				break;
			case "size":
				found.sort(Comparator.comparingLong((Torrent t) -> t.bytes).reversed());
				break;
			case "hot":
				found.sort(Comparator.comparingInt((Torrent t) -> t.seeds).reversed());
				break;
			default:
				break;
		}
		return found;
	}

	/** Page number page (from 1) of the list, size entries a page. */
	static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.min(list.size(), Math.max(0, (page - 1) * size));
		return list.subList(from, Math.min(list.size(), from + size));
	}

	/** The movies of these torrents, each once, in their order. */
	static List<String> titles(List<Torrent> torrents) {
		return new ArrayList<>(torrents.stream().map(Torrent::title).collect(Collectors.toCollection(LinkedHashSet::new)));
	}

	/** A movie's number on the movie sites: its place among all movies of the data set, from 1. */
	static int movieId(String title) {
		return titles(ALL).indexOf(title) + 1;
	}

	/** A line on movie number id for the movie sites: its year and how many copies it has. */
	static String about(int id) {
		List<Torrent> copies = movie(id);
		String name = copies.get(0).name;
		int paren = name.indexOf(" (");
		return (paren < 0 ? "" : name.substring(paren + 2, name.indexOf(')', paren)) + " · ") + copies.size() + " 个资源";
	}

	/** The torrents of movie number id (none for an unknown id). */
	static List<Torrent> movie(int id) {
		List<String> all = titles(ALL);
		String title = id >= 1 && id <= all.size() ? all.get(id - 1) : null;
		return ALL.stream().filter(t -> t.title().equals(title)).collect(Collectors.toList());
	}
}
