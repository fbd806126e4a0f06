package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in server: host (without port), path, decoded query parameters and
 * body, and the ways to answer it.
 */
public class Call {
	public final String method;
	public final String host;
	public final String path;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	public final String body;
	/** The body as sent (a deflated or binary upload). */
	public final byte[] bytes;
	private final HttpExchange exchange;

	Call(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		this.method = exchange.getRequestMethod();
		String h = exchange.getRequestHeaders().getFirst("Host");
		if (h == null) {
			h = "";
		}
		int colon = h.indexOf(':');
		this.host = (colon >= 0 ? h.substring(0, colon) : h).toLowerCase();
		this.path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(decode(k), decode(v));
			}
		}
		this.bytes = readAll(exchange.getRequestBody());
		this.body = new String(bytes, StandardCharsets.UTF_8);
	}

	/** A request header, or null. */
	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) != -1;) {
			buf.write(chunk, 0, n);
		}
		return buf.toByteArray();
	}

	/** The exchange itself, for answers that are not text (files, byte ranges). */
	public HttpExchange exchange() {
		return exchange;
	}

	public String param(String name) {
		return params.get(name);
	}

	/** True when the call is for host and path (path null: any) and, when act is not null, has act=act. */
	public boolean is(String host, String path, String act) {
		return this.host.equals(host) && (path == null || this.path.equals(path))
				&& (act == null || act.equals(param("act")));
	}

	public void reply(int status, String contentType, String text) throws IOException {
		reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
	}

	/** Answers with bytes as they are (an image, a file). */
	public void reply(int status, String contentType, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream os = exchange.getResponseBody();
			os.write(bytes);
			os.close();
		}
		exchange.close();
	}

	public void json(String text) throws IOException {
		reply(200, "application/json; charset=utf-8", text);
	}

	public void error(int status, String message) throws IOException {
		reply(status, "text/plain; charset=utf-8", message);
	}

	/** A data file under stubs/server/data. */
	public static File dataFile(String name) {
		return new File(StubServer.dataDir(), name);
	}

	/**
	 * The tab-separated rows of a data file under stubs/server/data; blank lines and lines starting
	 * with # are skipped.
	 */
	public static List<String[]> rows(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(dataFile(name).toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			rows.add(line.split("\t"));
		}
		return rows;
	}
}
