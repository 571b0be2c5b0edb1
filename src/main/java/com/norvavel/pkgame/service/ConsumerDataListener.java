/*
 * Callback contract that extends download and progress listening with error and completion
 * reports.
 */
package com.norvavel.pkgame.service;

import com.norvavel.pkgame.service.vo.BaseInfo;

public interface ConsumerDataListener extends DownloadListener, ProgressListener
{
	void onError(String errorMsg, Exception e);
	void onFinished(String rel, BaseInfo b) throws Exception;
}
