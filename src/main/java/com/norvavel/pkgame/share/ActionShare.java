/*
 * Wraps a ShareBase in a serializable action whose type is set to "share" when constructed;
 * getShare returns the wrapped object.
 */
package com.norvavel.pkgame.share;

public class ActionShare extends ActionBase {
	private static final long serialVersionUID = -3057098228943512870L;

	private ShareBase share = null;

	public ActionShare(ShareBase share) {
		this.setActionType("share");
		this.share = share;
	}

	/**
	 * @return the share
	 */
	public ShareBase getShare() {
		return share;
	}
}
