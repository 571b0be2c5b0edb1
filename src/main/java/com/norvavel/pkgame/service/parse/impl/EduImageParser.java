/*
 * Reads a whole HTTP response body into memory in 1024-byte chunks, then decodes it to a Bitmap
 * through Apis. The Bitmap is returned as the BaseInfo's object, along with the request key.
 */
package com.norvavel.pkgame.service.parse.impl;

import android.graphics.Bitmap;
import android.util.Log;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.parse.Parser;
import com.norvavel.pkgame.service.vo.BaseInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class EduImageParser extends BaseParserImpl implements Parser {
	boolean isStop = false;
	static final int BUFFER_SIZE = 0x1;

	@Override
	protected BaseInfo parseConfirmImpl(Resource res, InputStream is)
			throws Exception {
		// Every resource goes to downHttpImage; the content type is not checked.
		return downHttpImage(res, is);
	}

	private BaseInfo downHttpImage(Resource res, InputStream is)
			throws Exception {
		BaseInfo result = new BaseInfo();
		result.setRequestKey(res.getRequestKey());
		ByteArrayOutputStream os = null;
		int bytes = 0x0;
		int nLen = 0;

		try {
			os = new ByteArrayOutputStream();

			byte[] buffer = new byte[BUFFER_SIZE * 1024];
			// Uses the same stop-flag loop as the download parser, but all bytes collect in memory
			// before decoding starts.
			while ((!isStop) && (nLen = is.read(buffer)) > 0x0) {
				os.write(buffer, 0x0, nLen);
				bytes += nLen;
			}
			byte[] imgBytes = os.toByteArray();
			Bitmap bitimg = Apis.getInstance().decodeBitmap(imgBytes);
			result.setObject(bitimg);
			os.close();
			Log.w(EduDownloadParserImpl.class.getName(),
					" http image has download finished:" + bytes);
		} catch (Exception e) {
			// Any failure while reading or decoding is logged and swallowed, so the result comes
			// back with its object still null.
			e.printStackTrace();
		} finally {
			if (os != null)
				os.close();
		}

		return result;
	}

}
