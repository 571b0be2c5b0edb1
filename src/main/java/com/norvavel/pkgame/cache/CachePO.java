/*
 * Holds one row of the cache table: an auto id, a key field named for a URI hash, the cached text,
 * read and update time strings, and an integer time. Accessors are plain, with no checks.
 */
package com.norvavel.pkgame.cache;

/**
 * 缓存表 t_cache 的一行
 */
public class CachePO {

	private int id;
	private String uriMd5;
	private String content;
	private String readTime;
	private String updateTime;
	private int time;

	/**
	 * There is only a setter for id, so the row id can be stored here but not read back through
	 * this class.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getUriMd5() {
		return uriMd5;
	}

	public void setUriMd5(String uriMd5) {
		this.uriMd5 = uriMd5;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReadTime() {
		return readTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
