package stubserver.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubserver.Call;

/**
 * The https side of the stand-in (the app calls some endpoints, e.g. act=108, over https): a TLS
 * listener on 127.0.0.1:443 with the certificate of data/push/tls.p12 (names *.example,
 * *.weather.example) that hands each request, as it came, to the plain server on port 80 and sends
 * its answer back. The JVM's https connections trust that certificate (the default socket factory
 * of HttpsURLConnection; for every other client, surefire's javax.net.ssl.trustStore is this file), as
 * a phone trusts a server's certificate. The JDK's TLS tables are set up
 * once per JVM with its own providers, and its own key and trust managers are asked for by name:
 * Robolectric puts Conscrypt first, whose EC parameters refuse the binary curves those tables list
 * and whose trust manager reaches into the JDK's TLS session by reflection, which the module system
 * refuses.
 */
public final class TlsFront {

	private static final String STARTED = "stubserver.tls.started";
	private static final char[] PASS = "stubpass".toCharArray();

	private TlsFront() {
	}

	public static void start() throws IOException {
		synchronized (System.getProperties()) {
			if (System.getProperty(STARTED) != null) {
				return;
			}
			try {
				KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
				try (InputStream in = new FileInputStream(Call.dataFile("push/tls.p12"))) {
					ks.load(in, PASS);
				}
				KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
				kmf.init(ks, PASS);
				TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
				tmf.init(ks);
				SSLContext server = SSLContext.getInstance("TLS", "SunJSSE");
				server.init(kmf.getKeyManagers(), null, null);
				SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
				client.init(null, tmf.getTrustManagers(), null);
				HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 50);
				https.setHttpsConfigurator(new HttpsConfigurator(server));
				https.createContext("/", TlsFront::forward);
				https.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stub-server-tls");
					t.setDaemon(true);
					return t;
				}));
				https.start();
				Provider[] providers = Security.getProviders();
				for (Provider p : providers) {
					if (p.getClass().getName().startsWith("org.conscrypt")) {
						Security.removeProvider(p.getName());
					}
				}
				try {
					client.createSSLEngine();
					server.createSSLEngine();
				} finally {
					for (int i = 0; i < providers.length; i++) {
						if (Security.getProvider(providers[i].getName()) == null) {
							Security.insertProviderAt(providers[i], i + 1);
						}
					}
				}
				HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException("tls: " + e, e);
			}
			System.setProperty(STARTED, "true");
		}
	}

	/** Sends the request to 127.0.0.1:80 (HTTP/1.0, same host, path, headers and body) and relays the answer. */
	private static void forward(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		try (Socket s = new Socket(InetAddress.getByName("127.0.0.1"), 80)) {
			StringBuilder head = new StringBuilder();
			head.append(ex.getRequestMethod()).append(' ').append(ex.getRequestURI().toString()).append(" HTTP/1.0\r\n");
			for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
				String name = h.getKey();
				if (name.equalsIgnoreCase("Content-Length") || name.equalsIgnoreCase("Connection")
						|| name.equalsIgnoreCase("Accept-Encoding")) {
					continue;
				}
				for (String v : h.getValue()) {
					head.append(name).append(": ").append(v).append("\r\n");
				}
			}
			head.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n\r\n");
			OutputStream out = s.getOutputStream();
			out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			out.write(body);
			out.flush();
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			s.getInputStream().transferTo(all);
			byte[] answer = all.toByteArray();
			int end = indexOf(answer, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			String[] lines = new String(answer, 0, end, StandardCharsets.ISO_8859_1).split("\r\n");
			int status = Integer.parseInt(lines[0].split(" ")[1]);
			for (int i = 1; i < lines.length; i++) {
				int colon = lines[i].indexOf(':');
				String name = lines[i].substring(0, colon).trim();
				if (!name.equalsIgnoreCase("Content-Length") && !name.equalsIgnoreCase("Date")
						&& !name.equalsIgnoreCase("Transfer-encoding") && !name.equalsIgnoreCase("Connection")) {
					ex.getResponseHeaders().add(name, lines[i].substring(colon + 1).trim());
				}
			}
			int length = answer.length - end - 4;
			ex.sendResponseHeaders(status, length == 0 ? -1 : length);
			if (length > 0) {
				OutputStream os = ex.getResponseBody();
				os.write(answer, end + 4, length);
				os.close();
			}
		} finally {
			ex.close();
		}
	}

	private static int indexOf(byte[] data, byte[] part) {
		for (int i = 0; i + part.length <= data.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		throw new IllegalStateException("no header end");
	}
}
