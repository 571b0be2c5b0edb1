/*
 * Runs one network request by passing its Resource to the AbstractConnection given through
 * setConnection, which has to be set before run. On a HandlerException, the listener's onError
 * receives the request key and a new exception with a fixed message in place of the original.
 */
package com.norvavel.pkgame.service.op;

import com.norvavel.pkgame.service.ITask;
import com.norvavel.pkgame.service.net.AbstractConnection;
import com.norvavel.pkgame.service.net.HandlerException;
import com.norvavel.pkgame.service.net.Resource;

/**
 * 网络请求任务类
 */
public class EduRemoteTask implements ITask {
   
    private Resource resource = null;
    private AbstractConnection connection = null;
   
    /**
     * @param resource 资源定义类
     */
    public EduRemoteTask(Resource resource){
        this.resource = resource;
    }
   
    @Override
    public String getName() {
        // Appending the request key gives each key its own task name.
        return EduRemoteTask.class.getName() + resource.getRequestKey();
    }

    @Override
    public void run() {
       
        //如果执行网络请求操作出现异常,则需要调用应用层注册的监听者的onError方法.
        try{
           
                connection.handle(resource);
           
        } catch (HandlerException e) {
            e.printStackTrace();
            HandlerException exception = new HandlerException("网络不给力，请检查一下网络吧! ");
            resource.getGetDataListener().onError(resource.getRequestKey(), exception);
        }
    }

    @Override
    public void setConnection(AbstractConnection connection) {
        this.connection = connection;      
    }

    @Override
    public void release() {
        // Nothing should be called after release, because both fields are null from then on.
        resource = null;
        connection = null;
       
    }
}
