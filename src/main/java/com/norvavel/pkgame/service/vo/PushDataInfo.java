/*
 * Carries the routing data of a push message: a type, a target screen code and an id. The
 * constants are the codes these fields are compared against. PUSH_TO_ACTIVITY holds its own name
 * as its value, while the other constants are digit strings.
 */
package com.norvavel.pkgame.service.vo;

public class PushDataInfo {
	public static final String PUSH_TO_ACTIVITY = "PUSH_TO_ACTIVITY";
	public static final String PUSH_TO_ZHANBAO = "0";
	public static final String PUSH_TO_LEITAI = "1";
	public static final String PUSH_TO_PAIHANG = "2";
	public static final String PUSH_TO_WODE = "3";
	public static final String PUSH_TO_ZHANYOU = "4";
	
	
	
	/**
	 * The type codes "1" to "7" overlap in value with the target codes "0" to "4" above, so a
	 * value only means something next to the field it came from.
	 */
	public static final String PUSH_DATA_TYPE_LEITAI = "1";
	public static final String PUSH_DATA_TYPE_CHAOYUE = "2";
	public static final String PUSH_DATA_TYPE_JIESHU = "3";
	public static final String PUSH_DATA_TYPE_HUOSHENG = "4";
	public static final String PUSH_DATA_TYPE_MEIHUOSHENG = "5";
	public static final String PUSH_DATA_TYPE_3DAY = "6";
	public static final String PUSH_DATA_TYPE_7DAY = "7";

	//type
	private String type;
	//toActivityType
	private String toActivityType ;
	
	private String leiTaiId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getToActivityType() {
		return toActivityType;
	}

	public void setToActivityType(String toActivityType) {
		this.toActivityType = toActivityType;
	}

	public String getLeiTaiId() {
		return leiTaiId;
	}

	public void setLeiTaiId(String leiTaiId) {
		this.leiTaiId = leiTaiId;
	}



}
