/*
 * A named unit of work with run and release steps; setConnection hands it the connection it uses.
 */
package com.norvavel.pkgame.service;

import com.norvavel.pkgame.service.net.AbstractConnection;

/**
 * 生产者/消费者队列中的一个任务
 */
public interface ITask {

	String getName();

	void run();

	void release();

	void setConnection(AbstractConnection connection);
}
