package stubserver.areas;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import stubserver.Area;
import stubserver.Call;

/**
 * App packages for the download manager (com.belnevio.mobomarket.download, act=17 action URLs):
 * GET or HEAD http://down.vendor.example/download/apps/NAME.apk (NAME: letters, digits, '_', '-');
 * /download/app?name=NAME redirects (302) there, as a download link without the extension does; the
 * promoted apps' links alike: http://soft.example/download/rj/NAME.apk (龙易运势) and
 * http://todo.example/Download/NAME.apk (91Todo).
 * The package is the held template (data/download/template.apk, built by aapt from
 * template-AndroidManifest.xml beside it) plus assets/payload.bin, 256 KiB from a generator seeded
 * with NAME: each name its own file, the same bytes on every request. HEAD answers the
 * Content-Length; a GET with Range: bytes=FROM-[TO] answers 206 with Content-Range, without Range
 * 200 with the whole file. Bodies go out in 16 KiB pieces 3 ms apart, at a phone link's pace.
 */
public class DownloadArea implements Area {

	static final int PAYLOAD_SIZE = 256 * 1024;
	static final int PIECE = 16 * 1024;
	static final Pattern PATH = Pattern.compile("/[Dd]ownload/(?:apps/|rj/)?([A-Za-z0-9_-]+)\\.apk");
	static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	private static final Map<String, byte[]> packages = new ConcurrentHashMap<String, byte[]>();

	@Override
	public boolean handle(Call call) throws IOException {
		if (call.is("down.vendor.example", "/download/app", null)) {
			String name = call.param("name");
			if (name == null || !name.matches("[A-Za-z0-9_-]+")) {
				call.error(404, "no package " + name);
				return true;
			}
			call.exchange().getResponseHeaders().set("Location",
					"http://down.vendor.example/download/apps/" + name + ".apk");
			call.exchange().sendResponseHeaders(302, -1);
			call.exchange().close();
			return true;
		}
		Matcher m = PATH.matcher(call.path);
		if (!call.host.matches("down\\.vendor\\.example|soft\\.example|todo\\.example") || !m.matches()) {
			return false;
		}
		if (!call.method.equals("GET") && !call.method.equals("HEAD")) {
			call.error(405, "GET or HEAD");
			return true;
		}
		byte[] file = packages.computeIfAbsent(m.group(1), DownloadArea::buildPackage);
		HttpExchange ex = call.exchange();
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (call.method.equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(file.length));
			ex.sendResponseHeaders(200, -1);
			ex.close();
			return true;
		}
		int from = 0;
		int to = file.length - 1;
		int status = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null) {
			Matcher r = RANGE.matcher(range.trim());
			if (!r.matches() || Long.parseLong(r.group(1)) >= file.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
				call.error(416, "range outside 0-" + (file.length - 1));
				return true;
			}
			from = Integer.parseInt(r.group(1));
			if (!r.group(2).isEmpty()) {
				to = (int) Math.min(Long.parseLong(r.group(2)), file.length - 1L);
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
		}
		ex.sendResponseHeaders(status, to - from + 1);
		try {
			OutputStream out = ex.getResponseBody();
			for (int pos = from; pos <= to; pos += PIECE) {
				out.write(file, pos, Math.min(PIECE, to + 1 - pos));
				out.flush();
				Thread.sleep(3);
			}
		} catch (IOException | InterruptedException e) {
			// the app closed the connection: a paused download
		} finally {
			ex.close();
		}
		return true;
	}

	/** The template's entries, then assets/payload.bin (stored), all dated 1980-01-01 00:00. */
	static byte[] buildPackage(String name) {
		LocalDateTime date = LocalDateTime.of(1980, 1, 1, 0, 0);
		try (InputStream in = Files.newInputStream(Call.dataFile("download/template.apk").toPath());
				ZipInputStream zin = new ZipInputStream(in)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zout = new ZipOutputStream(bytes);
			for (ZipEntry e; (e = zin.getNextEntry()) != null;) {
				ZipEntry copy = new ZipEntry(e.getName());
				copy.setTimeLocal(date);
				zout.putNextEntry(copy);
				zin.transferTo(zout);
				zout.closeEntry();
			}
			byte[] payload = new byte[PAYLOAD_SIZE];
			new Random(name.hashCode()).nextBytes(payload);
			CRC32 crc = new CRC32();
			crc.update(payload);
			ZipEntry entry = new ZipEntry("assets/payload.bin");
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(payload.length);
			entry.setCrc(crc.getValue());
			entry.setTimeLocal(date);
			zout.putNextEntry(entry);
			zout.write(payload);
			zout.closeEntry();
			zout.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException("data/download/template.apk unreadable", e);
		}
	}
}
