// Stand-in for the search sites and the hot-title service, which are not served here: one local
// HTTP (port 80) and HTTPS (port 443) server that tells the sites apart by the request's Host and
// answers from the data set beside it (torrents.txt). The app's URLs stay: the JVM setting
// -Djdk.net.hosts.file=stubs/sitestub/hosts points the hosts at 127.0.0.1, and the HTTPS key is the
// build's self-signed one (target/sitestub/sites.p12), which -Djavax.net.ssl.trustStore also trusts.
package sitestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SiteServer {

	/** The page form of each site, by host: one small class a site. */
	private static final Map<String, Site> SITES = new HashMap<>();

	static {
		// the hot-title service and the nine sites of the all-sources search
		SITES.put("oabt007.com", new Cili001());
		SITES.put("zhongzilou.com", new Zzso());
		SITES.put("www.clb.biz", new Clb());
		SITES.put("btio.pw", new Btso());
		SITES.put("sobt5.in", new Sobt());
		SITES.put("thepiratebay.org", new Tpb());
		SITES.put("www.skytorrents.lol", new SkyTorrents());
		SITES.put("zooqle.com", new Zooqle());
		SITES.put("www.torrentkitty.tv", new TorrentKitty());
		// the other sites of SearchActivity's tabs
		SITES.put("bthub.io", new Bthub());
		SITES.put("newbtkitty.org", new BtKitty());
		SITES.put("www.diaosisou.vip", new DiaoSiSou());
		// the movie sites
		SITES.put("www.dysfz.cc", new Dysfz());
		SITES.put("gaoqing.fm", new GaoQing());
		SITES.put("www.btbtdy.com", new Btbtdy());
		// ChaZhongZi, Cilimao, BtCherries, CiliWang
		SITES.put("chazhongzi1.com", new ChaZhongZi());
		SITES.put("www.cilimao.at", new Cilimao());
		SITES.put("www.btcherries.org", new BtCherries());
		SITES.put("www.ciliwang1.club", new CiliWang());
	}

	/** Hosts that answer HTTP 500 to every request, for the error cases. */
	private static final Set<String> FAILING = ConcurrentHashMap.newKeySet();

	private static HttpServer http;
	private static HttpsServer https;
	private static ExecutorService workers;

	private SiteServer() {
	}

	/**
	 * Starts the server on 127.0.0.1:80 and :443 (so the process must be allowed to bind them, as
	 * root is); does nothing when it is already up in this JVM.
	 */
	public static synchronized void start() {
		if (delegated("start")) {
			return;
		}
		if (http != null) {
			return;
		}
		try {
			InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
			workers = Executors.newCachedThreadPool(r -> {
				Thread thread = new Thread(r, "sitestub");
				thread.setDaemon(true);
				// a fault here is printed, not handed to the app's crash guard (every thread's default)
				thread.setUncaughtExceptionHandler((t, e) -> e.printStackTrace());
				return thread;
			});
			http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
			http.createContext("/", SiteServer::handle);
			http.setExecutor(workers);
			http.start();
			String keyStore = System.getProperty("javax.net.ssl.trustStore");
			if (keyStore == null) {
				System.err.println("sitestub: no javax.net.ssl.trustStore given, serving http only");
				return;
			}
			https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
			https.createContext("/", SiteServer::handle);
			https.setExecutor(workers);
			https.start();
		} catch (Exception e) {
			stop();
			throw new IllegalStateException("sitestub: cannot serve on 127.0.0.1:80/443", e);
		}
	}

	public static synchronized void stop() {
		if (delegated("stop")) {
			return;
		}
		if (http != null) {
			http.stop(0);
		}
		if (https != null) {
			https.stop(0);
		}
		if (workers != null) {
			workers.shutdownNow();
		}
		http = null;
		https = null;
		workers = null;
	}

	/** The given hosts answer HTTP 500 from now on; a call with none puts every host back. */
	public static void fail(String... hosts) {
		if (delegated("fail", (Object) hosts)) {
			return;
		}
		FAILING.clear();
		FAILING.addAll(Arrays.asList(hosts));
	}

	/**
	 * Robolectric loads this class again in each sandbox: every copy hands its calls to the one of
	 * the system class loader, so one server and one error switch serve the whole JVM.
	 */
	private static boolean delegated(String name, Object... args) {
		Class<?> home;
		try {
			home = Class.forName(SiteServer.class.getName(), true, ClassLoader.getSystemClassLoader());
		} catch (ClassNotFoundException e) {
			return false;
		}
		if (home == SiteServer.class) {
			return false;
		}
		try {
			for (Method method : home.getMethods()) {
				if (method.getName().equals(name)) {
					method.invoke(null, args);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	private static SSLContext sslContext(String path) throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(path)) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		// the first provider's: where Robolectric has put Conscrypt first, the JDK's own TLS fails
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"))
				.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
		Site site = SITES.get(host);
		Response response;
		if (site == null) {
			response = Response.status(404, "no such site: " + host);
		} else if (FAILING.contains(host)) {
			response = Response.status(500, "stand-in error for " + host);
		} else {
			try {
				response = site.answer(new Request(exchange, host));
			} catch (Exception e) {
				response = Response.status(500, String.valueOf(e));
			}
		}
		if (response.location != null) {
			exchange.getResponseHeaders().set("Location", response.location);
		}
		exchange.getResponseHeaders().set("Content-Type", response.type);
		byte[] body = "HEAD".equals(exchange.getRequestMethod()) ? new byte[0] : response.body;
		exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
