/*
 * Loads drawables by URL. LoadImage checks a process-wide map of soft references; on a hit it
 * calls the callback at once and returns the drawable. Otherwise it returns null, downloads on a
 * new thread, caches the result and posts it to a Handler that runs the callback. downloaderimage
 * adds a disk cache named by the URL's MD5, used only while cache is true, and decodes from the
 * saved file.
 */
package com.norvavel.pkgame.synimage;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.util.StringUtil;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImage {
	/**
	 * Static, so every AsyncImage shares one map; soft references let the system reclaim
	 * drawables, after which the entry stays but misses.
	 */
	private static Map<String, SoftReference<Drawable>> imagemap = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	boolean cache = true;

	public void setCache(boolean iscache) {
		cache = iscache;
	}

	/**
	 * load image
	 * 
	 * @param url
	 * @param callBack
	 * @return
	 */
	public Drawable LoadImage(final String url, final ImageCallBack callBack) {
		if (imagemap.containsKey(url)) {
			SoftReference<Drawable> imageSoft = imagemap.get(url);
			if (imageSoft.get() != null) {
				Drawable drawable = imageSoft.get();
				callBack.loadimageback(drawable);
				return drawable;
			}
		}

		// A Handler made without a Looper binds to the calling thread's Looper, so LoadImage must
		// run on a thread that has one, such as the main thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				callBack.loadimageback((Drawable) msg.obj);
				super.handleMessage(msg);
			}
		};

		new Thread() {
			@Override
			public void run() {
				super.run();
				Drawable drawable = downloaderimage(url);
				// When the download fails, nothing is cached and the callback is never invoked.
				if (drawable != null) {
					imagemap.put(url, new SoftReference<Drawable>(drawable));
					Message message = handler.obtainMessage(0, drawable);
					handler.sendMessage(message);
				}
			}
		}.start();
		return null;

	}

	/**
	 * remove icon data
	 * 
	 * @param name
	 */
	public void removeUserIconCatch(String name) {
		if (imagemap != null) {
			imagemap.remove(name);
		}
	}

	/**
	 * down load image ,creat drawable
	 * 
	 * @param name
	 * @return
	 */
	public Drawable downloaderimage(String name) {
		Drawable drawable = null;
		try {
			String filename;
			String pdate;
			InputStream uri;
			filename = StringUtil.md5(name);//获取图片MD5
			String filepath = Apis.getInstance().getFileAccessor().getCacheDir()+filename;//MD5完整路径
			if (cache) {
				
				pdate = Apis.getInstance().getCacheDate();
				long timedate = System.currentTimeMillis();
				// Disk entries are used only while fewer than Apis.CACHE_DATE milliseconds have
				// passed since the stored cache date; older caches are cleared and the image is
				// fetched again.
				if (timedate - Long.parseLong(pdate) < Apis.CACHE_DATE) {

					if (Apis.getInstance().getFileAccessor().isExists(filepath)) {
						uri = Apis.getInstance().getFileAccessor()
								.getCacheFileInputStream(filename);
						if (uri != null) {
							drawable = Drawable.createFromStream(uri, "src");
							uri.close();
							return drawable;
						}
					}

				} else {
					Apis.getInstance().getFileAccessor().clearCache();
				}
			}
			uri = new URL(name).openStream();
			if (cache) {
				Apis.getInstance().getFileAccessor()
						.saveStreamFile(uri, filepath);
				if (uri != null) {
					uri.close();
				}
				uri = Apis.getInstance().getFileAccessor()
						.getCacheFileInputStream(filename);
			}

			drawable = Drawable.createFromStream(uri, "src");
			if (uri != null) {
				uri.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			drawable = null;
			return drawable;
		}

		return drawable;
	}

	public interface ImageCallBack {
		public void loadimageback(Drawable dr);
	}
}
