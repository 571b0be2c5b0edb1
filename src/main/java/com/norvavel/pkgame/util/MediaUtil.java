/*
 * Maps a file name's extension, compared case-insensitively, to a two-slot array holding a MIME
 * type and a coarse category (audio, video or image). Null input returns null; an unknown
 * extension returns an array whose two slots are both null.
 */
package com.norvavel.pkgame.util;

public class MediaUtil {
	

	/**
	 * 根据文件名获取文件类型
	 */
	public static String[] getMideaType(String filename) {
		if (filename == null)
			return null;
		String[] filetype = new String[2];
		// Uses the text after the last dot; with no dot lastIndexOf gives -1, so the whole name is
		// tested. For example, "a.MP3" matches as mp3, while "song" matches nothing.
		String fix = filename.substring(filename.lastIndexOf('.') + 1);
		if (fix == null)
			return filetype;
		if (fix.toLowerCase().equals("mp3")) {
			filetype[0] = "audio/mpeg";
			filetype[1] = "audio";
		} else if (fix.toLowerCase().equals("wav")) {
			filetype[0] = "audio/x-wav";
			filetype[1] = "audio";
		} else if (fix.toLowerCase().equals("mid")) {
			filetype[0] = "audio/midi";
			filetype[1] = "audio";
		} else if (fix.toLowerCase().equals("tone")) {
			filetype[0] = "audio/x-tone-seq";
			filetype[1] = "audio";
		} else if (fix.toLowerCase().equals("mpeg") || fix.toLowerCase().equals("mpg") || fix.toLowerCase().equals("mpe")) {
			filetype[0] = "video/mpeg";
			filetype[1] = "video";
		} else if (fix.toLowerCase().equals("3gp")) {
			filetype[0] = "video/3gpp";
			filetype[1] = "video";
		} else if (fix.toLowerCase().equals("wmv")) {
			filetype[0] = "video/wmv";
			filetype[1] = "video";
		} else if (fix.toLowerCase().equals("mp4")) {
			filetype[0] = "video/mp4";
			filetype[1] = "video";
		} else if (fix.toLowerCase().equals("rm") || fix.toLowerCase().equals("ram")) {
			filetype[0] = "audio/x-pn-realaudio";
			filetype[1] = "audio";
		} else if (fix.toLowerCase().equals("mmf")) {
			// mmf is the one extension whose MIME type is an application type while its category
			// stays audio.
			filetype[0] = "application/vnd.smaf";
			filetype[1] = "audio";
		} else if (fix.toLowerCase().equals("amr")) {
			filetype[0] = "audio/amr";
			filetype[1] = "audio";
		} else if (fix.toLowerCase().equals("avi")) {
			filetype[0] = "video/x-msvideo";
			filetype[1] = "video";
		} else if (fix.toLowerCase().equals("qt") || fix.toLowerCase().equals("mov")) {
			filetype[0] = "video/quicktime";
			filetype[1] = "video";
		} else if (fix.toLowerCase().equals("png")){
			// For png and jpg/jpeg the first slot holds just image, not a full MIME type, so both
			// slots read the same.
			filetype[0] = "image";
			filetype[1] = "image";
		} else if(fix.toLowerCase().equals("jpg") || fix.toLowerCase().equals("jpeg")) {
			filetype[0] = "image";
			filetype[1] = "image";
		}
		return filetype;
	}
	

}
