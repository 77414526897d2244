// Replacement for the app's server (not reachable here): a small HTTP server that keeps its state
// in memory and answers the app's requests from it. It routes on the last two segments of the
// path (member/login.cawis -> "member/login"), whatever the host and prefix; each area's class
// registers its endpoints. Files it keeps (images, voices, QR codes) are served under /files/.
package com.solnoro.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Server {
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** A request's parameters (query, form or multipart fields) and uploaded files. */
	public static class Request {
		public final Map<String, String> params = new HashMap<>();
		public final Map<String, byte[]> files = new HashMap<>();

		public String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}
	}

	public final State state = new State();
	private final Map<String, Handler> routes = new ConcurrentHashMap<>();
	private final HttpServer http;
	private final Gson gson = new Gson();

	public Server(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		LoginApi.register(this);
		TourismApi.register(this);
		RoarApi.register(this);
		ContactsApi.register(this);
		ChatApi.register(this);
		PersonApi.register(this);
	}

	/** Starts a server on a free port of this machine. */
	public static Server start() throws IOException {
		Server server = new Server(0);
		server.http.start();
		server.state.base = server.url();
		return server;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public void route(String key, Handler handler) {
		routes.put(key, handler);
	}

	private void serve(HttpExchange ex) throws IOException {
		byte[] body;
		String type = "application/json; charset=utf-8";
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/files/")) {
				body = state.files.get(path.substring(7));
				if (body == null) {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
				type = "application/octet-stream";
			} else {
				String[] parts = path.replaceAll("\\.cawis$", "").split("/");
				String key = parts.length < 2 ? path : parts[parts.length - 2] + "/" + parts[parts.length - 1];
				Handler handler = routes.get(key);
				Object reply;
				if (handler == null) {
					reply = fail("unknown request " + key);
				} else {
					Request request = parse(ex);
					synchronized (state) {
						reply = handler.handle(request);
					}
				}
				body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			body = gson.toJson(fail(String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Request parse(HttpExchange ex) throws IOException {
		Request r = new Request();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			form(query, r.params);
		}
		byte[] data = readAll(ex.getRequestBody());
		String contentType = ex.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			multipart(data, contentType.replaceAll(".*boundary=([^;]*).*", "$1"), r);
		} else if (data.length > 0) {
			form(new String(data, StandardCharsets.UTF_8), r.params);
		}
		return r;
	}

	private static void form(String text, Map<String, String> params) {
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void multipart(byte[] data, String boundary, Request r) {
		String text = new String(data, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary.replace("\"", ""))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			String name = head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) {
				r.files.put(name, bytes);
			} else {
				r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** {"Flag":1,"Msg":msg} */
	public static Map<String, Object> ok(String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("Flag", 1);
		m.put("Msg", msg);
		return m;
	}

	/** {"Flag":0,"Msg":msg}: a refused request. */
	public static Map<String, Object> fail(String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("Flag", 0);
		m.put("Msg", msg);
		return m;
	}

	/** A successful reply with a list under List. */
	public static Map<String, Object> list(List<?> list) {
		Map<String, Object> m = ok("成功");
		m.put("List", new ArrayList<>(list));
		return m;
	}

	/** A successful reply with one object under data. */
	public static Map<String, Object> data(Object data) {
		Map<String, Object> m = ok("成功");
		m.put("data", data);
		return m;
	}
}
