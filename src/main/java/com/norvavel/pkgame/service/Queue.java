/*
 * Acts as a blocking hand-off buffer between a producer and a consumer, holding at most one task.
 * put waits while the buffer is full and get waits while it is empty, and each notifies the other
 * after changing the Vector. The state field is stored and returned but is not read by put or get.
 */
package com.norvavel.pkgame.service;

import android.util.Log;

import java.util.Vector;

public class Queue {
	
	public static final String TAG = Queue.class.getName();
	
	private final static int MAX_SIZE = 1;
	
	/**
	 * Static, so every Queue instance shares this one monitor.
	 */
	private static Object lock = new Object();
	
	private Vector<ITask> queueVector = new Vector<ITask>();
	
	private boolean isEmpty(){
		return queueVector.size() == 0;
	}
	
	private boolean isFull(){
		return queueVector.size() >= MAX_SIZE;
	}
	
	public static final int UNKNOWN = 0;
	public static final int RUN = 1;
	public static final int IDLE = 2;
	
	private int state = IDLE;
	
	public void put(ITask task){
		
		try{
			synchronized(lock){
				if(isFull()) {
					Log.d(TAG, "Queue already full,wait... size="+queueVector.size());
					lock.wait();
				}
				queueVector.add(task);
				Log.d(TAG, "Task already put queue="+task.getName()+" size="+queueVector.size());
				// Wakes a consumer that is waiting in get.
				lock.notify();
			}
		}catch(Exception e){
			Log.d(TAG,e.toString());
			synchronized(lock){
				lock.notify();
			}
		}
	}
	
	public ITask get(){
		ITask task = null;
		try{
			synchronized(lock){
				if(isEmpty()) {
					Log.d(TAG, "Queue already empty,wait... size="+queueVector.size());
					lock.wait();
				}
				// Takes the oldest task, in first-in, first-out order.
				task = queueVector.firstElement();
				queueVector.removeElement(task);
				Log.d(TAG, "Task already take queue="+task.getName()+" size="+queueVector.size());
				lock.notify();
			}
		}catch(Exception e){
			Log.d(TAG,e.toString());
			synchronized(lock){
				lock.notify();
				// Any failure, such as an interrupted wait or an empty Vector, yields null after
				// notifying the other side.
				task = null;
			}
		}
		return task;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
	
}
