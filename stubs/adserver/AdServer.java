/*
 * Stand-in for the ad network's server, which cannot be had here. A small HTTP server on
 * 127.0.0.1 (ephemeral port), started in-process by the player and the tests. It answers each
 * request from the inventory beside this file (inventory.json, vast.xml, media/) and the
 * request's parameters, and records every request so that tracker hits can be read back.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdServer {
	/** The system property that points the SDK's Url at a server. */
	public static final String URL_PROPERTY = "adserver.url";
	static final Path HOME = Paths.get("stubs", "adserver");

	public static final class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params;

		Request(String method, String path, Map<String, String> params) {
			this.method = method;
			this.path = path;
			this.params = Collections.unmodifiableMap(params);
		}

		@Override public String toString() {
			return method + " " + path + " " + params;
		}
	}

	private final HttpServer server;
	private final JSONObject inventory;
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private int nextBanner;

	private AdServer() throws Exception {
		inventory = new JSONObject(read(HOME.resolve("inventory.json")));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static AdServer start() {
		try {
			return new AdServer();
		} catch (Exception e) {
			throw new IllegalStateException("ad server stand-in: " + e, e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	public int hits(String pathPrefix) {
		int n = 0;
		for (Request r : requests()) {
			if (r.path.startsWith(pathPrefix)) n++;
		}
		return n;
	}

	public Request last(String pathPrefix) {
		List<Request> all = requests();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).path.startsWith(pathPrefix)) return all.get(i);
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new LinkedHashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
			requests.add(new Request(exchange.getRequestMethod(), path, params));

			String segment = path.replaceFirst("^/", "").split("/")[0];
			switch (segment) {
				case "config":
					send(exchange, 200, "application/json", text(inventory.getJSONObject("config").toString()));
					break;
				case "banner":
					send(exchange, 200, "application/json", text(banner(params.get("format")).toString()));
					break;
				case "smartwall":
				case "video":
					send(exchange, 200, "application/xml", text(read(HOME.resolve("vast.xml"))));
					break;
				case "rmi":
				case "ol":
				case "appwall":
				case "lp":
					send(exchange, 200, "application/json",
							text(new JSONObject().put("ad", segment).put("params", new JSONObject(params)).toString()));
					break;
				case "media":
					Path file = HOME.resolve("media").resolve(Paths.get(path).getFileName().toString());
					if (Files.isRegularFile(file)) {
						send(exchange, 200, type(file.toString()), Files.readAllBytes(file));
					} else {
						send(exchange, 404, "text/plain", new byte[0]);
					}
					break;
				case "track":
					send(exchange, 200, "text/plain", new byte[0]);
					break;
				default:
					send(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", text(String.valueOf(e)));
		}
	}

	private synchronized JSONObject banner(String format) throws Exception {
		JSONArray banners = inventory.getJSONArray("banners");
		for (int i = 0; i < banners.length(); i++) {
			if (format != null && format.equals(banners.getJSONObject(i).optString("format", null))) {
				return banners.getJSONObject(i);
			}
		}
		return banners.getJSONObject(nextBanner++ % banners.length());
	}

	private byte[] text(String s) {
		return s.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
	}

	private static String type(String name) {
		if (name.endsWith(".png")) return "image/png";
		if (name.endsWith(".mp4")) return "video/mp4";
		if (name.endsWith(".html")) return "text/html";
		return "application/octet-stream";
	}

	private static void parse(String query, Map<String, String> into) throws IOException {
		if (query == null || query.isEmpty()) return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String read(Path file) throws IOException {
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
