package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Port 80 of the stand-in server. A phone's HTTP client sends a URL's query as it is, raw UTF-8
 * bytes included (the yi/ji word screen's ads put the city and the word into the URL unencoded),
 * and a real server takes such a request; the JDK's HttpServer refuses it (400,
 * URISyntaxException). This front takes each connection, writes the request line's bytes above 127
 * as %XX (which Call decodes as UTF-8), hands the request to the HttpServer on its own port and
 * relays the answer: one request per connection, "Connection: close" both ways.
 */
final class RawFront {

	private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-server-front");
		t.setDaemon(true);
		return t;
	});

	private RawFront() {
	}

	/** Accepts the connections of listener and hands each to the HttpServer on 127.0.0.1:inner. */
	static void start(ServerSocket listener, int inner) {
		POOL.execute(() -> {
			while (true) {
				try {
					Socket client = listener.accept();
					POOL.execute(() -> relay(client, inner));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	private static void relay(Socket client, int inner) {
		try (Socket c = client; Socket server = new Socket(InetAddress.getByName("127.0.0.1"), inner)) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			byte[] head = readHead(in);
			if (head.length == 0) {
				return;
			}
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			int lineEnd = indexOf(head, (byte) '\n');
			for (int i = 0; i < lineEnd; i++) {
				int b = head[i] & 0xff;
				if (b > 127) {
					sent.write(String.format("%%%02X", b).getBytes(StandardCharsets.US_ASCII));
				} else {
					sent.write(b);
				}
			}
			sent.write(closing(head, lineEnd));
			OutputStream up = server.getOutputStream();
			up.write(sent.toByteArray());
			up.flush();
			// the request's body, as it comes
			POOL.execute(() -> {
				try {
					in.transferTo(up);
				} catch (IOException ignored) {
					// the answer has been relayed and the connection closed
				}
			});
			InputStream answer = new BufferedInputStream(server.getInputStream());
			byte[] answerHead = readHead(answer);
			if (answerHead.length == 0) {
				return;
			}
			OutputStream down = c.getOutputStream();
			int statusEnd = indexOf(answerHead, (byte) '\n');
			down.write(answerHead, 0, statusEnd);
			down.write(closing(answerHead, statusEnd));
			answer.transferTo(down);
			down.flush();
		} catch (IOException ignored) {
			// the client or the server went away
		}
	}

	/** The header lines after the first line (which ends at from), without Connection, then "Connection: close" and the blank line. */
	private static byte[] closing(byte[] head, int from) {
		String lines = new String(head, from, head.length - from, StandardCharsets.ISO_8859_1);
		StringBuilder out = new StringBuilder();
		for (String line : lines.split("\r?\n")) {
			if (!line.isEmpty() && !line.toLowerCase().startsWith("connection:")) {
				out.append(line).append("\r\n");
			}
		}
		out.insert(0, "\n").append("Connection: close\r\n\r\n");
		return out.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** The bytes up to and with the blank line that ends a head (empty when the stream ends first). */
	private static byte[] readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int newlines = 0;
		for (int b; newlines < 2 && (b = in.read()) != -1;) {
			head.write(b);
			if (b == '\n') {
				newlines++;
			} else if (b != '\r') {
				newlines = 0;
			}
		}
		return newlines < 2 ? new byte[0] : head.toByteArray();
	}

	private static int indexOf(byte[] data, byte b) {
		for (int i = 0; i < data.length; i++) {
			if (data[i] == b) {
				return i;
			}
		}
		return data.length;
	}
}
