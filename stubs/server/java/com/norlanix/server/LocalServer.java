/*
 * Startup loads every .tsv file in the data folder as a table, plus two properties files, binds
 * both ports, registers the routes and only then starts the listeners. Each exchange is parsed
 * into a Req, logged, checked against its path and host, and handled while holding the server's
 * lock, so handlers and the test hooks never overlap. A Req.Fail becomes its status with a
 * plain-text message; any other runtime exception becomes a 500 with the exception's text.
 */
package com.norlanix.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the app's own backend servers, which can't be had: every {@code http://….example}
 * host the app calls. A plain JDK HTTP server on 127.0.0.1, ports 8080 and 80 (stubs/hosts points
 * the host names here), with one handler per path, answering only on the host(s) the app calls
 * that path on. Each answer is computed from the data files in stubs/server/data (another folder
 * through -Dlocalserver.data) and from the request: filters, paging, the device ids it hands out,
 * and the favourites, reports, feedback and shares it stores in memory.
 * <p>
 * Tests call {@link #start()} (once per JVM; later calls do nothing) and change or read the
 * server's state through the other static methods. Robolectric loads test classes again in each
 * sandbox, so these calls are handed to the copy of this class that the system class loader holds:
 * there is one server per JVM. By hand: {@code java -cp target/test-classes com.norlanix.server.LocalServer}.
 */
public final class LocalServer {

	interface Handler {
		void handle(Req r) throws IOException;
	}

	private static final int[] PORTS = { 8080, 80 };
	private static final String CARD_API = "card-api.host.example";
	/** Image columns: table, column, width and height (a number or a column), the setting of the prefix that serves them. */
	private static final String[][] IMAGES = { { "banks", "logo", "48", "48", "img_prefix" },
			{ "ads", "ad_img", "320", "120", "img_prefix" }, { "ads", "intro_img", "320", "480", "img_prefix" },
			{ "events", "img", "200", "150", "img_prefix" }, { "merchants", "img", "120", "90", "img_prefix" },
			{ "recommend", "icon", "48", "48", "link_img_prefix" }, { "goods", "pic", "width", "height", "image_prefix" },
			{ "goods_images", "pic", "width", "height", "image_prefix" }, { "goods", "avatar", "40", "40", "image_prefix" },
			{ "goods_comments", "avatar", "40", "40", "image_prefix" } };
	private static final Set<String> NATIVE_TOOLS = new HashSet<>(Arrays.asList("repayment", "instalment", "crd", "rate"));
	/**
	 * Non-null only when this copy was loaded by a loader other than the system one and the system
	 * loader holds a different copy; every hook then forwards to that copy by reflection, so all
	 * sandboxes share one server.
	 */
	private static final Class<?> HOME = home();
	private static LocalServer server;

	private final Path dir;
	private final List<HttpServer> listeners = new ArrayList<>();
	private final Map<String, Table> tables = new HashMap<>();
	private final Map<String, String> settings = new LinkedHashMap<>();
	private final Map<String, String> rates = new LinkedHashMap<>();
	private final Map<String, Integer> devices = new LinkedHashMap<>();
	private final Map<String, List<Integer>> favourites = new HashMap<>();
	private final Map<String, List<Map<String, String>>> stored = new HashMap<>();
	private final List<String> requests = new ArrayList<>();

	private LocalServer(Path dir) {
		this.dir = dir;
	}

	public static void main(String[] args) {
		start();
		System.out.println("LocalServer: 127.0.0.1:8080 and :80, data from " + server.dir.toAbsolutePath());
	}

	// ---- hooks for tests (each is handed to the system class loader's copy) ----

	/** Starts the server with the data files' state, unless it runs already. */
	public static synchronized void start() {
		if (HOME != null) {
			call("start", new Class<?>[0]);
			return;
		}
		if (server == null) {
			LocalServer starting = new LocalServer(Paths.get(System.getProperty("localserver.data", "stubs/server/data")));
			try {
				starting.load();
				starting.listen();
			} catch (IOException e) {
				throw new IllegalStateException("local server: " + e, e);
			}
			server = starting;
		}
	}

	/** Reloads the data files and forgets devices, favourites, stored posts and the request log. */
	public static void reset() {
		if (HOME != null) {
			call("reset", new Class<?>[0]);
			return;
		}
		LocalServer s = running();
		synchronized (s) {
			try {
				s.load();
			} catch (IOException e) {
				throw new IllegalStateException("local server: " + e, e);
			}
		}
	}

	/** The version code version.php answers (and whose apk is served); the data's default is 1. */
	public static void setVersionCode(int versionCode) {
		set("version_code", String.valueOf(versionCode));
	}

	/** Changes a setting of settings.properties (version_code, pub_info, img_prefix, page_size, ...). */
	public static void set(String key, String value) {
		if (HOME != null) {
			call("set", new Class<?>[] { String.class, String.class }, key, value);
			return;
		}
		LocalServer s = running();
		synchronized (s) {
			s.settings.put(key, value);
		}
	}

	/** Adds a row to a data table (the name of its .tsv file), from column/value pairs. */
	public static void addRow(String table, String... columnValuePairs) {
		if (HOME != null) {
			call("addRow", new Class<?>[] { String.class, String[].class }, table, columnValuePairs);
			return;
		}
		LocalServer s = running();
		synchronized (s) {
			Map<String, String> values = new LinkedHashMap<>();
			for (int k = 0; k + 1 < columnValuePairs.length; k += 2) {
				values.put(columnValuePairs[k], columnValuePairs[k + 1]);
			}
			s.table(table).add(values);
		}
	}

	/** Every request so far, as "METHOD host/path?query". */
	@SuppressWarnings("unchecked")
	public static List<String> requests() {
		if (HOME != null) {
			return (List<String>) call("requests", new Class<?>[0]);
		}
		LocalServer s = running();
		synchronized (s) {
			return new ArrayList<>(s.requests);
		}
	}

	/**
	 * What the server stored of one kind: "register", "login", "report", "unknown_city",
	 * "module_hit", "feedback" or "share"; each entry holds the request's host and parameters.
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> stored(String kind) {
		if (HOME != null) {
			return (List<Map<String, String>>) call("stored", new Class<?>[] { String.class }, kind);
		}
		LocalServer s = running();
		synchronized (s) {
			return new ArrayList<>(s.stored.getOrDefault(kind, new ArrayList<>()));
		}
	}

	/** The item ids a device has as favourites in a module (1 offers, 2 merchants), newest first. */
	@SuppressWarnings("unchecked")
	public static List<Integer> favourites(int imeiId, int moduleId) {
		if (HOME != null) {
			return (List<Integer>) call("favourites", new Class<?>[] { int.class, int.class }, imeiId, moduleId);
		}
		LocalServer s = running();
		synchronized (s) {
			return new ArrayList<>(s.favourites.getOrDefault(imeiId + "/" + moduleId, new ArrayList<>()));
		}
	}

	private static LocalServer running() {
		start();
		return server;
	}

	private static Class<?> home() {
		ClassLoader system = ClassLoader.getSystemClassLoader();
		if (LocalServer.class.getClassLoader() == system) {
			return null;
		}
		try {
			Class<?> home = Class.forName(LocalServer.class.getName(), true, system);
			return home == LocalServer.class ? null : home;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private static Object call(String name, Class<?>[] types, Object... args) {
		try {
			return HOME.getMethod(name, types).invoke(null, args);
		} catch (InvocationTargetException e) {
			// Unwraps the reflective wrapper so that a hook's own RuntimeException, such as "no
			// table x", reaches the test as itself.
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- data ----

	private void load() throws IOException {
		if (!Files.isDirectory(dir)) {
			throw new IOException("no data folder " + dir.toAbsolutePath());
		}
		tables.clear();
		try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.tsv")) {
			for (Path file : files) {
				String name = file.getFileName().toString();
				tables.put(name.substring(0, name.length() - 4), Table.load(file));
			}
		}
		settings.clear();
		settings.putAll(properties(dir.resolve("settings.properties")));
		rates.clear();
		rates.putAll(properties(dir.resolve("bank_ratings.properties")));
		devices.clear();
		favourites.clear();
		stored.clear();
		requests.clear();
	}

	/** key=value lines in file order; # starts a comment, \n in a value is a line break. */
	private static Map<String, String> properties(Path file) throws IOException {
		Map<String, String> values = new LinkedHashMap<>();
		for (String line : Files.readAllLines(file, UTF_8)) {
			line = line.trim();
			int eq = line.indexOf('=');
			if (!line.startsWith("#") && eq > 0) {
				values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim().replace("\\n", "\n"));
			}
		}
		return values;
	}

	private Table table(String name) {
		Table table = tables.get(name);
		if (table == null) {
			throw new IllegalArgumentException("no table " + name + " in " + dir);
		}
		return table;
	}

	private String setting(String key) {
		String value = settings.get(key);
		if (value == null) {
			throw new IllegalStateException("no setting " + key);
		}
		return value;
	}

	private int intSetting(String key) {
		return Integer.parseInt(setting(key).trim());
	}

	private Map<String, String> store(String kind, Req r, String... extra) {
		Map<String, String> entry = new LinkedHashMap<>();
		entry.put("host", r.host);
		for (String name : r.params.keySet()) {
			entry.put(name, r.get(name));
		}
		for (int k = 0; k + 1 < extra.length; k += 2) {
			entry.put(extra[k], extra[k + 1]);
		}
		stored.computeIfAbsent(kind, x -> new ArrayList<>()).add(entry);
		return entry;
	}

	// ---- serving ----

	private void listen() throws IOException {
		for (int port : PORTS) {
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
				http.setExecutor(Executors.newFixedThreadPool(4, task -> {
					Thread thread = new Thread(task, "local-server-" + port);
					thread.setDaemon(true);
					return thread;
				}));
				listeners.add(http);
			} catch (IOException e) {
				for (HttpServer http : listeners) {
					http.stop(0);
				}
				throw new IOException("cannot listen on 127.0.0.1:" + port + " (" + e.getMessage() + ")", e);
			}
		}
		// Contexts are created before any listener starts, so no request can arrive before its
		// route exists.
		routes();
		for (HttpServer http : listeners) {
			http.start();
		}
	}

	private static String[] on(String... hosts) {
		return hosts;
	}

	/** A path ending in "/" takes what follows it; hosts null means the handler checks the host. */
	private void route(String path, String[] hosts, Handler handler) {
		for (HttpServer http : listeners) {
			http.createContext(path, exchange -> serve(exchange, path, hosts, handler));
		}
	}

	private void serve(HttpExchange exchange, String path, String[] hosts, Handler handler) {
		try {
			Req r;
			try {
				r = new Req(exchange);
			} catch (IllegalArgumentException e) {
				exchange.sendResponseHeaders(400, -1);
				return;
			}
			synchronized (this) {
				requests.add(r.method + " " + r.host + r.target());
				try {
					// createContext matches by prefix, so exact paths are checked here:
					// "/version.phpx" gives 404. A route ending in "/" needs at least one more
					// character, so a bare "/apk/" also gives 404.
					boolean pathOk = path.endsWith("/") ? r.path.length() > path.length() : r.path.equals(path);
					if (!pathOk || (hosts != null && !Arrays.asList(hosts).contains(r.host))) {
						throw new Req.Fail(404, "not found: " + r.host + r.path);
					}
					handler.handle(r);
				} catch (Req.Fail fail) {
					r.send(fail.status, "text/plain; charset=utf-8", fail.getMessage().getBytes(UTF_8));
				} catch (RuntimeException e) {
					r.send(500, "text/plain; charset=utf-8", e.toString().getBytes(UTF_8));
				}
			}
		} catch (IOException e) {
			// the client went away; nothing to answer
		} finally {
			exchange.close();
		}
	}

	private void routes() {
		// startup (LoadingActivity, MoreActivity)
		route("/version.php", on("card-api.service.example"),
				r -> r.json(map("code", intSetting("version_code"), "pub_info", setting("pub_info"))));
		route("/imei.php", on("backend.example"), this::imei);
		route("/api/const.php", on("config.example"), this::constants);
		route("/message.php", on("messages.example"), this::message);
		route("/del_data.php", on("backend.example"), this::deleteExpired);
		route("/ad.php", on("backend.example"), this::ads);
		route("/apk/", on("card.host.example", "apk-server.example"), this::apk);
		route("/upload/", null, this::image);
		// data feeds (CynChrousDataService, LocationService, RepayRemindActivity)
		route("/bank.php", on("findbank-api.host.example"), r -> {
			if (!"fulllist".equals(r.need("act"))) {
				throw new Req.Fail(400, "unknown act");
			}
			r.json(table("banks").rows);
		});
		route("/v2/merchants_type.php", on(CARD_API), r -> r.json(table("merchants_type").rows));
		route("/bank_ratings.php", on(CARD_API), r -> r.json(rates));
		route("/credit_stage_bank.php", on(CARD_API), r -> r.json(table("credit_stage_bank").rows));
		route("/credit_stage_info.php", on(CARD_API), r -> r.json(table("credit_stage_info").rows));
		route("/credit_stage_rate.php", on(CARD_API), r -> r.json(table("credit_stage_rate").rows));
		route("/unknown_city.php", on(CARD_API), r -> {
			r.need("city_name");
			store("unknown_city", r);
			r.text("1");
		});
		route("/module_hit.php", on("api.sample.example"), r -> {
			r.needNum("imei_id");
			r.needNum("module_id");
			store("module_hit", r);
			r.text("1");
		});
		route("/report.php", on("api.example", "server.example"), this::report);
		// web pages
		route("/android/branch_geo.php", on("card.bankfinder.example"), this::branches);
		route("/android/event.php", on("offers.example"), this::events);
		route("/android/event_item.php", on("mobile.example", "offers.example", "server.example"), this::event);
		route("/android/merchant_item.php", on("mobile.example", "service.example", "server.example", "discount.example"),
				this::merchant);
		route("/android/merchant_list.php", on("mobile.example"), this::merchantList);
		route("/android/dazhe_shops.php", on("discount.example"), this::discountShops);
		route("/android/search.php", on("service.example"), this::search);
		route("/android/fav_add.php", on("card.site.example", "api.card-service.example"), r -> favourite(r, true));
		route("/android/fav_cancel.php", on("card.site.example", "api.card-service.example"), r -> favourite(r, false));
		route("/android/fav_list.php", on("server.example"), this::favouriteList);
		route("/android/tool.php", on("finance.example"), this::tools);
		route("/android/intro.html", on("service.example"), r -> r.html(Files.readString(dir.resolve("intro.html"), UTF_8)));
		route("/api/webview/feedback.php", on("link.xingguo.example"), this::feedback);
		route("/api/webview/index.php", on("link.xingguo.example", "link.service.example"), this::recommend);
		// 眯眯购 (port 80)
		route("/api.php/v2/assist/system_config", on("www.shop-portal.example"), r -> {
			r.need("vvid");
			r.json(map("image_prefix", setting("image_prefix")));
		});
		route("/api.php/open2/goods/list", on("shop.example"), this::goodsList);
		route("/api.php//open2/goods/show/", on("shop.example"), this::goodsShow);
		route("/api.php/v1/share/goods/", on("shop.example"), this::share);
	}

	// ---- startup ----

	private void imei(Req r) throws IOException {
		String act = r.need("act");
		if ("register".equals(act)) {
			String imei = r.need("imei");
			Integer id = devices.get(imei);
			if (id == null) {
				// Ids count up from 1 in order of first registration, and an IMEI that registers
				// again gets its old id back. reset() clears the map, so numbering starts over.
				id = devices.size() + 1;
				devices.put(imei, id);
			}
			store("register", r, "id", String.valueOf(id));
			r.text(String.valueOf(id));
		} else if ("login".equals(act)) {
			int id = r.needNum("imei_id");
			store("login", r);
			r.text(devices.containsValue(id) ? "1" : "0");
		} else {
			throw new Req.Fail(400, "unknown act " + act);
		}
	}

	private void constants(Req r) throws IOException {
		if (r.needNum("pid") != 1) {
			throw new Req.Fail(404, "no constants for pid " + r.get("pid"));
		}
		r.json(map("img_prefix", setting("img_prefix"), "link_img_prefix", setting("link_img_prefix"), "commonbanklimit",
				intSetting("commonbanklimit")));
	}

	/** The newest note of the type, or an empty body when there is none. */
	private void message(Req r) throws IOException {
		if (!"updatenotes".equals(r.need("act"))) {
			throw new Req.Fail(400, "unknown act");
		}
		int type = r.needNum("type");
		Row newest = null;
		for (Row note : table("messages").rows) {
			if (note.i("type") == type && (newest == null || note.i("lastupdate") > newest.i("lastupdate"))) {
				newest = note;
			}
		}
		if (newest == null) {
			r.text("");
		} else {
			r.json(newest.only("lastupdate", "info"));
		}
	}

	/** Marks the offers (bank_news) whose end date has passed: t_column is set to val. */
	private void deleteExpired(Req r) throws IOException {
		if (!"bank_news".equals(r.need("m"))) {
			throw new Req.Fail(400, "unknown table " + r.get("m"));
		}
		Table events = table("events");
		String column = r.need("t_column");
		if (!events.types.containsKey(column)) {
			throw new Req.Fail(400, "unknown column " + column);
		}
		Object value = "int".equals(events.types.get(column)) ? (Object) r.needNum("val") : r.need("val");
		String today = LocalDate.now().toString();
		int count = 0;
		for (Row event : events.rows) {
			// Compares yyyy-MM-dd strings, the form LocalDate.toString gives, which sort in date
			// order as long as end_time uses that form. Rows that already hold the value are left
			// alone, so count only counts real changes.
			if (event.s("end_time").compareTo(today) < 0 && !event.s(column).equals(String.valueOf(value))) {
				event.put(column, value);
				count++;
			}
		}
		r.json(map("m", "bank_news", "count", count));
	}

	/** Ads for the city (or its whole province) and for any of the banks (or all banks), newest first. */
	private void ads(Req r) throws IOException {
		String city = String.valueOf(r.needNum("city_id"));
		Set<String> banks = new HashSet<>(r.all("bank_id[]"));
		List<Row> found = new ArrayList<>();
		for (Row ad : table("ads").rows) {
			boolean cityOk = ad.i("province_id") == 0 || Arrays.asList(ad.s("city_id").split("\\|")).contains(city);
			boolean bankOk = ad.s("bank_cd").isEmpty() || Arrays.stream(ad.s("bank_cd").split("\\|")).anyMatch(banks::contains);
			if (cityOk && bankOk) {
				found.add(ad);
			}
		}
		found.sort(Comparator.comparing((Row ad) -> ad.s("lastupdate")).reversed());
		r.json(found);
	}

	/** Only the apk of the version code version.php answers exists. */
	private void apk(Req r) throws IOException {
		Matcher m = Pattern.compile("/apk/CreditcardLife_(\\d+)\\.apk").matcher(r.path);
		if (!m.matches() || Integer.parseInt(m.group(1)) != intSetting("version_code")) {
			throw new Req.Fail(404, "no such apk");
		}
		r.send(200, "application/vnd.android.package-archive", Binaries.apk(intSetting("version_code")));
	}

	/** A placeholder PNG for each image the data names, under the prefix that serves it. */
	private void image(Req r) throws IOException {
		String name = clean(r.path.substring("/upload/".length()));
		for (String[] spec : IMAGES) {
			URI prefix = URI.create(setting(spec[4]));
			if (!r.host.equals(prefix.getHost())) {
				continue;
			}
			for (Row row : table(spec[0]).rows) {
				if (!row.s(spec[1]).isEmpty() && clean(row.s(spec[1])).equals(name)) {
					r.send(200, "image/png", Binaries.png(size(row, spec[2]), size(row, spec[3]), Binaries.colourOf(name)));
					return;
				}
			}
		}
		throw new Req.Fail(404, "no image " + name);
	}

	private static String clean(String path) {
		return path.replaceAll("/+", "/").replaceFirst("^/", "");
	}

	private static int size(Row row, String spec) {
		return Character.isDigit(spec.charAt(0)) ? Integer.parseInt(spec) : row.i(spec);
	}

	/** Stores a report: "branch does not exist" on api.example, a wrong or new branch on server.example. */
	private void report(Req r) throws IOException {
		if (!"POST".equals(r.method)) {
			throw new Req.Fail(405, "POST only");
		}
		String act = r.need("act");
		if ("api.example".equals(r.host)) {
			if (!"notexisted".equals(act)) {
				throw new Req.Fail(400, "unknown act " + act);
			}
			r.need("branch_id");
			r.need("name");
		} else {
			if ("posterror".equals(act)) {
				r.needNum("branch_id");
			} else if (!"postnew".equals(act)) {
				throw new Req.Fail(400, "unknown act " + act);
			}
			for (String name : new String[] { "bran_cd", "type", "name", "geo_address", "latitude", "longitude" }) {
				r.need(name);
			}
			r.num("bran_cd", 0);
			r.num("type", 0);
			r.real("latitude");
			r.real("longitude");
		}
		store("report", r);
		r.json(map("status", 1, "id", stored.get("report").size()));
	}

	// ---- web pages ----

	private int page(Req r) {
		int page = r.num("page", 1);
		if (page < 1) {
			throw new Req.Fail(400, "bad page " + page);
		}
		return page;
	}

	private <T> List<T> slice(List<T> all, int page) {
		int size = intSetting("page_size");
		// With page_size 10 and 25 rows, page 3 gives rows 20 to 24 and page 4 an empty list.
		// more() is then true for page 2 (20 < 25) and false for page 3 (30 < 25 fails).
		int from = Math.min(all.size(), (page - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private boolean more(List<?> all, int page) {
		return page * intSetting("page_size") < all.size();
	}

	private static void byDistance(List<Row> rows, double lat, double lng) {
		// A position of (0,0) means none was given: rows keep their table order, and distance()
		// writes no text for them.
		if (lat != 0 || lng != 0) {
			rows.sort(Comparator.comparingDouble(row -> km(row, lat, lng)));
		}
	}

	private static double km(Row row, double lat, double lng) {
		double dLat = Math.toRadians(row.d("latitude") - lat);
		double dLng = Math.toRadians(row.d("longitude") - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(row.d("latitude"))) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	private static String distance(Row row, double lat, double lng) {
		return lat == 0 && lng == 0 ? "" : String.format(Locale.ROOT, "距离%.1f公里", km(row, lat, lng));
	}

	private String bankName(Row row) {
		Row bank = table("banks").find("bank_cd", row.i("bank_cd"));
		return bank == null ? "" : bank.s("bank_name");
	}

	/** Branches (type 1) or ATMs (type 2) of a bank (0 all) in a city, nearest first; act=detail answers one as JSON. */
	private void branches(Req r) throws IOException {
		String act = r.need("act");
		if ("detail".equals(act)) {
			Row branch = table("branches").find("id", r.needNum("id"));
			if (branch == null) {
				throw new Req.Fail(404, "no branch " + r.get("id"));
			}
			r.json(List.of(branch.only("id", "bank_cd", "type", "name", "address", "phone_number", "latitude", "longitude",
					"sys_city_id")));
			return;
		}
		if (!"html".equals(act)) {
			throw new Req.Fail(400, "unknown act " + act);
		}
		int bank = r.num("bank_cd", 0);
		int city = r.num("city_id", 0);
		int type = r.needNum("type");
		double lat = r.real("x");
		double lng = r.real("y");
		List<Row> found = new ArrayList<>();
		for (Row branch : table("branches").rows) {
			if ((bank == 0 || branch.i("bank_cd") == bank) && (city == 0 || branch.i("sys_city_id") == city)
					&& branch.i("type") == type) {
				found.add(branch);
			}
		}
		byDistance(found, lat, lng);
		int page = page(r);
		List<String> items = new ArrayList<>();
		for (Row branch : slice(found, page)) {
			items.add(Pages.item("branch_geo.php?act=detail&id=" + branch.s("id"), null, branch.s("name"), branch.s("address"),
					"电话：" + branch.s("phone_number"), distance(branch, lat, lng)));
		}
		r.html(Pages.list(type == 2 ? "ATM" : "银行网点", "BranchGetData", items, page, more(found, page), ""));
	}

	/** Offers of the banks (a comma list; empty, 0 or "null" for all), type (0 all) and city (0 all), newest first. */
	private void events(Req r) throws IOException {
		if (!"html".equals(r.need("act"))) {
			throw new Req.Fail(400, "unknown act");
		}
		String bankParam = r.get("bank_cd", "").trim();
		Set<String> banks = new HashSet<>();
		for (String bank : bankParam.split(",")) {
			if (!bank.trim().isEmpty() && !"null".equals(bank.trim()) && !"0".equals(bank.trim())) {
				banks.add(bank.trim());
			}
		}
		int type = r.num("type", 0);
		String city = String.valueOf(r.num("city_id", 0));
		List<Row> found = new ArrayList<>();
		for (Row event : table("events").rows) {
			List<String> cities = Arrays.asList(event.s("city_id").split("\\|"));
			if (event.i("is_del") == 0 && (banks.isEmpty() || banks.contains(event.s("bank_cd")))
					&& (type == 0 || event.i("type") == type) && ("0".equals(city) || cities.contains("0") || cities.contains(city))) {
				found.add(event);
			}
		}
		found.sort(Comparator.comparingInt((Row event) -> event.i("id")).reversed());
		int page = page(r);
		r.html(Pages.list("优惠活动", "AjaxGetData", eventItems(slice(found, page)), page, more(found, page), ""));
	}

	private List<String> eventItems(List<Row> events) {
		List<String> items = new ArrayList<>();
		for (Row event : events) {
			items.add(Pages.item("event_item.php?id=" + event.i("id"), setting("img_prefix") + event.s("img"), event.s("title"),
					bankName(event), event.s("start_time") + " 至 " + event.s("end_time")));
		}
		return items;
	}

	/** An offer; get_tel/get_title/get_img hand its phone, title and image URL to the bridge. */
	private void event(Req r) throws IOException {
		Row event = table("events").find("id", r.needNum("id"));
		if (event == null) {
			throw new Req.Fail(404, "no offer " + r.get("id"));
		}
		String img = setting("img_prefix") + event.s("img");
		r.html(Pages.head(event.s("title")) + "<div class=\"box\"><h3>" + Pages.h(event.s("title")) + "</h3><img src=\""
				+ Pages.h(img) + "\" width=\"100%\"><p>" + Pages.h(event.s("content")) + "</p><p>活动时间："
				+ Pages.h(event.s("start_time") + " 至 " + event.s("end_time")) + "</p><p>电话：" + Pages.h(event.s("tel"))
				+ "</p></div><script>function get_tel(){go.get_tel('" + Pages.js(event.s("tel")) + "');}"
				+ "function get_title(){go.get_title('" + Pages.js(event.s("title")) + "');}"
				+ "function get_img(){go.get_img('" + Pages.js(img) + "');}</script></body></html>");
	}

	/** A merchant; the hidden inputs carry what the detail screen reads through its bridge. */
	private void merchant(Req r) throws IOException {
		Row m = table("merchants").find("id", r.needNum("id"));
		if (m == null) {
			throw new Req.Fail(404, "no merchant " + r.get("id"));
		}
		String img = setting("img_prefix") + m.s("img");
		r.html(Pages.head(m.s("name")) + Pages.hidden("name", m.s("name")) + Pages.hidden("address", m.s("address"))
				+ Pages.hidden("tel", m.s("tel")) + Pages.hidden("preferential_info", m.s("preferential_info"))
				+ Pages.hidden("longitude", m.s("longitude")) + Pages.hidden("latitude", m.s("latitude")) + Pages.hidden("img", img)
				+ "<div class=\"box\"><h3>" + Pages.h(m.s("name")) + "</h3><img src=\"" + Pages.h(img) + "\" width=\"100%\"><p>"
				+ Pages.h(m.s("preferential_info")) + "</p><p>地址：" + Pages.h(m.s("address")) + "</p><p>电话："
				+ Pages.h(m.s("tel")) + "</p></div></body></html>");
	}

	private List<Row> merchantsIn(int city) {
		List<Row> found = new ArrayList<>();
		for (Row m : table("merchants").rows) {
			if (city == 0 || m.i("city_id") == city) {
				found.add(m);
			}
		}
		return found;
	}

	private List<String> merchantItems(List<Row> merchants, double lat, double lng) {
		List<String> items = new ArrayList<>();
		for (Row m : merchants) {
			items.add(Pages.item("merchant_item.php?id=" + m.i("id"), setting("img_prefix") + m.s("img"), m.s("name"),
					m.s("preferential_info"), m.s("address"), distance(m, lat, lng)));
		}
		return items;
	}

	/** Nearby merchants of a type (0 all) in a city, nearest first. */
	private void merchantList(Req r) throws IOException {
		int type = r.num("type_id", 0);
		double lat = r.real("lat");
		double lng = r.real("lng");
		List<Row> found = new ArrayList<>();
		for (Row m : merchantsIn(r.num("city_id", 0))) {
			if (type == 0 || m.i("type_id") == type) {
				found.add(m);
			}
		}
		byDistance(found, lat, lng);
		int page = page(r);
		r.html(Pages.list("周边优惠", "MerchantGetData", merchantItems(slice(found, page), lat, lng), page, more(found, page), ""));
	}

	/** Merchants giving a discount in a city, nearest first. */
	private void discountShops(Req r) throws IOException {
		if (!"html".equals(r.need("act"))) {
			throw new Req.Fail(400, "unknown act");
		}
		double lat = r.real("x");
		double lng = r.real("y");
		List<Row> found = new ArrayList<>();
		for (Row m : merchantsIn(r.num("city_id", 0))) {
			if (!m.s("discount").isEmpty()) {
				found.add(m);
			}
		}
		byDistance(found, lat, lng);
		int page = page(r);
		r.html(Pages.list("打折商户", "DazheGetData", merchantItems(slice(found, page), lat, lng), page, more(found, page), ""));
	}

	/** Merchants of a city whose name, address or offer contains the word; #total counts them all. */
	private void search(Req r) throws IOException {
		if (!"html".equals(r.need("act"))) {
			throw new Req.Fail(400, "unknown act");
		}
		String word = r.get("word", "").trim();
		List<Row> found = new ArrayList<>();
		for (Row m : merchantsIn(r.num("city_id", 0))) {
			if ((m.s("name") + m.s("address") + m.s("preferential_info")).contains(word)) {
				found.add(m);
			}
		}
		int page = page(r);
		r.html(Pages.list("搜索", "searchMer", merchantItems(slice(found, page), 0, 0), page, more(found, page),
				Pages.hidden("total", found.size())));
	}

	private Table favouriteTable(int module) {
		if (module == 1) {
			return table("events");
		}
		if (module == 2) {
			return table("merchants");
		}
		throw new Req.Fail(400, "unknown module " + module);
	}

	/** Adds or removes a favourite of a device; answers 1 when it changed, 0 when it was so already. */
	private void favourite(Req r, boolean add) throws IOException {
		int imei = r.needNum("imei_id");
		int item = r.needNum("item_id");
		int module = r.needNum("module_id");
		if (imei <= 0) {
			throw new Req.Fail(400, "unregistered device");
		}
		if (favouriteTable(module).find("id", item) == null) {
			throw new Req.Fail(404, "no item " + item);
		}
		List<Integer> list = favourites.computeIfAbsent(imei + "/" + module, k -> new ArrayList<>());
		// Adding an item that is already present changes nothing and answers 0. A new item goes to
		// the front, which keeps the list newest first, as favourites() and fav_list show it.
		boolean changed = add ? !list.contains(item) : list.remove(Integer.valueOf(item));
		if (add && changed) {
			list.add(0, item);
		}
		r.text(changed ? "1" : "0");
	}

	private void favouriteList(Req r) throws IOException {
		if (!"html".equals(r.need("act"))) {
			throw new Req.Fail(400, "unknown act");
		}
		int module = r.needNum("module_id");
		Table items = favouriteTable(module);
		List<Row> found = new ArrayList<>();
		for (int id : favourites.getOrDefault(r.needNum("imei_id") + "/" + module, new ArrayList<>())) {
			found.add(items.find("id", id));
		}
		int page = page(r);
		List<Row> shown = slice(found, page);
		r.html(Pages.list("我的收藏", module == 1 ? "FavEventGetData" : "FavMerGetData",
				module == 1 ? eventItems(shown) : merchantItems(shown, 0, 0), page, more(found, page), ""));
	}

	/** act=index lists the tools: the app's own calculators by name, the others as tool.php sub-pages. */
	private void tools(Req r) throws IOException {
		String act = r.need("act");
		Table tools = table("tools");
		if ("index".equals(act)) {
			StringBuilder out = new StringBuilder(Pages.head("理财工具")).append("<ul>");
			for (Row tool : tools.rows) {
				String arg = NATIVE_TOOLS.contains(tool.s("act")) ? tool.s("act") : "?act=" + tool.s("act");
				out.append("<li onclick=\"go.getTool('").append(Pages.h(Pages.js(arg))).append("')\"><b>").append(Pages.h(tool.s("name")))
						.append("</b><p>").append(Pages.h(tool.s("intro"))).append("</p></li>");
			}
			r.html(out.append("</ul></body></html>").toString());
			return;
		}
		Row tool = tools.find("act", act);
		if (tool == null || NATIVE_TOOLS.contains(act)) {
			throw new Req.Fail(404, "no tool page " + act);
		}
		StringBuilder out = new StringBuilder(Pages.head(tool.s("name"))).append("<div class=\"box\"><h3>")
				.append(Pages.h(tool.s("name"))).append("</h3>");
		for (String paragraph : tool.s("content").split("\\|")) {
			out.append("<p>").append(Pages.h(paragraph)).append("</p>");
		}
		r.html(out.append("</div></body></html>").toString());
	}

	/** GET shows the form; its POST is stored. */
	private void feedback(Req r) throws IOException {
		String note = "";
		if ("POST".equals(r.method)) {
			if (!r.get("content", "").trim().isEmpty()) {
				store("feedback", r);
				r.html(Pages.head("意见反馈") + "<div class=\"none\">感谢您的反馈！</div></body></html>");
				return;
			}
			note = "<p>请填写反馈内容</p>";
		}
		StringBuilder out = new StringBuilder(Pages.head("意见反馈")).append("<div class=\"box\">").append(note)
				.append("<form method=\"post\" action=\"feedback.php\">");
		for (String name : new String[] { "platform", "imei", "app_name", "app_version" }) {
			out.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(Pages.h(r.get(name, "")))
					.append("\">");
		}
		out.append("<textarea name=\"content\" placeholder=\"请输入您的意见或建议\"></textarea>")
				.append("<p><input name=\"contact\" placeholder=\"联系方式(选填)\"></p><button type=\"submit\">提交</button></form></div>");
		r.html(out.append("</body></html>").toString());
	}

	/** The apps recommended in product pro_id, icons under the link image prefix. */
	private void recommend(Req r) throws IOException {
		int product = r.needNum("pro_id");
		StringBuilder out = new StringBuilder(Pages.head("精品推荐")).append("<ul>");
		for (Row app : table("recommend").rows) {
			if (app.i("pro_id") == product) {
				// recommend.showDetail(title, logo, download url, description, version, author, size)
				StringBuilder args = new StringBuilder();
				for (String arg : new String[] { app.s("name"), app.s("icon"), app.s("download"), app.s("intro"), app.s("version"), app.s("author"), app.s("size") }) {
					args.append(args.length() == 0 ? "'" : ",'").append(Pages.js(arg)).append("'");
				}
				out.append("<li onclick=\"recommend.showDetail(").append(Pages.h(args.toString())).append(")\"><img src=\"")
						.append(Pages.h(setting("link_img_prefix") + app.s("icon")))
						.append("\" width=\"48\" height=\"48\"><b>").append(Pages.h(app.s("name"))).append("</b><p>")
						.append(Pages.h(app.s("intro"))).append("</p><p>大小：").append(Pages.h(app.s("size"))).append("</p></li>");
			}
		}
		r.html(out.append("</ul></body></html>").toString());
	}

	// ---- 眯眯购 ----

	private int commentCount(int goodsId) {
		int count = 0;
		for (Row comment : table("goods_comments").rows) {
			count += comment.i("goods_id") == goodsId ? 1 : 0;
		}
		return count;
	}

	private Row goods(String id) {
		Row goods = id.matches("\\d+") ? table("goods").find("id", Integer.parseInt(id)) : null;
		if (goods == null) {
			throw new Req.Fail(404, "no goods " + id);
		}
		return goods;
	}

	/** goods_page_size (20) goods a page, newest first; total counts all. */
	private void goodsList(Req r) throws IOException {
		r.need("vvid");
		int page = r.num("pageno", 1);
		if (page < 1) {
			throw new Req.Fail(400, "bad pageno " + page);
		}
		List<Row> all = new ArrayList<>(table("goods").rows);
		all.sort(Comparator.comparingInt((Row goods) -> goods.i("id")).reversed());
		int size = intSetting("goods_page_size");
		List<Row> shown = new ArrayList<>();
		for (Row goods : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			Row item = goods.only("id", "name", "pic", "price", "width", "height", "love_num");
			item.put("comment_num", commentCount(goods.i("id")));
			shown.add(item);
		}
		r.json(map("total", all.size(), "pageno", page, "goods", shown));
	}

	private void goodsShow(Req r) throws IOException {
		Row goods = goods(r.path.substring("/api.php//open2/goods/show/".length()));
		r.need("vvid");
		Row detail = goods.only("id", "name", "pic", "price", "width", "height", "love_num");
		detail.put("comment_num", commentCount(goods.i("id")));
		detail.putAll(goods.only("description", "url", "user_id", "username", "avatar", "save_time"));
		List<Row> comments = new ArrayList<>();
		for (Row comment : table("goods_comments").rows) {
			if (comment.i("goods_id") == goods.i("id")) {
				comments.add(comment.only("username", "avatar", "time", "content"));
			}
		}
		List<Row> images = new ArrayList<>();
		for (Row image : table("goods_images").rows) {
			if (image.i("goods_id") == goods.i("id")) {
				images.add(image.only("pic", "width", "height"));
			}
		}
		detail.put("comments", comments);
		detail.put("images", images);
		r.json(detail);
	}

	/** GET: the share form for goods <id> on sina or tencent; POST: stores the share. */
	private void share(Req r) throws IOException {
		String[] parts = r.path.substring("/api.php/v1/share/goods/".length()).split("/");
		Row goods = goods(parts[0]);
		String channel = parts.length == 2 && "sina".equals(parts[1]) ? "新浪微博"
				: parts.length == 2 && "tencent".equals(parts[1]) ? "腾讯微博" : null;
		if (channel == null) {
			throw new Req.Fail(404, "no share channel");
		}
		String vvid = r.need("vvid");
		String title = "分享到" + channel;
		if ("POST".equals(r.method) && !r.get("content", "").trim().isEmpty()) {
			store("share", r, "goods_id", goods.s("id"), "channel", parts[1]);
			r.html(Pages.head(title) + "<div class=\"none\">分享成功！</div></body></html>");
			return;
		}
		r.html(Pages.head(title) + "<div class=\"box\"><h3>" + Pages.h(title) + "</h3><img src=\""
				+ Pages.h(setting("image_prefix") + goods.s("pic")) + "\" width=\"120\"><form method=\"post\" action=\"" + parts[1]
				+ "?vvid=" + Pages.h(URLEncoder.encode(vvid, UTF_8)) + "\"><textarea name=\"content\">" + Pages.h("我在眯眯购发现了" + goods.s("name") + "，"
						+ goods.s("price") + "元")
				+ "</textarea><button type=\"submit\">分享</button></form></div></body></html>");
	}

	private static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int k = 0; k + 1 < keyValues.length; k += 2) {
			map.put((String) keyValues[k], keyValues[k + 1]);
		}
		return map;
	}
}
