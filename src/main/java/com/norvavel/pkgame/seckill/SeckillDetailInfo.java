/*
 * Carries one seckill detail response as a serializable value object extending BaseInfo: a state
 * flag, a gold amount and a registration interval as strings, plus two SeckillInfo entries.
 * SeckillManage accepts it only when the inherited st value equals "0", then drives its countdown
 * from the current entry.
 */
package com.norvavel.pkgame.seckill;

import com.norvavel.pkgame.service.vo.BaseInfo;

/**
 * 秒杀详细
 *
 */
public class SeckillDetailInfo extends BaseInfo {
	

	private boolean state;

	private String gold;

	/**
	 * The only entry SeckillManage reads; when it is null, no countdown is started.
	 */
	private SeckillInfo currentSeckillInfo;

	private SeckillInfo moreSeckillInfo;

	public boolean isState() {
		return state;
	}

	public String getGold() {
		return gold;
	}

	public SeckillInfo getCurrentSeckillInfo() {
		return currentSeckillInfo;
	}

	public SeckillInfo getMoreSeckillInfo() {
		return moreSeckillInfo;
	}


	private static final long serialVersionUID = -6870239239453798013L;

	public void setState(boolean state) {
		this.state = state;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public void setCurrentSeckillInfo(SeckillInfo currentSeckillInfo) {
		this.currentSeckillInfo = currentSeckillInfo;
	}

	public void setMoreSeckillInfo(SeckillInfo moreSeckillInfo) {
		this.moreSeckillInfo = moreSeckillInfo;
	}
	private String regInterval;

	public String getRegInterval() {
		return regInterval;
	}

	public void setRegInterval(String regInterval) {
		this.regInterval = regInterval;
	}
}
