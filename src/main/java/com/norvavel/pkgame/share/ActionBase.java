package com.norvavel.pkgame.share;

import java.io.Serializable;

/**
 * 动作基类
 * 
 */
public abstract class ActionBase implements Serializable {
	/**
	 * Keeping this value fixed lets objects serialized earlier still deserialize; changing it
	 * makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -4116232889555804417L;
	private String actionType; // 动作类型
	private String generatedStatisticKey; // 生成统计的标记
	private String generatedStatisticMark; // 生成统计的标识
	private String trackValue;// 需要track的外部参数
	/**
	 * A nested action that is serialized along with this one when the object is written.
	 */
	private ActionBase actionStatistic; // 生成统计的动作

	/**
	 * @return the actionStatistic
	 */
	public ActionBase getActionStatistic() {
		return actionStatistic;
	}

	/**
	 * @return the actionType
	 */
	public String getActionType() {
		return actionType;
	}

	/**
	 * @return the generatedStatisticMark
	 */
	public String getGeneratedStatisticMark() {
		return generatedStatisticMark;
	}

	/**
	 * @return the trackValue
	 */
	public String getTrackValue() {
		// Never returns null: an unset value reads as "", so callers can append it directly.
		return trackValue == null ? "" : trackValue;
	}

	/**
	 * @param actionStatistic
	 *            the actionStatistic to set
	 */
	public void setActionStatistic(ActionBase actionStatistic) {
		this.actionStatistic = actionStatistic;
	}

	/**
	 * @param actionType
	 *            the actionType to set
	 */
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	/**
	 * @param generatedStatisticKey
	 *            the generatedStatisticKey to set
	 */
	public void setGeneratedStatisticKey(String generatedStatisticKey) {
		this.generatedStatisticKey = generatedStatisticKey;
	}

	/**
	 * @param generatedStatisticMark
	 *            the generatedStatisticMark to set
	 */
	public void setGeneratedStatisticMark(String generatedStatisticMark) {
		this.generatedStatisticMark = generatedStatisticMark;
	}

	/**
	 * @param trackValue
	 *            the trackValue to set
	 */
	public void setTrackValue(String trackValue) {
		this.trackValue = trackValue;
	}
}
