package com.ralrazo.jni;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

/**
 * Watches the app's data folder and, when it is removed (the app uninstalled or its data cleared),
 * opens the app's site in the browser. The app's native library for this is not part of the first
 * commit, so a daemon thread of this process watches; it sees the removal only while the process
 * still runs. Started once per process.
 */
public class UninstalledObserver {
	static final String SITE_URL = "http://site.example";
	private static Thread watcher;

	public static synchronized void startUninstalledObserver(Context context) {
		if (watcher != null || context == null) {
			return;
		}
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		final File dataDir = new File(app.getApplicationInfo().dataDir);
		final File parent = dataDir.getParentFile();
		if (parent == null || !dataDir.isDirectory()) {
			return;
		}
		watcher = new Thread("UninstalledObserver") {
			@Override
			public void run() {
				try (WatchService service = FileSystems.getDefault().newWatchService()) {
					parent.toPath().register(service, StandardWatchEventKinds.ENTRY_DELETE);
					while (true) {
						WatchKey key = service.take();
						for (WatchEvent<?> event : key.pollEvents()) {
							if (dataDir.getName().equals(String.valueOf((Path) event.context()))) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SITE_URL));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								app.startActivity(intent);
								return;
							}
						}
						if (!key.reset()) {
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		watcher.setDaemon(true);
		watcher.start();
	}
}
