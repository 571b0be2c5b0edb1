/*
 * Holds one downloadable item: its path, size and download state, plus left and right, action, sid
 * and text values and a list of charge options. setChargeList appends one ChargeItem per call
 * rather than replacing the list, and getChargeItem returns only the first entry. downState starts
 * as UNKNOWN until setDownState changes it.
 */
package com.norvavel.pkgame.service.vo;

import java.util.ArrayList;
import java.util.List;

public class DownInfo extends BaseInfo {

	private static final long serialVersionUID = 8639628827610423865L;

	/**
	 * The three values downState is meant to hold. A new object starts at UNKNOWN.
	 */
	public static final String SUCCESS = "success";
	public static final String FAILTURE = "failture";
	public static final String UNKNOWN = "unknown";

	/**
	 * A BaseInfo.Button with an added type string. As an inner class, each item is created through
	 * a DownInfo instance.
	 */
	public class ChargeItem extends BaseInfo.Button {
		private static final long serialVersionUID = -1346922631666121283L;
		String type;
		public ChargeItem(String title, String service, String orderContent,
				String code, String iconUrl) {
			super(title, service, orderContent, code, iconUrl);
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
	}
	
	private String downPath;
	private List<ChargeItem> chargeList;
	private String left;
	private String right;
	private String action;
	private String sid;
	private String text;
	private String downState = UNKNOWN;
	private String downSize;
	
	/**
	 * Appends one item and creates the list on first use. The service argument is passed into the
	 * orderContent position, the service position gets "", and the icon URL is "".
	 */
	public void setChargeList(String title, String type, String service, String code) {
		if (chargeList == null) chargeList = new ArrayList<ChargeItem>();
    	
    	ChargeItem item = new ChargeItem(title, "", service, code, "");
    	item.setType(type);
    	chargeList.add(item);
    }

    /**
     * Returns null when no item has been added. Otherwise it returns the first one added.
     */
    public ChargeItem getChargeItem() {
    	if (chargeList == null || chargeList.size() == 0) return null;
    	
    	return chargeList.get(0);
    }
    
	public String getLeft() {
		return left;
	}
	public void setLeft(String left) {
		this.left = left;
	}
	public String getRight() {
		return right;
	}
	public void setRight(String right) {
		this.right = right;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getDownPath() {
		return downPath;
	}
	public void setDownPath(String downPath) {
		this.downPath = downPath;
	}
	public String getDownState() {
		return this.downState;
	}
	
	public void setDownState(String downState) {
		this.downState = downState;
	}
	public String getDownSize() {
		return downSize;
	}
	public void setDownSize(String downSize) {
		this.downSize = downSize;
	}
}
