/*
 * Receives the package name of a newly added app.
 */
package com.norvavel.pkgame.service.notification;

/**
 * 新应用安装完成的回调
 */
public interface NewInstallObserver {

	void InstallSucceed(String packageName);
}
