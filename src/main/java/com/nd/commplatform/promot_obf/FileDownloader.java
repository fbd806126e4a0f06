/*
 * Downloads over HTTP into a local file so the download can resume. openForResume opens and locks
 * the file and returns the byte offset to request from, writeBytes appends received data, and
 * closeFile or cancel releases the lock and closes the file. start builds one HttpClient for all
 * instances on first use, then submits a DownloadRunnable for this downloader and keeps its
 * Future. The file methods synchronize on this instance, so a write never overlaps closing.
 */
package com.nd.commplatform.promot_obf;

import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.concurrent.Future;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class FileDownloader {

	/**
	 * Static, so every downloader shares one client and its connection pool.
	 */
	static HttpClient httpClient;

	private static int timeoutMillis = 10000;

	private static int maxConnections = 15;

	/**
	 * Made with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the downloader.
	 */
	Handler handler = new Handler();

	String url;

	String filePath;

	DownloadCallback callback;

	RandomAccessFile file;

	private FileLock fileLock;

	private Future<?> future;

	private synchronized boolean verifyLength(final long length) {
		if (file == null) {
			File f = new File(filePath);
			if (f.length() != length) {
				f.delete();
			}
			return false;
		} else {
			try {
				if (fileLock != null) {
					fileLock.release();
					fileLock = null;
				}

				file.close();
				file = null;
				File f = new File(filePath);
				if (f.length() != length) {
					f.delete();
					return false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns false when the write throws IOException; the file must already be open through
	 * openForResume.
	 */
	final synchronized boolean writeBytes(byte[] data, int offset, int length) {
		try {
			file.write(data, offset, length);

			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	final synchronized long openForResume() {
		long fromIndex = -1;

		try {
			file = new RandomAccessFile(filePath, "rw");
			fromIndex = file.length();
			// 回退一个字节后续传
			if (fromIndex > 0) {
				fromIndex -= 1;
			}

			fileLock = file.getChannel().tryLock();
			// A null lock means another process holds the file, so -1 tells the caller not to
			// resume from it.
			if (fileLock == null) {
				fromIndex = -1;
			} else {
				// For example, a 1000-byte partial file is cut to 999 bytes and the write position
				// is set to 999, which is the offset returned; an empty file starts at 0.
				file.setLength(fromIndex);
				file.seek(fromIndex);
			}

			Logger.log("DownloadAction Range:" + String.valueOf(fromIndex));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

		return fromIndex;
	}

	final synchronized boolean closeFile() {
		if (file != null) {
			try {
				if (fileLock != null) {
					fileLock.release();
					fileLock = null;
				}

				file.close();
				file = null;
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	public void start() {
		if (httpClient == null) {
			HttpParams httpParams = new BasicHttpParams();

			// Waiting for a pooled connection, connecting and reading each time out after 10
			// seconds, with at most 15 connections per route and in total.
			ConnManagerParams.setTimeout(httpParams, timeoutMillis);
			ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
					new ConnPerRouteBean(maxConnections));
			ConnManagerParams.setMaxTotalConnections(httpParams, 15);

			HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
			HttpConnectionParams.setTcpNoDelay(httpParams, true);
			HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

			HttpProtocolParams.setUseExpectContinue(httpParams, false);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Only plain http on port 80 is registered.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));

			ClientConnectionManager manager = new ThreadSafeClientConnManager(
					httpParams, schemeRegistry);

			httpClient = new DefaultHttpClient(manager, httpParams);
		}

		// Prevents a second task from being submitted; cancel clears future so a later start can
		// submit again.
		if (future == null) {
			future = ThreadPoolHelper.submit(new DownloadRunnable(this));
		}
	}

	public void setup(String u, String path, long length, DownloadCallback c) {
		this.url = u;
		this.filePath = path;
		this.callback = c;
	}

	public void cancel(boolean closeFile) {
		// The file is closed and unlocked first, then the task is cancelled with interruption.
		closeFile();

		if (future != null) {
			future.cancel(true);
			future = null;
		}
	}
}
