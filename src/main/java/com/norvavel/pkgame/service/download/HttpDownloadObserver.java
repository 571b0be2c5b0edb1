/*
 * Callbacks for one download thread, keyed by an integer id: start, progress, finish, error and
 * cancel.
 */
package com.norvavel.pkgame.service.download;

/**
 * HTTP下载线程的回调
 */
public interface HttpDownloadObserver {

	void DownloadStart(int id);

	void ProgressDownload(int id, int progress);

	void DownloadFinish(int id);

	void DownloadError(int id, String error);

	void DownloadCancel(int id);
}
