package com.norvavel.pkgame.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 头像选取与剪裁用的图片工具
 */
public class ImageUtil {

	/** file:// 形式的地址直接取路径，其他形式返回空串 */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		// A null Uri, or any scheme other than "file", gives "" rather than null.
		if (uri != null && "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return "";
	}

	/** content:// 形式的地址从媒体库查出文件路径 */
	public static String getAbsoluteImagePath(Activity context, Uri uri) {
		String path = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		// If the resolver returns null, or the cursor is empty, path stays "".
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no
				// DATA column.
				path = cursor.getString(cursor.getColumnIndexOrThrow(proj[0]));
			}
			cursor.close();
		}
		return path;
	}

	/** 读入图片，边长大于 200 时按 2 的幂缩小 */
	public static Bitmap loadImgThumbnail(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
		// allocated.
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// The sample doubles while the next halving still leaves the longer side at 200 or more.
		// For 1000 px it goes 1, 2, 4 and stops, because 1000/8 is 125, so the result is 250 px.
		// If the file can't be decoded, the sizes are -1, the loop doesn't run and the second
		// decode returns null.
		while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= 200) {
			sample *= 2;
		}
		// The flag must be reset, or the second decode would again return no bitmap.
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
