package com.norvavel.pkgame.service.op;

import com.norvavel.pkgame.service.ITask;
import com.norvavel.pkgame.service.net.AbstractConnection;
import com.norvavel.pkgame.service.net.HandlerException;
import com.norvavel.pkgame.service.net.Resource;

/**
 * 下载任务类（文件与网络图片），由下载解析器或图片解析器处理返回
 */
public class DownloadTask implements ITask {

	private Resource resource = null;
	private AbstractConnection connection = null;

	public DownloadTask(Resource resource) {
		this.resource = resource;
	}

	@Override
	public String getName() {
		return DownloadTask.class.getName() + resource.getRequestKey();
	}

	@Override
	public void run() {
		try {
			connection.handle(resource);
		} catch (HandlerException e) {
			e.printStackTrace();
			resource.getGetDataListener().onError(resource.getRequestKey(),
					new HandlerException("网络不给力，请检查一下网络吧! "));
		}
	}

	@Override
	public void setConnection(AbstractConnection connection) {
		this.connection = connection;
	}

	@Override
	public void release() {
		resource = null;
		connection = null;
	}
}
