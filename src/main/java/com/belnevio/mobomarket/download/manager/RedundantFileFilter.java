/*
 * Selects the leftover download files that removeRedundantFiles collects from each download
 * folder, then deletes unless an unfinished task still uses them.
 */
package com.belnevio.mobomarket.download.manager;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 冗余文件过滤器。
 * <p>
 * 若文件名以 .tmp、.td、.td.cfg、.md.cfg和
 * .md结尾，则接收该文件。
 * </p>
 * 
 * @see FilenameFilter
 *
 */
class RedundantFileFilter implements FilenameFilter {

    final DownloadTaskManager manager;
    RedundantFileFilter(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Suffix test is case-sensitive, so "a.TMP" is rejected; ".td.cfg" and ".md.cfg" end in
        // ".cfg", not ".td" or ".md", so they need their own checks.
        return filename.endsWith(".tmp")
                || filename.endsWith(".td")
                || filename.endsWith(".td.cfg")
                || filename.endsWith(".md.cfg")
                || filename.endsWith(".md");
    }
}
