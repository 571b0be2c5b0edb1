/*
 * Mutable data holder on top of BaseInfo that carries two flags, an image URL, an old and a new
 * score, and a list of ChallengeInfo entries. A caller builds it with the empty constructor and
 * fills it through setters; nothing is computed or checked here.
 */
package com.norvavel.pkgame.service.vo;

import java.util.List;

public class UploadNewReturnInfo extends BaseInfo {

	private static final long serialVersionUID = 850362486999978078L;
	
	/**
	 * Because these booleans are read through isHasBattle and isRankUp and written through
	 * setHasBattle and setRankUp, JavaBeans-based tools see the properties as hasBattle and
	 * rankUp.
	 */
	private boolean isHasBattle;
	private boolean isRankUp;
	private String imgUrl;
	private int newScore;
	private int oldScore;
	/**
	 * Stored by reference and null until set; getLetters hands back the very list passed to
	 * setLetters.
	 */
	private List<ChallengeInfo> letters;
	
	public UploadNewReturnInfo() {
		
	}

	public boolean isHasBattle() {
		return isHasBattle;
	}

	public void setHasBattle(boolean hasBattle) {
		isHasBattle = hasBattle;
	}

	public boolean isRankUp() {
		return isRankUp;
	}

	public void setRankUp(boolean rankUp) {
		isRankUp = rankUp;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getNewScore() {
		return newScore;
	}

	public void setNewScore(int newScore) {
		this.newScore = newScore;
	}

	public int getOldScore() {
		return oldScore;
	}

	public void setOldScore(int oldScore) {
		this.oldScore = oldScore;
	}

	public List<ChallengeInfo> getLetters() {
		return letters;
	}

	public void setLetters(List<ChallengeInfo> letters) {
		this.letters = letters;
	}

}
