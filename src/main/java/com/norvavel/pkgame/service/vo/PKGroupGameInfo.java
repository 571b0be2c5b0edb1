/*
 * Describes one game offered for a group match and passes it between Android components as a
 * Parcelable. The getters turn a null or empty field into an empty string. writeToParcel sends the
 * raw values, and CREATOR reads them back in the same five-field order.
 */
package com.norvavel.pkgame.service.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 
 *	PKGroupGameInfo
 *	组队 游戏数据实体类
 *
 */
public class PKGroupGameInfo implements Parcelable {

	private String gid;
	private String icon;
	private String name;
	private String url;
	private String packagename;
	
	public String getGid() {
		return init(gid);
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getIcon() {
		return init(icon);
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getName() {
		return init(name);
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return init(url);
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPackagename() {
		return init(packagename);
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	
	/**
	 * TextUtils.isEmpty treats null and "" alike. For example, a null url makes getUrl return ""
	 * rather than null.
	 */
	private String init(String s) {
		return TextUtils.isEmpty(s) ? "" : s;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel. Swapping two lines here
		// without changing the other side would, say, put the icon value into name.
		dest.writeString(gid);
		dest.writeString(icon);
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(packagename);
		
	}
	public static final Parcelable.Creator<PKGroupGameInfo> CREATOR = new Parcelable.Creator<PKGroupGameInfo>(){
		 
	    @Override
	    public PKGroupGameInfo createFromParcel(Parcel source) {
	    	PKGroupGameInfo p = new PKGroupGameInfo();
	    	p.setGid(source.readString());
	    	p.setIcon(source.readString());
	    	p.setName(source.readString());
	    	p.setUrl(source.readString());
	    	p.setPackagename(source.readString());
	        return p;
	    }
	 
	    @Override
	    public PKGroupGameInfo[] newArray(int size) {
	        return new PKGroupGameInfo[size];
	    }
	};
}
