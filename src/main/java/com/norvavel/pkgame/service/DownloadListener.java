/*
 * Callbacks for a download's byte progress, its state changes with a note, and its completion with
 * the saved path.
 */
package com.norvavel.pkgame.service;

/**
 * 下载过程的回调
 */
public interface DownloadListener {

	void notifyDownAction(String file, int progress, int fileSize);

	void notifyDownState(String url, String note, int state);

	void notifyDownFinished(String url, String path);
}
