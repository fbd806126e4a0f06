/*
 * Runs one download on a worker thread. It asks the FileDownloader where to resume, sends a GET
 * with a Range header when bytes already exist, writes each chunk through the downloader and posts
 * events through the downloader's handler. The callback therefore runs on that handler's thread. A
 * cancel turns into a pause, and any other I/O error into a failure.
 */
package com.nd.commplatform.promot_obf;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * Downloads the FileDownloader's url into its file on a pool thread, resuming from what the file
 * holds (openForResume). Events go to the downloader's callback on the downloader's handler: start,
 * percent steps, then success, or pause when the task was cancelled, or failure.
 */
final class DownloadRunnable implements Runnable {
	private final FileDownloader downloader;

	DownloadRunnable(FileDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		long position = downloader.openForResume();
		// A negative position means the file could not be opened, so the run fails before start is
		// posted.
		if (position < 0) {
			post(EVENT_FAIL, 0, 0, 0);
			return;
		}
		post(EVENT_START, 0, 0, 0);
		HttpGet get = new HttpGet(downloader.url);
		if (position > 0) {
			get.addHeader("Range", "bytes=" + position + "-");
		}
		InputStream in = null;
		try {
			HttpResponse response = FileDownloader.httpClient.execute(get);
			int status = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			// A 200 reply to a ranged GET carries the whole file; without truncating, the old
			// bytes would stay in front of a second copy of the file's start.
			if (status == HttpStatus.SC_OK && position > 0) {
				// The server ignored the range: start over.
				downloader.file.setLength(0);
				downloader.file.seek(0);
				position = 0;
			} else if (status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT) {
				if (entity != null) {
					entity.consumeContent();
				}
				throw new IOException("HTTP " + status);
			}
			long length = entity.getContentLength();
			// The total is the resume offset plus the remaining length, e.g. 400 bytes on disk and
			// a 600-byte body give 1000; an unknown length (-1) gives -1, and percents then stay
			// at 0.
			long total = length < 0 ? -1 : position + length;
			in = entity.getContent();
			byte[] buffer = new byte[8192];
			int lastPercent = -1;
			int n;
			while ((n = in.read(buffer)) != -1) {
				if (Thread.currentThread().isInterrupted()) {
					throw new IOException("cancelled");
				}
				if (!downloader.writeBytes(buffer, 0, n)) {
					throw new IOException("write failed");
				}
				position += n;
				int percent = total > 0 ? (int) (position * 100 / total) : 0;
				// A percent is posted only when it changes, so a large file sends at most 101
				// percent events instead of one per buffer.
				if (percent != lastPercent) {
					lastPercent = percent;
					post(EVENT_PERCENT, percent, position, total);
				}
			}
			downloader.closeFile();
			if (total > 0 && position != total) {
				throw new IOException("short download: " + position + " of " + total);
			}
			post(EVENT_SUCCESS, 100, position, position);
		} catch (IOException e) {
			Logger.log("DownloadRunnable: " + e);
			downloader.closeFile();
			// The cancel exception thrown in the loop and an interrupted thread both become a
			// pause; every other error becomes a failure.
			post(Thread.currentThread().isInterrupted() || "cancelled".equals(e.getMessage()) ? EVENT_PAUSE
					: EVENT_FAIL, 0, 0, 0);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logger.log("DownloadRunnable: " + e);
				}
			}
		}
	}

	private static final int EVENT_START = 0;
	private static final int EVENT_PERCENT = 1;
	private static final int EVENT_PAUSE = 2;
	private static final int EVENT_FAIL = 3;
	private static final int EVENT_SUCCESS = 4;

	private void post(final int event, final int percent, final long position, final long total) {
		final DownloadCallback callback = downloader.callback;
		if (callback == null) {
			return;
		}
		downloader.handler.post(new Runnable() {
			@Override
			public void run() {
				switch (event) {
				case EVENT_START:
					callback.onStart();
					break;
				case EVENT_PERCENT:
					callback.onPercent(percent, position, total);
					break;
				case EVENT_PAUSE:
					callback.onPause();
					break;
				case EVENT_FAIL:
					callback.onFail();
					break;
				default:
					callback.onSuccess();
					break;
				}
			}
		});
	}
}
