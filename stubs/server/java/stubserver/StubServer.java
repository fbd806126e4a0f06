package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The stand-in for the app's servers (every *.example host, mapped to 127.0.0.1 by stubs/hosts):
 * one HTTP server on 127.0.0.1:80 (RawFront, in front of the JDK's HttpServer). It hands each
 * request to the areas in package stubserver.areas (see {@link Area}) and answers 404 when none
 * takes it. start() is safe to call from every test: the first call in a JVM starts the server,
 * later calls do nothing.
 */
public class StubServer implements HttpHandler {

	private static final String STARTED = "stubserver.started";
	private static final String SERVER = "stubserver.httpserver";
	private static final String AREAS = "stubserver.areas";

	private final List<Area> areas;

	private StubServer(List<Area> areas) {
		this.areas = areas;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on 127.0.0.1:80");
	}

	/**
	 * Starts the server once per JVM. The flag is a system property, so it holds across the class
	 * loaders Robolectric makes.
	 */
	public static synchronized void start() throws IOException {
		synchronized (System.getProperties()) {
			if (System.getProperty(STARTED) != null) {
				return;
			}
			ServerSocket front = null;
			// Test JVMs of other checkouts on this machine may hold the port for a while: wait for it
			// (up to 15 minutes).
			for (int i = 0; front == null; i++) {
				try {
					front = new ServerSocket();
					front.setReuseAddress(true);
					front.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 50);
				} catch (java.net.BindException e) {
					front.close();
					front = null;
					if (i > 4500) {
						throw e;
					}
					if (i % 150 == 0) {
						System.out.println("[stubserver] port 80 is taken, waiting");
					}
					try {
						Thread.sleep(200);
					} catch (InterruptedException ie) {
						throw e;
					}
				}
			}
			// behind the front on port 80 (RawFront), which lets raw UTF-8 queries through
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
			server.createContext("/", new StubServer(findAreas()));
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			server.start();
			RawFront.start(front, server.getAddress().getPort());
			System.getProperties().put(SERVER, server);
			System.setProperty(STARTED, "true");
		}
	}

	/**
	 * The running server (start() first), for endpoints that register their own contexts: a
	 * context with a longer path than "/" takes its requests before the areas.
	 */
	public static HttpServer httpServer() {
		return (HttpServer) System.getProperties().get(SERVER);
	}

	/** stubs/server/data, or the folder the system property stubserver.data names. */
	public static File dataDir() {
		String dir = System.getProperty("stubserver.data");
		if (dir != null) {
			return new File(dir);
		}
		File here = new File(System.getProperty("user.dir"));
		for (File d = here; d != null; d = d.getParentFile()) {
			File data = new File(d, "stubs/server/data");
			if (data.isDirectory()) {
				return data;
			}
		}
		return new File(here, "stubs/server/data");
	}

	/** Every class of package stubserver.areas that implements Area. */
	private static List<Area> findAreas() throws IOException {
		List<Area> found = new ArrayList<Area>();
		ClassLoader loader = StubServer.class.getClassLoader();
		Enumeration<URL> dirs = loader.getResources(AREAS.replace('.', '/'));
		while (dirs.hasMoreElements()) {
			URL url = dirs.nextElement();
			if (!"file".equals(url.getProtocol())) {
				continue;
			}
			File[] files = new File(url.getPath()).listFiles();
			if (files == null) {
				continue;
			}
			java.util.Arrays.sort(files);
			for (File f : files) {
				String name = f.getName();
				if (!name.endsWith(".class") || name.contains("$")) {
					continue;
				}
				try {
					Class<?> c = Class.forName(AREAS + "." + name.substring(0, name.length() - 6),
							true, loader);
					if (Area.class.isAssignableFrom(c) && !c.isInterface()) {
						found.add((Area) c.getDeclaredConstructor().newInstance());
					}
				} catch (ReflectiveOperationException e) {
					throw new IOException("area " + name + ": " + e, e);
				}
			}
		}
		return found;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			Call call = new Call(exchange);
			for (Area area : areas) {
				if (area.handle(call)) {
					return;
				}
			}
			call.error(404, "no endpoint for " + call.host + call.path + " act=" + call.param("act"));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				byte[] msg = String.valueOf(e).getBytes("UTF-8");
				exchange.sendResponseHeaders(500, msg.length);
				exchange.getResponseBody().write(msg);
			} catch (IOException ignored) {
			}
			exchange.close();
		}
	}
}
