/*
 * Stand-in for the app's backend server, which cannot be had. A small working replacement on the JDK's
 * com.sun.net.httpserver, in memory, listening on 127.0.0.1 (port 18080 unless -Dbackend.port says
 * otherwise). Each area has one URL and a numeric "aid" parameter choosing the action, as the app's
 * request factories send it:
 *   /system/action  main app (services.ApiAction, services.RequestCommand) and divination
 *   /game/action    the guessing game
 *   /game/share?qid=ID, /game/sound/ID   a shared level's page, a level's recorded sound
 *   /app/N          a recommended app's page
 *   /upload         picture uploads (multipart pic1..pic3), or another client's voice (part audio), answered with {"id": ...}
 *   /pic/ID/N       an uploaded picture (N = 1..3, large to small)
 *   /voice/ID       an uploaded voice (an answer's audioUrl)
 *   /login/sina, /login/qq          the sign-in stand-in: a form that hands a token to the callback
 *   /login/sina/callback, .../qq/callback   login: accepts that token and opens a session
 *   /daily/ID       a daily paper's page
 *   /web/{qq|sina}/PAGE[/ID]   the web pages the app's browser screen opens (WebPages)
 *   /release        backend people publish a newer release (POST); /release/N serves release N's file
 *   /alipay/notify  the payment service's notification (out_trade_no): a name order is paid
 *   /master/answer  the masters' side: a master answers a paid name order (see DivinationActions.answer)
 * Answers are JSON objects with "ret" ("ok" on success), "errorKey", "errorMsg" and the data keys the
 * calling screen reads. Tests start it in-process with start(port) and stop().
 */
package brisaria.brivonex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

	/** The port the app's URL settings name */
	public static final int DEFAULT_PORT = 18080;

	private HttpServer server;
	private Store store;
	private SystemActions systemActions;
	private CommandActions commandActions;
	private DivinationActions divinationActions;
	private GameActions gameActions;
	private WebPages webPages;

	public synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		store = new Store("http://127.0.0.1:" + port);
		systemActions = new SystemActions(store);
		commandActions = new CommandActions(store);
		divinationActions = new DivinationActions(store);
		gameActions = new GameActions(store);
		webPages = new WebPages(store);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/system/action", exchange -> serve(exchange, "system"));
		server.createContext("/game/action", exchange -> serve(exchange, "game"));
		server.createContext("/game/", exchange -> serve(exchange, "gamefile"));
		server.createContext("/app/", exchange -> serve(exchange, "app"));
		server.createContext("/upload", exchange -> serve(exchange, "upload"));
		server.createContext("/pic/", exchange -> serve(exchange, "pic"));
		server.createContext("/voice/", exchange -> serve(exchange, "voice"));
		server.createContext("/avatar/", exchange -> serve(exchange, "avatar"));
		server.createContext("/login/", exchange -> serve(exchange, "login"));
		server.createContext("/daily/", exchange -> serve(exchange, "daily"));
		server.createContext("/web/", exchange -> serve(exchange, "web"));
		server.createContext("/release", exchange -> serve(exchange, "release"));
		server.createContext("/alipay/notify", exchange -> serve(exchange, "notify"));
		server.createContext("/master/answer", exchange -> serve(exchange, "master"));
		server.start();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("backend.port", DEFAULT_PORT);
		new BackendServer().start(port);
		System.out.println("backend stand-in listening on http://127.0.0.1:" + port);
	}

	private void serve(HttpExchange exchange, String area) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = readAll(exchange.getRequestBody());
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
			}
			synchronized (store) {
				if ("system".equals(area)) {
					sendJson(exchange, system(params));
				} else if ("game".equals(area)) {
					sendJson(exchange, gameActions.handle(params));
				} else if ("gamefile".equals(area) || "app".equals(area)) {
					files(exchange, area, path, params);
				} else if ("upload".equals(area)) {
					sendJson(exchange, upload(params, type, body));
				} else if ("pic".equals(area) || "avatar".equals(area)) {
					byte[] png = "pic".equals(area) ? picture(path) : store.avatar(path.substring(path.lastIndexOf('/') + 1));
					send(exchange, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
				} else if ("voice".equals(area)) {
					Store.Picture voice = store.voices.get(path.substring(path.lastIndexOf('/') + 1));
					send(exchange, voice == null ? 404 : 200, "audio/amr", voice == null ? new byte[0] : voice.sizes.get(0));
				} else if ("login".equals(area)) {
					login(exchange, path, params);
				} else if ("release".equals(area)) {
					release(exchange, path, params, body);
				} else if ("web".equals(area)) {
					String page = webPages.page(path, params, "POST".equals(exchange.getRequestMethod()));
					send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
							(page == null ? "" : page).getBytes(StandardCharsets.UTF_8));
				} else if ("notify".equals(area)) {
					send(exchange, 200, "text/plain", divinationActions.paid(params).getBytes(StandardCharsets.UTF_8));
				} else if ("master".equals(area)) {
					sendJson(exchange, divinationActions.answer(params));
				} else {
					String page = store.dailyPage(path.substring(path.lastIndexOf('/') + 1));
					send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
							(page == null ? "" : page).getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			sendJson(exchange, Store.error("COMMON_ERROR", String.valueOf(e)));
		} finally {
			exchange.close();
		}
	}

	/** /system/action: divination's codes, the older interface's codes (bare JSON), else the main app's actions. */
	private Object system(Map<String, String> params) {
		int aid;
		try {
			aid = Integer.parseInt(Store.text(params.get("aid")));
		} catch (NumberFormatException e) {
			return Store.error("REQUEST_INVALIDATE", "aid required");
		}
		Store.User user = store.userOfSession(Store.text(params.get("sid")));
		Object answer = divinationActions.handle(aid, params, user);
		answer = answer != null ? answer : commandActions.handle(aid, params, user);
		return answer != null ? answer : systemActions.handle(aid, params, user);
	}

	private void files(HttpExchange exchange, String area, String path, Map<String, String> params) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		String page = null;
		if ("app".equals(area)) {
			for (Map<String, Object> app : store.apps) {
				if (name.equals(String.valueOf(app.get("sort")))) {
					page = "<html><head><meta charset=\"utf-8\"><title>" + app.get("name") + "</title></head><body><h3>"
							+ app.get("name") + "</h3><img src=\"" + app.get("picUrl") + "\"/><p>" + app.get("desc") + "</p></body></html>";
				}
			}
		} else if (path.startsWith("/game/sound/")) {
			byte[] sound = gameActions.sounds.get(name);
			send(exchange, sound == null ? 404 : 200, "audio/amr", sound == null ? new byte[0] : sound);
			return;
		} else if ("/game/share".equals(path)) {
			page = gameActions.sharePage(Store.text(params.get("qid")));
		}
		send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
				(page == null ? "" : page).getBytes(StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------- sign-in stand-in and login

	private void login(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
		String[] parts = path.split("/"); // "", "login", provider[, "authorize" | "callback"]
		String provider = parts.length > 2 && "qq".equals(parts[2]) ? "QQ" : "SINA";
		String base = "/login/" + parts[2];
		if (parts.length == 3) {
			// the sign-in page: the app's web view runs its auther(true) script when the page has loaded
			String page = "<html><head><meta charset=\"utf-8\"><title>" + provider + "</title><script>"
					+ "function auther(show){document.getElementById('f').style.display=show?'block':'none';"
					+ "document.getElementById('n').focus();}</script></head><body>"
					+ "<form id=\"f\" action=\"" + base + "/authorize\" method=\"get\">"
					+ "<p>" + provider + " 账号登录</p><input id=\"n\" name=\"name\" value=\"\"/>"
					+ "<button type=\"submit\">授权并登录</button></form></body></html>";
			send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		} else if ("authorize".equals(parts[3])) {
			// the sign-in stand-in hands a token for the account to the app's callback address
			String name = params.containsKey("name") ? params.get("name").trim() : "";
			if (name.length() == 0) {
				send(exchange, 400, "text/plain; charset=utf-8", "name required".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String[] grant = store.issueToken(provider, name);
			exchange.getResponseHeaders().set("Location", base + "/callback?uid=" + enc(grant[0])
					+ "&access_token=" + enc(grant[1]) + "&expires_in=" + Store.TOKEN_SECONDS);
			send(exchange, 302, "text/plain", new byte[0]);
		} else {
			sendJson(exchange, store.login(provider, params.get("uid"), params.get("access_token")));
		}
	}

	// ---------------------------------------------------------------- release side

	/**
	 * Backend people publish a newer release: POST /release?versionNo=N&versionName=&description=&forceUpdate=Y|N
	 * with the file as body (its reminder interval as the release before). GET /release/N serves release N's file,
	 * at the downloadUrl that LATEST_VERSION hands out.
	 */
	private void release(HttpExchange exchange, String path, Map<String, String> params, byte[] body) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			byte[] file = store.releaseFiles.get(path.substring(path.lastIndexOf('/') + 1));
			send(exchange, file == null ? 404 : 200, "application/vnd.android.package-archive", file == null ? new byte[0] : file);
			return;
		}
		Map<String, Object> newest = store.releases.get(store.releases.size() - 1);
		int versionNo = Integer.parseInt(Store.text(params.get("versionNo")));
		if (versionNo <= (Integer) newest.get("versionNo") || body.length == 0) {
			sendJson(exchange, Store.error("REQUEST_INVALIDATE", "版本号须大于" + newest.get("versionNo") + "，并附安装文件"));
			return;
		}
		Map<String, Object> release = new LinkedHashMap<String, Object>(newest);
		release.put("versionNo", versionNo);
		release.put("versionName", Store.text(params.get("versionName")));
		release.put("description", Store.text(params.get("description")));
		release.put("downloadUrl", store.baseUrl + "/release/" + versionNo);
		release.put("forceUpdate", "Y".equals(params.get("forceUpdate")) ? "Y" : "N");
		store.releases.add(release);
		store.releaseFiles.put(String.valueOf(versionNo), body);
		sendJson(exchange, Store.ok(release));
	}

	// ---------------------------------------------------------------- pictures

	private Map<String, Object> upload(Map<String, String> params, String type, byte[] body) {
		Store.User user = store.userOfSession(params.get("sid"));
		if (user == null) {
			return Store.error("SESSION_TIMEOUT", "请重新登录");
		}
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return Store.error("REQUEST_INVALIDATE", "multipart body expected");
		}
		byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		int start = indexOf(body, boundary, 0);
		while (start >= 0) {
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, boundary, start + boundary.length);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int n = head.indexOf("name=\"");
			if (n >= 0) {
				String name = head.substring(n + 6, head.indexOf('"', n + 6));
				byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
				System.arraycopy(body, headEnd + 4, data, 0, data.length);
				files.put(name, data);
			}
			start = next;
		}
		if (files.isEmpty() || files.values().iterator().next().length == 0) {
			return Store.error("REQUEST_INVALIDATE", "no picture");
		}
		Map<String, Object> answer = Store.ok(null);
		answer.put("id", store.savePicture(user, new java.util.ArrayList<byte[]>(files.values()),
				files.containsKey("audio") ? store.voices : store.pictures));
		return answer;
	}

	private byte[] picture(String path) {
		String[] parts = path.split("/"); // "", "pic", id[, size]
		if (parts.length < 3) {
			return null;
		}
		return store.picture(parts[2], parts.length > 3 ? parts[3] : "1");
	}

	// ---------------------------------------------------------------- plumbing

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}

	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			into.put(key, value);
		}
	}

	private static String enc(String s) {
		return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private static void sendJson(HttpExchange exchange, Object answer) throws IOException {
		StringBuilder sb = new StringBuilder();
		writeJson(sb, answer);
		send(exchange, 200, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** Writes maps, lists, strings, numbers, booleans and null as JSON. */
	static void writeJson(StringBuilder sb, Object value) {
		if (value instanceof Map) {
			sb.append('{');
			for (Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator(); it.hasNext();) {
				Map.Entry<?, ?> e = it.next();
				writeJson(sb, String.valueOf(e.getKey()));
				sb.append(':');
				writeJson(sb, e.getValue());
				if (it.hasNext()) {
					sb.append(',');
				}
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			List<?> list = (List<?>) value;
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					sb.append(',');
				}
				writeJson(sb, list.get(i));
			}
			sb.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else if (value == null) {
			sb.append("null");
		} else {
			String s = value.toString();
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}
}
