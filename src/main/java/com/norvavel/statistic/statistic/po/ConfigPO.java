/*
 * Serializable value holder for three fields with plain getters and setters; the fixed
 * serialVersionUID keeps earlier serialized forms readable.
 */
package com.norvavel.statistic.statistic.po;

import java.io.Serializable;

public class ConfigPO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
    *客户端上次推送数据时间戳
    */
	private int ap;
	/**
	 * 使用次数
	 */
	
	private int uc;
	
	/**
	 * 活跃时间
	 */
	private long lv;
	
	
    public int getAp() {
        return ap;
    }
    public void setAp(int ap) {
        this.ap = ap;
    }
    public int getUc() {
        return uc;
    }
    public void setUc(int uc) {
        this.uc = uc;
    }
    public long getLv() {
        return lv;
    }
    public void setLv(long lv) {
        this.lv = lv;
    }

	
}
