/*
 * Serializable base for share payloads that carries only a share type string, which is null until
 * setShareType assigns it.
 */
package com.norvavel.pkgame.share;

import java.io.Serializable;

/**
 * 分享基类
 */
public abstract class ShareBase implements Serializable {
	private static final long serialVersionUID = 8187357654466528442L;

	private String shareType = null;

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}
}
