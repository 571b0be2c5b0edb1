/*
 * Empty callback hooks over BaseInfo: onFinished, onError and handlerDisplay do nothing unless a
 * subclass overrides them.
 */
package com.norvavel.pkgame.service.vo;

import android.os.Handler;

public class InitInfo extends BaseInfo {

	private static final long serialVersionUID = 9169360989340338007L;

	public void onFinished(String id, BaseInfo bi) throws Exception{
    }

    public void onError(String id, Exception e) {
    }

    public void handlerDisplay(Handler e) {
    }
}
