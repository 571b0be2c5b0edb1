/*
 * Serves a request locally, without a connection: it shows progress step 1 on the resource's
 * listener, waits 350 ms, then reports onFinished with a BaseInfo. Only key "901050" yields a
 * result, which wraps the resource's object and carries response code 200; every other key
 * finishes with null. Any exception thrown in run, including one from the listener, is passed to
 * onError instead.
 */
package com.norvavel.pkgame.service.op;

import com.norvavel.pkgame.service.ITask;
import com.norvavel.pkgame.service.net.AbstractConnection;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.vo.BaseInfo;
import com.norvavel.pkgame.util.LogUtil;

public class OpenTask implements ITask {

	private Resource resource = null;

	public OpenTask(Resource resource) {
		this.resource = resource;
	}

	@Override
	public String getName() {
		return OpenTask.class.getName();
	}

	@Override
	public void release() {
		this.resource = null;
	}

	@Override
	public void setConnection(AbstractConnection connection) {
	}

	@Override
	public void run() {

		try {

			if (this.resource != null) {
				this.resource.getGetDataListener().showConnectionProgress(1);
				try {
					// An interrupt during this pause is swallowed and the task goes on.
					Thread.sleep(350);
				} catch (InterruptedException e) {
				}
				BaseInfo info = null;
				if (resource.getRequestKey().equals("901080")) {
					if (resource.getObject() instanceof String) {
						String retString = (String) resource.getObject();
					}


				}else if(resource.getRequestKey().equals("901050")){
					info = new BaseInfo();
					info.setObject(resource.getObject());
				}
				if(info!=null){
					info.setRequestKey(resource.getRequestKey());
					info.setResponseCode(200);
				}
				
				LogUtil.Verbose("11","onFinished opentask");
				resource.getGetDataListener().onFinished(
						resource.getRequestKey(), info);

			}
		} catch (Exception e) {
			e.printStackTrace();
			if (resource != null) {
				resource.getGetDataListener().onError(
						resource.getRequestKey(), e);
			}
		}

	}
}
