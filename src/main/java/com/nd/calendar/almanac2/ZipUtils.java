/*
 * Extracts every entry of a zip file into an output directory, creating folders as needed. Each
 * entry's target goes through resolveEntry, which throws when the target's canonical path falls
 * outside that directory. An exception stops extraction and leaves earlier entries on disk, and
 * both streams are closed in finally blocks.
 */
package com.nd.calendar.almanac2;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 此工具类，主要实现对压缩包进行解压处理
 */
public class ZipUtils {

    public ZipUtils() {
    }

    /**
     * @param fileString 原zip包的绝对路径
     * @param outPathString 解压zip包后存放的目录的绝对路径
     * @throws Exception
     */
    public static void unzip(String fileString, String outPathString) throws Exception {
        
        Log.v("XZip", "UnZipFolder(String, String)");
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(fileString));
        ZipEntry zipEntry;
        String szName = "";
        try {
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                // strip the trailing separator to get the folder name
                szName = szName.substring(0, szName.length() - 1);
                File folder = resolveEntry(outPathString, szName);
                folder.mkdirs();
            } else {
                File file = resolveEntry(outPathString, szName);
                // Creates missing parent folders, since a file entry can come before its directory
                // entry or have none at all.
                file.getParentFile().mkdirs();
                file.createNewFile();
                // get the output stream of the file
                FileOutputStream out = new FileOutputStream(file);
                try {
                int len;
                byte[] buffer = new byte[1024];
                // read (len) bytes into buffer
                while ((len = inZip.read(buffer)) != -1) {
                    // write (len) byte from buffer at the position 0
                    out.write(buffer, 0, len);
                    out.flush();
                }
                } finally {
                out.close();
                }
            }
        }
        } finally {
        inZip.close();
        }
    }

    /**
     * Both sides are canonicalised, so ".." and symlinks are resolved before the comparison. The
     * prefix gets a trailing separator so that "/out" does not accept "/outside/x". With base
     * "/data/out", the entry "../x" resolves to "/data/x" and throws.
     */
    private static File resolveEntry(String outPathString, String szName) throws IOException {
        String basePath = new File(outPathString + File.separator).getCanonicalPath();
        File target = new File(outPathString + File.separator + szName);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + szName);
        }
        return target;
    }
    
    @Override
    public void finalize() throws Throwable {
        
    }
}
