/*
 * Path helper that reads a file's extension.
 */
package com.norvavel.pkgame.util;

/**
 * 文件工具
 */
public class FileUtils {

	/** 文件扩展名（不含点），没有时为空串 */
	public static String getFileFormat(String path) {
		if (StringUtil.isEmpty(path)) {
			return "";
		}
		int dot = path.lastIndexOf('.');
		int slash = path.lastIndexOf('/');
		// Comparing against the last slash keeps dots in folder names out: "x/y.png" gives "png",
		// while "a.b/c" and "name." both give "".
		return dot > slash ? path.substring(dot + 1) : "";
	}
}
