/*
 * Show and close hooks around a network request, matched by a progress id.
 */
package com.norvavel.pkgame.service;

/**
 * 网络请求的进度回调
 */
public interface ProgressListener {

	void showConnectionProgress(int progressId);

	void closeConnectionProgress(int progressId);
}
