/*
 * File-system helpers for download targets. They look up free space, preallocate a file to a fixed
 * length, and create a file together with any missing parent directories, reporting the outcome
 * either as a boolean or as a status result.
 */
package com.belnevio.mobomarket.download.util;

import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtil {
	
	/**
	 * Status codes returned by createFileResult. Callers get these same objects back, so they may
	 * compare by reference or with equals.
	 */
	public static Integer CREATED = 0;
	public static Integer EXISTS = 1;
	public static Integer ERROR = 2;
	public static Integer DIR_FAILED = 3;

	/**
	 * 获取可用空间
	 */
	public static long getAvailableSize(String path) {
        StatFs fs = new StatFs(path);
        // Both factors are widened to long before multiplying: 4096-byte blocks times 1,000,000
        // free blocks is 4,096,000,000, which is past the int limit.
        return (long)fs.getBlockSize() *(long)fs.getAvailableBlocks();
	}
	
    /**
     * Creates the file if it is absent, then sets its length, growing or truncating an existing
     * file. The RandomAccessFile is closed even when setLength throws.
     */
    public static void allocateFile(final File file, final long length)
            throws IOException {
        RandomAccessFile raf = null;
        try {
            // 如果文件不存在,就先创建文件
            file.createNewFile();
            raf = new RandomAccessFile(file, "rw");
            // 指定文件的字节长度
            raf.setLength(length);
        } finally {
            if (raf != null) {
            	raf.close();
			}
		}

    }

	/**
	 * Returns true only when this call created a new file. An existing file, failed directory
	 * creation or an IOException (which is printed) all give false. The file must have a parent
	 * path, or getParentFile returns null and this throws.
	 */
	public static boolean createFileSafely(File file){
        if(!file.getParentFile().exists()){
            boolean isSuccess = file.getParentFile().mkdirs();
            if (!isSuccess)
            	return false;
			try {
				if (file.createNewFile())
					return true;
				else 
					return false;
			} catch (IOException e) {
				e.printStackTrace();
			}
        }else{
            try {
				if (file.createNewFile())
					return true;
				else
					return false;
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return false;
	}
	
	/**
	 * Returns DIR_FAILED, CREATED, EXISTS or the caught IOException itself, so callers must test
	 * for an IOException instance before comparing codes.
	 */
	public static Object createFileResult(File file){
        if(!file.getParentFile().exists()){
            boolean isSuccess = file.getParentFile().mkdirs();
            if (!isSuccess)
            	return DIR_FAILED;
			try {
				if (file.createNewFile())
					return CREATED;
				else 
					return EXISTS;
			} catch (IOException e) {
				return e;
			}
        }else{
            try {
				if (file.createNewFile())
					return CREATED;
				else
					return EXISTS;
			} catch (IOException e) {
				return e;
			}
        }
	}


	public static boolean fileExists(File file) {
		if (file == null)
			return false;
		return file.exists();
	}




}
