/*
 * Describes one seckill item, with every attribute held as a String, including code, name, prices,
 * images, stock count and remark, behind plain getters and setters with no validation.
 * SeckillManage reads only the start and end intervals and the time text and converts them itself,
 * so the values stay as unparsed text here.
 */
package com.norvavel.pkgame.seckill;

public class SeckillInfo{
	
	private String flashFlag;
	private String flashsaleMoreId;
	/**
	 * Expected in "yyyy-MM-dd HH:mm:ss" form; SeckillManage reformats it to month, day, hour and
	 * minute only when the start is more than a day away, and ignores a parse failure.
	 */
	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
			this.time = time;
	}

	public String getFlashFlag() {
		return flashFlag;
	}

	public void setFlashFlag(String flashFlag) {
		this.flashFlag = flashFlag;
	}

	public String getFlashsaleMoreId() {
		return flashsaleMoreId;
	}

	public void setFlashsaleMoreId(String flashsaleMoreId) {
		this.flashsaleMoreId = flashsaleMoreId;
	}

	private String code;
	private String name;
	private String primeCost;
	private String price;
	private String imageBanner;
	private String imageDetail;
	private String orderInterval;
	/**
	 * Seconds until the sale starts, parsed with Integer.valueOf; null or non-numeric text throws
	 * inside the countdown setup, which is caught and leaves no timer running.
	 */
	private String flashStartInterval;
	/**
	 * Seconds until the sale ends, parsed the same way as the start interval.
	 */
	private String flashEndInterval;
	private String count;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getPrimeCost() {
		return primeCost;
	}

	public String getPrice() {
		return price;
	}

	public String getImageBanner() {
		return imageBanner;
	}

	public String getImageDetail() {
		return imageDetail;
	}

	public String getOrderInterval() {
		return orderInterval;
	}

	public String getFlashStartInterval() {
		return flashStartInterval;
	}

	public String getFlashEndInterval() {
		return flashEndInterval;
	}

	public String getCount() {
		return count;
	}

	public String getRemark() {
		return remark;
	}
	private String remark;
	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrimeCost(String primeCost) {
		this.primeCost = primeCost;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setImageBanner(String imageBanner) {
		this.imageBanner = imageBanner;
	}

	public void setImageDetail(String imageDetail) {
		this.imageDetail = imageDetail;
	}

	public void setOrderInterval(String orderInterval) {
		this.orderInterval = orderInterval;
	}

	public void setFlashStartInterval(String flashStartInterval) {
		this.flashStartInterval = flashStartInterval;
	}

	public void setFlashEndInterval(String flashEndInterval) {
		this.flashEndInterval = flashEndInterval;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	private String nextTime;

	public String getNextTime() {
		return nextTime;
	}

	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}

	
}
