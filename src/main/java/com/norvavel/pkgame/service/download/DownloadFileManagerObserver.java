/*
 * Per-row download start, finish and error callbacks, each identified by list position.
 */
package com.norvavel.pkgame.service.download;

/**
 * 下载列表界面中每一项的回调
 */
public interface DownloadFileManagerObserver {

	void DownloadFileStart(int position);

	void DownloadFileFinish(int position);

	void DownloadFileError(String error, int position);
}
