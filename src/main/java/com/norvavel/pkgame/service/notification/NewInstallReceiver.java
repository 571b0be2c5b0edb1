/*
 * Forwards package-added broadcasts to an observer as a bare package name.
 */
package com.norvavel.pkgame.service.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听应用安装（PACKAGE_ADDED），把包名交给观察者
 */
public class NewInstallReceiver extends BroadcastReceiver {

	private NewInstallObserver observer;

	public NewInstallReceiver(NewInstallObserver observer) {
		this.observer = observer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions, and intents without data, are ignored.
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
				&& intent.getData() != null) {
			// The data URI has the form package:name, so its scheme-specific part is the package
			// name alone.
			observer.InstallSucceed(intent.getData().getSchemeSpecificPart());
		}
	}
}
