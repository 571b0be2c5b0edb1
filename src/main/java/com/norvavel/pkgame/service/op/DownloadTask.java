/*
 * Remote task whose name is the class name followed by the request key, so tasks for different
 * keys get different names.
 */
package com.norvavel.pkgame.service.op;

import com.norvavel.pkgame.service.net.Resource;

/**
 * 下载任务类（文件与网络图片），由下载解析器或图片解析器处理返回；请求与出错处理同 EduRemoteTask
 */
public class DownloadTask extends EduRemoteTask {

	private final String requestKey;

	public DownloadTask(Resource resource) {
		super(resource);
		// The key is read once at construction and reused by getName.
		requestKey = resource.getRequestKey();
	}

	@Override
	public String getName() {
		return DownloadTask.class.getName() + requestKey;
	}
}
