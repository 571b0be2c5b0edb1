package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A stand-in for the servers the project talks to, run on this machine: the game's statistics and
 * feedback servlet (www.game-stats.example/sql.jsp), the statistics library's upload servlets
 * (ctrack.example/log/servlet/strategy.do and push.do), the PK platform's server (op.jsp on
 * game.example and push.example, see PkServer), and the image, share and download hosts. It is not
 * the real thing: one small HTTP server that answers from what it has been sent and keeps every
 * request, in memory for tests (received) and in a log file for runs.
 *
 * The code's URLs stay as written; JVM settings bring them here (the pom's surefire argLine):
 * -Djdk.net.hosts.file=stubs/server/hosts maps the host names to 127.0.0.1 (the build copies it
 * with the address of -Dstand-in.address, so that two builds can run side by side);
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=80 sends every HttpURLConnection (images, the
 * statistics upload) through this server as a proxy, which dispatches the absolute-URI requests by
 * host: that keeps the fixed address 203.0.113.47 (icon URLs in EduParserImpl) on this machine.
 * Apache's DefaultHttpClient ignores those properties and resolves through the hosts file.
 * An https URL (the statistics upload) comes straight to port 443 by the hosts file: the server
 * answers there with a certificate for its host names that it makes with the JDK's keytool, and
 * that this JVM trusts from then on, as a phone trusts a certificate installed on it.
 * -Dstubs.server.address=a (default 127.0.0.1) and -Dstubs.server.port=n (default 80): where it
 * listens; -Dstubs.server.log=file (default target/stand-in-server.log).
 *
 * In process: start() (idempotent) and stop(); the test switches below. Standalone: main.
 */
public class StandInServer implements StandInServerMBean {

	private static final String[] SIG = { String.class.getName(), Object[].class.getName() };

	/** What a handler sees of one request; what it puts into kept is what the server keeps. */
	static final class Request {
		final String method, host, path, query;
		final Map<String, List<String>> headers;
		final byte[] body;
		final Map<String, String> kept = new LinkedHashMap<String, String>();

		Request(String method, String host, String path, String query,
				Map<String, List<String>> headers, byte[] body) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.query = query;
			this.headers = headers;
			this.body = body;
		}

		String header(String name) {
			for (Map.Entry<String, List<String>> e : headers.entrySet()) {
				if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
					return e.getValue().get(0);
				}
			}
			return null;
		}

		/** A query parameter, URL-decoded in the given charset; null when absent. */
		String param(String name, String charset) {
			if (query == null) {
				return null;
			}
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				if (key.equals(name)) {
					try {
						return URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), charset);
					} catch (Exception e) {
						return pair.substring(eq + 1);
					}
				}
			}
			return null;
		}

		String text() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	static final class Reply {
		final int status;
		final String type;
		final byte[] body;
		final Map<String, String> headers = new LinkedHashMap<String, String>();
		/** Bytes a second the body is sent at (a slow line); 0: at once. */
		int pace;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply text(int status, String text) {
			return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}

	interface Handler {
		Reply handle(Request request) throws Exception;
	}

	private static final class Route {
		final String host, path;
		final Handler handler;

		Route(String host, String path, Handler handler) {
			this.host = host;
			this.path = path;
			this.handler = handler;
		}

		/** A path ending in "/" is a prefix. */
		boolean matches(String host, String path) {
			return this.host.equals(host) && (this.path.endsWith("/") ? path.startsWith(this.path) : this.path.equals(path));
		}
	}

	final Statistics statistics = new Statistics();
	final PkServer pk = new PkServer(this);
	final Files files = new Files(this);

	/** Every path the code calls, by host; the first match answers. */
	private final List<Route> routes = Arrays.asList(
			new Route("ctrack.example", "/log/servlet/strategy.do", statistics::strategy),
			new Route("ctrack.example", "/log/servlet/push.do", statistics::push),
			new Route("www.game-stats.example", "/sql.jsp", GameStats::sql),
			new Route("game.example", "/cogame/v07/op.jsp", pk),
			new Route("game.example", "/cogame/community/op.jsp", pk),
			new Route("push.example", "/cogame/community/op.jsp", pk),
			new Route("games.example", "/cogame/share/share.jsp", files::sharePage),
			new Route("download.example", "/cogame/wap05/gapk.jsp", files::download),
			new Route("img.example", "/", files::image),
			new Route("share.example", "/", files::image),
			new Route("203.0.113.47", "/", files::image));

	private final List<Map<String, String>> received = new ArrayList<Map<String, String>>();
	private final Set<String> failing = new HashSet<String>();
	/** setDownloadPace: bytes a second of each download; 0: at once. */
	volatile int downloadPace;
	private HttpServer http;
	private HttpsServer https;
	private ExecutorService executor;
	private PrintWriter log;
	private String logFile;

	// ---- the static API (tests, the device, main) ----

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on port " + port() + ", requests logged to " + logFile());
		Thread.currentThread().join();
	}

	/** Starts the server unless one already runs in this JVM (under any class loader). */
	public static void start() {
		MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
		synchronized (mbs) {
			if (mbs.isRegistered(name())) {
				return;
			}
			StandInServer server = new StandInServer();
			try {
				server.open(port());
				mbs.registerMBean(server, name());
			} catch (Exception e) {
				server.close();
				throw new IllegalStateException("stand-in server did not start on "
						+ System.getProperty("stubs.server.address", "127.0.0.1") + ":" + port()
						+ " (another build on it? give that one -Dstand-in.address=127.0.0.2)", e);
			}
		}
	}

	public static void stop() {
		MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
		synchronized (mbs) {
			if (mbs.isRegistered(name())) {
				invoke("stop");
			}
		}
	}

	/** Forgets all requests and all state (players, arenas, messages, switches). */
	public static void reset() {
		invoke("reset");
	}

	/** Every request so far, oldest first; see received(String). */
	public static List<Map<String, String>> received() {
		return received(null);
	}

	/**
	 * The requests whose host, path or cmd equals what (all when null), oldest first. Each is a map
	 * with time, method, scheme, host, path, query, body (the text kept: the XML, the form, the unpacked
	 * JSON), status and reply, plus the fields read from it (the XML's elements under the root, the
	 * form's fields, "json" for an upload).
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> received(String what) {
		return (List<Map<String, String>>) invoke("received", what);
	}

	/** The latest request that received(what) lists, or null. */
	public static Map<String, String> last(String what) {
		List<Map<String, String>> list = received(what);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** While on, requests with this host, path or cmd get HTTP 500. */
	public static void fail(String what, boolean on) {
		invoke("fail", what, on);
	}

	/** strategy.do's answer: "interval" (value = ms), "dataRows" (value = rows) or any other type. */
	public static void setStrategy(String type, long value) {
		invoke("strategy", type, value);
	}

	/**
	 * Queues a message for the push poll (getmsgpushinfov06): type 1 update (data = the version it
	 * announces), 2 public, 3 PK (data = {"type":"3","id":battleid}), 4 coupon, 5 activity, 6
	 * private (data = the uid it is for, or empty for all), 7 other game (data = the game's data).
	 * Returns the message id.
	 */
	public static int queuePush(int type, String msginfo, String data) {
		return (Integer) invoke("push", type, msginfo, data);
	}

	/** A player who has not come through login (a rival); returns the uid. */
	public static String addPlayer(String communityid, String nickname, int score) {
		return (String) invoke("addPlayer", communityid, nickname, score);
	}

	/** The player's beans, or -1 for a device id the server does not know. */
	public static int beans(String communityid) {
		return (Integer) invoke("beans", communityid);
	}

	public static void setBeans(String communityid, int beans) {
		invoke("setBeans", communityid, beans);
	}

	/** An arena opened by that player (who pays for it); returns the battle id. */
	public static String addArena(String ownerCommunityid) {
		return (String) invoke("addArena", ownerCommunityid);
	}

	/** Ends an arena now: it is settled and its winner paid. */
	public static void endArena(String battleid) {
		invoke("endArena", battleid);
	}

	/** How many arenas a player may accept a day (default 10). */
	public static void setAcceptLimit(int perDay) {
		invoke("acceptLimit", perDay);
	}

	/** Downloads are sent at that many bytes a second (0, the default: at once), so they can be watched. */
	public static void setDownloadPace(int bytesPerSecond) {
		invoke("downloadPace", bytesPerSecond);
	}

	/** The next flash sale starts in that many seconds and lasts that long. */
	public static void setFlashSale(long startsInSeconds, long lastsSeconds) {
		invoke("flashSale", startsInSeconds, lastsSeconds);
	}

	public static String logFile() {
		return (String) invoke("logFile");
	}

	static int port() {
		return Integer.getInteger("stubs.server.port", 80);
	}

	private static ObjectName name() {
		try {
			return new ObjectName("stubs.server:type=StandInServer");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object invoke(String op, Object... args) {
		try {
			return ManagementFactory.getPlatformMBeanServer().invoke(name(), "call", new Object[] { op, args }, SIG);
		} catch (MBeanException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server not started (StandInServer.start())", e);
		}
	}

	// ---- the running server ----

	@Override
	public Object call(String op, Object[] a) {
		switch (op) {
		case "stop":
			close();
			try {
				ManagementFactory.getPlatformMBeanServer().unregisterMBean(name());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return null;
		case "reset":
			synchronized (received) {
				received.clear();
				failing.clear();
			}
			downloadPace = 0;
			statistics.reset();
			pk.reset();
			return null;
		case "received":
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			synchronized (received) {
				for (Map<String, String> r : received) {
					if (a[0] == null || a[0].equals(r.get("host")) || a[0].equals(r.get("path")) || a[0].equals(r.get("cmd"))) {
						list.add(Collections.unmodifiableMap(new LinkedHashMap<String, String>(r)));
					}
				}
			}
			return list;
		case "fail":
			synchronized (received) {
				if ((Boolean) a[1]) {
					failing.add((String) a[0]);
				} else {
					failing.remove(a[0]);
				}
			}
			return null;
		case "strategy":
			statistics.set((String) a[0], (Long) a[1]);
			return null;
		case "push":
			return pk.queuePush((Integer) a[0], (String) a[1], (String) a[2]);
		case "addPlayer":
			return pk.addPlayer((String) a[0], (String) a[1], (Integer) a[2]);
		case "beans":
			return pk.beans((String) a[0]);
		case "setBeans":
			pk.setBeans((String) a[0], (Integer) a[1]);
			return null;
		case "addArena":
			return pk.addArena((String) a[0]);
		case "endArena":
			pk.endArena((String) a[0]);
			return null;
		case "acceptLimit":
			pk.setAcceptLimit((Integer) a[0]);
			return null;
		case "flashSale":
			pk.setFlashSale((Long) a[0], (Long) a[1]);
			return null;
		case "downloadPace":
			downloadPace = (Integer) a[0];
			return null;
		case "logFile":
			return logFile;
		default:
			throw new IllegalArgumentException("unknown operation " + op);
		}
	}

	boolean failing(String what) {
		synchronized (received) {
			return what != null && failing.contains(what);
		}
	}

	private void open(int port) throws Exception {
		logFile = System.getProperty("stubs.server.log", "target/stand-in-server.log");
		File file = new File(logFile).getAbsoluteFile();
		file.getParentFile().mkdirs();
		logFile = file.getPath();
		// A run starts the file afresh; a server started again in the same JVM adds to it.
		boolean again = System.getProperty("stubs.server.logging") != null;
		System.setProperty("stubs.server.logging", "1");
		log = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, again), StandardCharsets.UTF_8), true);
		String address = System.getProperty("stubs.server.address", "127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 50);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::exchange);
		http.start();
		SSLContext tls = tls(address);
		SSLContext.setDefault(tls);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.setExecutor(executor);
		https.createContext("/", this::exchange);
		https.start();
	}

	/** The https side's key and certificate (made once, in java.io.tmpdir), trusted by this JVM. */
	private SSLContext tls(String address) throws Exception {
		char[] password = "stand-in".toCharArray();
		File store = new File(System.getProperty("java.io.tmpdir"), "stand-in-server-" + address + ".p12");
		if (!store.exists()) {
			StringBuilder names = new StringBuilder("SAN=dns:localhost");
			for (Route route : routes) {
				if (!Character.isDigit(route.host.charAt(0))) {
					names.append(",dns:").append(route.host);
				}
			}
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(password),
					"-alias", "stand-in", "-keyalg", "RSA", "-dname", "CN=stand-in server", "-ext", names.toString(),
					"-validity", "3650").redirectErrorStream(true).start();
			String said = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool: " + said);
			}
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return tls;
	}

	private void close() {
		if (https != null) {
			https.stop(0);
		}
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
		}
		if (log != null) {
			log.close();
		}
	}

	private void exchange(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		// A proxy request names its host in the request line; a direct one in the Host header.
		String host = uri.getHost();
		if (host == null) {
			host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		}
		Request request = new Request(ex.getRequestMethod(), host.toLowerCase(), uri.getPath(),
				uri.getRawQuery(), ex.getRequestHeaders(), ex.getRequestBody().readAllBytes());
		Reply reply;
		try {
			reply = answer(request);
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.text(500, "stand-in server error: " + e);
		}
		keep(request, reply, ex instanceof HttpsExchange ? "https" : "http");
		ex.getResponseHeaders().set("Content-Type", reply.type);
		for (Map.Entry<String, String> h : reply.headers.entrySet()) {
			ex.getResponseHeaders().set(h.getKey(), h.getValue());
		}
		boolean head = "HEAD".equals(request.method);
		ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length == 0 ? -1 : reply.body.length);
		if (!head && reply.pace > 0) {
			int piece = Math.max(1, reply.pace / 8);
			for (int at = 0; at < reply.body.length; at += piece) {
				ex.getResponseBody().write(reply.body, at, Math.min(piece, reply.body.length - at));
				ex.getResponseBody().flush();
				try {
					Thread.sleep(125);
				} catch (InterruptedException e) {
					break;
				}
			}
		} else if (!head) {
			ex.getResponseBody().write(reply.body);
		}
		ex.close();
	}

	private Reply answer(Request request) throws Exception {
		if (failing(request.host) || failing(request.path)) {
			return Reply.text(500, "stand-in failure for " + request.host + request.path);
		}
		for (Route route : routes) {
			if (route.matches(request.host, request.path)) {
				return route.handler.handle(request);
			}
		}
		return Reply.text(404, "the stand-in server has no " + request.host + request.path);
	}

	private void keep(Request request, Reply reply, String scheme) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
		r.put("method", request.method);
		r.put("scheme", scheme);
		r.put("host", request.host);
		r.put("path", request.path);
		r.put("query", request.query == null ? "" : request.query);
		if (!request.kept.containsKey("body")) {
			r.put("body", request.body.length == 0 ? "" : request.text());
		}
		r.putAll(request.kept);
		r.put("status", String.valueOf(reply.status));
		boolean text = reply.type.startsWith("text/") || reply.type.contains("json");
		r.put("reply", text ? new String(reply.body, StandardCharsets.UTF_8) : reply.type + ", " + reply.body.length + " bytes");
		StringBuilder fields = new StringBuilder();
		if (!r.get("body").startsWith("<")) {
			for (Map.Entry<String, String> e : request.kept.entrySet()) {
				if (!e.getKey().equals("body") && !e.getKey().equals("json")) {
					fields.append(fields.length() == 0 ? "" : "; ").append(e.getKey()).append('=').append(e.getValue());
				}
			}
		}
		synchronized (received) {
			received.add(r);
			log.println(r.get("time") + " " + r.get("method") + " " + scheme + "://" + r.get("host") + r.get("path")
					+ (r.get("query").isEmpty() ? "" : "?" + r.get("query"))
					+ (r.containsKey("cmd") ? " cmd=" + r.get("cmd") : "") + " -> " + r.get("status")
					+ "\n  sent: " + oneLine(r.get("body")) + (fields.length() == 0 ? "" : "\n  fields: " + oneLine(fields.toString())) + "\n  reply: " + oneLine(r.get("reply")));
		}
	}

	private static String oneLine(String s) {
		s = s.replace("\r", "").replace("\n", "\\n");
		return s.length() > 2000 ? s.substring(0, 2000) + "..." : s;
	}
}
