/*
 * Works out the app's download, image and cache directory paths and offers helpers to create them,
 * check paths, open cache files, empty the cache, and write streams or bytes to disk. Storage is
 * external app storage when available, otherwise internal files. Paths are joined by plain string
 * concatenation, so any separators come from the Apis constants.
 */
package com.norvavel.pkgame.io;

import android.content.Context;

import com.norvavel.pkgame.Apis;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件目录：下载目录 pkgame/，图片目录 pkgame/Images/，缓存目录 pkgame/cache/
 */
public class FileAccessor {

	private String currentDir;
	private String imageDir;
	private String cacheDir;

	public FileAccessor(Context context) {
		// getExternalFilesDir returns null when shared storage is not available, hence the
		// fallback to internal files.
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		currentDir = root.getAbsolutePath() + Apis.APP_DOWNLOAD_DIR;
		// The first character of IMAGE_DIR is dropped before it is appended to the download
		// directory.
		imageDir = currentDir + Apis.IMAGE_DIR.substring(1);
		cacheDir = currentDir + Apis.CACHE_DIR;
	}

	public void initDir(Context context) {
		// mkdirs also creates missing parents; it returns false rather than throwing if the
		// directory exists or cannot be made, and the results are not checked.
		new File(currentDir).mkdirs();
		new File(imageDir).mkdirs();
		new File(cacheDir).mkdirs();
	}

	public String getCurrentDir() {
		return currentDir;
	}

	public String getImageDir() {
		return imageDir;
	}

	public String getCacheDir() {
		return cacheDir;
	}

	public boolean isExists(String path) {
		return new File(path).exists();
	}

	public InputStream getCacheFileInputStream(String fileName) throws IOException {
		return new FileInputStream(cacheDir + fileName);
	}

	public void clearCache() {
		// listFiles returns null when the directory is missing or unreadable, which makes the call
		// a no-op. Only direct entries are deleted, and File.delete fails on a subdirectory that
		// is not empty.
		File[] files = new File(cacheDir).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	public void saveStreamFile(InputStream in, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			byte[] buffer = new byte[4096];
			int n;
			// Copies in 4 KB chunks until read gives a count that is not positive. Only the output
			// stream is closed here; the caller still owns the input stream.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
	}

	public void saveStreamFile(String fileName, byte[] data) throws IOException {
		// Unlike the stream overload, fileName here is relative to the download directory rather
		// than a full path.
		FileOutputStream out = new FileOutputStream(currentDir + fileName);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
