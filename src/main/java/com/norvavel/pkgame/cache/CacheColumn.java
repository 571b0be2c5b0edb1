/*
 * Names the SQLite cache table and its columns. CacheDao builds its queries and inserts from these
 * constants.
 */
package com.norvavel.pkgame.cache;

/**
 * sqlite缓存表部分字段名
 * 
 */
public class CacheColumn {
	public static final String CACHETABLE = "t_cache"; // sqlite表名
	public static final String CACHE_ID = "_id";
	public static final String URL_MD5 = "_url_md5";
	public static final String CONTENT = "_content";
	public static final String READ_TIME = "_read_time";
	public static final String UPDATE_TIME = "_update_time";
	public static final String TIME = "_time";
}
