/*
 * Carries two String values on top of BaseInfo, a private-photo flag and a gold reward, both null
 * until their plain setters are called.
 */
package com.norvavel.pkgame.service.vo;

public class UserPrivatePicInfo extends BaseInfo {

	// 私密照片标志
	private String isphoto;
	// 金币奖励
	private String goldaward;
	
	
	private static final long serialVersionUID = -4983073118529003689L;

	public void setGoldaward(String goldaward) {
		this.goldaward = goldaward;
	}

	public String getGoldaward() {
		return goldaward;
	}

	public void setIsphoto(String isphoto) {
		this.isphoto = isphoto;
	}

	public String getIsphoto() {
		return isphoto;
	}


}
