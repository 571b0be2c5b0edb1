/*
 * Queues resource descriptors and runs the task built from each one, one at a time, on two
 * background threads that start the first time getInstance is called. addTask appends to a shared
 * Vector. The producer thread polls that Vector, picks a task class from the resource type code,
 * attaches a connection chosen by protocol and puts the task into a Queue. The consumer thread
 * takes each task from that Queue, runs it and then releases it.
 */
package com.norvavel.pkgame.service;

import android.util.Log;

import com.norvavel.pkgame.service.net.AbstractConnection;
import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.op.DownloadTask;
import com.norvavel.pkgame.service.op.EduRemoteTask;
import com.norvavel.pkgame.service.op.OpenTask;

import java.util.Vector;

public class ConnectionManager {
	
	public static final String PROXY_IP = "10.0.0.172";
	
	public static final String TAG = "MobileEduApplication";
	
	private static ConnectionManager instance;
	
	private final Vector<Resource> stack = new Vector<Resource>();
	
	private Queue queue = new Queue();
	
	/**
	 * 获得单例对象
	 */
	public static ConnectionManager getInstance(){
		// The first call creates the instance, and the constructor starts both threads.
		if(instance == null) 
			instance = new ConnectionManager();
		return instance;
	}
	
	private ConnectionManager() {
		init();
	}
	
	/**
	 * 启动生产线程和消费线程
	 */
	private void init(){
		new Thread(productThread).start();
		new Thread(consumeThread).start();
	}
	
	private Runnable productThread = new Runnable(){
		public void run() {
			for(;;){
				try{
					for(; ;){
						// Removes the oldest resource, so resources are handled in the order they
						// were added.
						Resource res = stack.isEmpty() ? null : stack.remove(0);
						// 封装Request
						if(res != null && res.getResourceType()==557355) {
							ITask task = new EduRemoteTask(res);
							task.setConnection(getAdapterConnection(res.getRequestProtocol()));
							queue.put(task);
						} else if(res != null && (res.getResourceType()==491820 || res.getResourceType()==426285)) {
							ITask task = new DownloadTask(res);
							task.setConnection(getAdapterConnection(res.getRequestProtocol()));
							queue.put(task);
						} else if(res != null && res.getResourceType()==622890) {
							// Only this task kind gets no connection attached.
							ITask task = new OpenTask(res);
							queue.put(task);
						}
						// The pause runs after every pass, even when nothing was taken, so at most
						// one resource is handled per 200 ms; unrecognised type codes are dropped
						// without notice.
						try{Thread.sleep(200);}catch(InterruptedException e){}
					}
				}catch(Throwable t){
					// Catching Throwable here lets the outer loop restart polling after any
					// failure.
					Log.d(TAG, t.toString());
				}
			}
		}
	};
	
	private Runnable consumeThread = new Runnable(){
		public void run() {
			for(;;){
				ITask task = null;
				try{
					// Blocks until a task is available; because the Queue holds at most one task,
					// the producer waits in put while a task is still pending.
					task = queue.get();
					Log.i(TAG, "RunTask:"+task.getName());
					if(task != null) task.run();
					try{Thread.sleep(100);}catch(InterruptedException e){}
				}catch(Throwable t){
					Log.d(TAG,t.toString());
				}finally{
					// Runs even when run throws, so each task taken is released.
					if(task != null) task.release();
				}
			}
		}
	};
	
	/**
	 * 同步队列中添加一个Request对象
	 * @param res 资源描述符
	 */
	public void addTask(Resource res){
		// Null is ignored, so it never reaches the producer loop.
		if(res != null) stack.add(res);
	}
	
	/**
	 * 获得与资源限定相关的连接。
	 * @param protocal 通信协议
	 * @return 基于此协议的连接
	 */
	private AbstractConnection getAdapterConnection(int protocal){
		//此处应保持与Request中的协议定义一致。
		return ProtocolManager.getConnection(protocal);
	}
}
