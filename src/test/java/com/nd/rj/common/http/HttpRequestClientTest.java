/*
 * Checks that each request method of the HTTP client sends its own verb. A local server writes
 * back the request method it received as the response body, and the test compares that echoed text
 * after every call. The server runs for the whole test and is stopped in the finally block even
 * when an assertion fails.
 */
package com.nd.rj.common.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

/** Each method sends the HTTP verb it is named for; the server answers with the verb it got. */
@RunWith(PhoneRunner.class)
public class HttpRequestClientTest {

	@Test
	public void methodsSendTheirOwnVerbs() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from the server's address
		// when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			byte[] verb = exchange.getRequestMethod().getBytes(StandardCharsets.UTF_8);
			// The exact byte count is sent as the content length, so the body holds the verb and
			// nothing after it.
			exchange.sendResponseHeaders(200, verb.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(verb);
			}
		});
		server.start();
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/r";
			RemoteService client = new HttpRequestClient(RuntimeEnvironment.getApplication());
			StringBuilder out = new StringBuilder();
			JSONObject body = new JSONObject().put("a", 1);
			// One builder serves every call, so each assertion passes only if the call leaves just
			// its own response in it; trim drops surrounding whitespace.
			client.get(url, out);
			assertEquals("GET", out.toString().trim());
			client.delete(url, out);
			assertEquals("DELETE", out.toString().trim());
			client.post(url, body, out);
			assertEquals("POST", out.toString().trim());
			client.put(url, body.toString(), out);
			assertEquals("PUT", out.toString().trim());
			client.patch(url, body, out);
			assertEquals("PATCH", out.toString().trim());
		} finally {
			// A delay of 0 stops the server at once, without waiting for open exchanges to finish.
			server.stop(0);
		}
	}
}
