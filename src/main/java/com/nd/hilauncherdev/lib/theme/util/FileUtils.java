package com.nd.hilauncherdev.lib.theme.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Unpacks a zip file into destDir (created when missing). Existing files are replaced when
     * overwrite is set and kept otherwise. Gives destDir, or null when the file cannot be read as a
     * zip or an entry would land outside destDir.
     */
    public static String unzip(String zipPath, String destDir, boolean overwrite) {
        File dest = new File(destDir);
        dest.mkdirs();
        int count = 0;
        try {
            String root = dest.getCanonicalPath() + File.separator;
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
            try {
                ZipEntry entry;
                byte[] buf = new byte[8192];
                while ((entry = in.getNextEntry()) != null) {
                    count++;
                    File out = new File(dest, entry.getName());
                    if (!out.getCanonicalPath().startsWith(root)) {
                        return null;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    if (out.exists() && !overwrite) {
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    FileOutputStream os = new FileOutputStream(out);
                    try {
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            os.write(buf, 0, n);
                        }
                    } finally {
                        os.close();
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
        return count > 0 ? destDir : null;
    }
}
