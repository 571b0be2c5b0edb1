/*
 * Handles a network response for a download request in one of two ways, chosen by its content
 * type. A body of type "application/scw" is streamed into a file in the file accessor's current
 * directory. Any other body is parsed as XML into a DownInfo holding message-box text, button
 * labels, an action and a charge list. parseConfirmImpl is the entry point: downFile reports
 * progress to the resource's DownloadListener, and parseDownMessage hands the parsed tree to
 * handleCharge.
 */
package com.norvavel.pkgame.service.parse.impl;

import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.io.FileAccessor;
import com.norvavel.pkgame.service.DownloadListener;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.service.vo.DownInfo;
import com.norvavel.pkgame.util.LogUtil;
import com.norvavel.pkgame.util.SimpXml;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EduDownloadParserImpl extends BaseParserImpl {
	/**
	 * Checked before every read in the copy loop; once it is true, the loop ends and the file
	 * keeps whatever bytes were written so far.
	 */
	boolean isStop = false;
	/**
	 * Multiplied by 1024 to size the read buffer, so each read takes at most 5 × 1024 = 5120
	 * bytes.
	 */
	static final int BUFFER_SIZE = 0x5;

	@Override
	protected BaseInfo parseConfirmImpl(Resource res, InputStream is)
			throws Exception {
		if (res == null) {
			throw new NullPointerException("resource is null.");
		}
		// The null check comes first because getContentType may return null; the comparison is
		// exact and case-sensitive, so any other spelling takes the XML branch.
		if (res.getContentType() != null
				&& res.getContentType().equals("application/scw")) {
			return downFile(res, is);
		} else {
			return parseDownMessage(res.getRequestKey(), is);
		}

	}

	private BaseInfo downFile(Resource res, InputStream is) throws Exception {
		DownInfo result = new DownInfo();
		result.setRequestKey(res.getRequestKey());
		FileAccessor accessor = Apis.getInstance().getFileAccessor();
		String downFileName = res.getDownFileName();
		// When the resource gives no name, a millisecond count plus ".scw" is used; for example, a
		// count of 1234 gives "1234.scw".
		if (downFileName == null || downFileName.length() == 0) {
			downFileName = System.currentTimeMillis() + ".scw";
		}

		// The full path is built by plain string concatenation, so this directory string must
		// already end with a separator.
		String downSaveDir = accessor.getCurrentDir();
		DownloadListener listener = res.getGetDataListener();
		// The listener hears the start, with a count of 0, before the output file is opened.
		if (listener != null)
			listener.notifyDownState(downSaveDir, downFileName, 0);
		OutputStream os = null;
		int bytes = 0x0;
		int nLen = 0;
		try {
			byte[] buffer = new byte[BUFFER_SIZE * 1024];
			os = new FileOutputStream(downSaveDir + downFileName);
			// The loop stops on any read result that is not above zero, which includes -1 at end
			// of stream.
			while ((!isStop) && (nLen = is.read(buffer)) > 0x0) {
				os.write(buffer, 0x0, nLen);
				bytes += nLen;
				if (listener != null) {
					// Called after every chunk with the running total; for example, two full
					// buffers report 5120 and then 10240.
					listener.notifyDownAction(downFileName, bytes, 0x0);
				}
			}
			os.close();
			// Size and path are set only on the success path; after an exception, the result
			// carries only the request key and the "failture" state.
			result.setDownSize("" + bytes);
			result.setDownPath(accessor.getCurrentDir() + downFileName);
			result.setDownState("success");
			LogUtil.Error(EduDownloadParserImpl.class.getName(), downFileName
					+ " has download finished:" + bytes);
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is not rethrown, so callers learn of the failure only through the down
			// state.
			result.setDownState("failture");
		} finally {
			if (os != null)
				os.close();
			if (listener != null) {
				// notifyDownFinished runs whether the copy succeeded or failed.
				listener.notifyDownFinished(downSaveDir, downFileName);
			}
		}

		return result;
	}

	/**
	 * Exceptions from handleCharge are logged and rethrown, and the input stream is closed in
	 * either case once parsing has been reached.
	 */
	private BaseInfo parseDownMessage(String key, InputStream in)
			throws Exception {
		SimpXml xml = new SimpXml(in);
		xml.xmlParser();
		try {
			BaseInfo info = new DownInfo();
			info.setRequestKey(key);
			handleCharge(xml, (DownInfo) info);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	private void handleCharge(SimpXml response, DownInfo entity) {

		// A root ret attribute equal to "message" returns early with fixed text and right-label
		// strings, so sid, msgbox and chargelist are not read.
		String ret = response.getAttribute("ret");
		if (ret != null) {
			if (ret.equals("message")) {

				entity.setText("系统错误, 请稍侯再试。");
				entity.setRight("返回");
				return;
			}

		}

		String charge_sid = response.getAttribute("sid");
		entity.setSid(charge_sid);

		SimpXml childXml = response.getChildren("msgbox");
		if (childXml != null) {
			String charge_msgBoxLeft = childXml.getAttribute("left");
			entity.setLeft(charge_msgBoxLeft);
			String charge_msgBoxRight = childXml.getAttribute("right");
			entity.setRight(charge_msgBoxRight);
			String charge_action = childXml.getAttribute("action");
			entity.setAction(charge_action);

			// The text child is looked up only when msgbox has at least one child.
			if (childXml.childCount > 0) {
				childXml = childXml.getChildren("text");
				if (childXml != null) {
					String charge_msgBoxDescription = childXml.getText();
					entity.setText(charge_msgBoxDescription);
				}
			}
		}

		childXml = response.getChildren("chargelist");
		if (childXml != null) {
			SimpXml tmpXml = null;
			String name, type, url, smscallback;
			// Each direct child of chargelist named "item" passes its name, type, url and
			// smscallback attributes to setChargeList; null children and children with other names
			// are skipped.
			for (int i = 0; i < childXml.childCount; i++) {
				tmpXml = childXml.getChildren(i);
				if (tmpXml == null)
					continue;
				if (!"item".equals(tmpXml.getName()))
					continue;
				name = tmpXml.getAttribute("name");
				type = tmpXml.getAttribute("type");
				url = tmpXml.getAttribute("url");
				smscallback = tmpXml.getAttribute("smscallback");
				entity.setChargeList(name, type, url, smscallback);
			}
		}
	}
}
