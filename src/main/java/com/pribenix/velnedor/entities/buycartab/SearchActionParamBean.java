/*
 * Holds three search inputs (a car series id, a user key and a keyword), all null until set;
 * nothing here checks or trims them.
 */
package com.pribenix.velnedor.entities.buycartab;

public class SearchActionParamBean {
	private String carSeriesId;
	private String userKey;
	private String keyWord;

	public String getCarSeriesId() {
		return carSeriesId;
	}

	public void setCarSeriesId(String carSeriesId) {
		this.carSeriesId = carSeriesId;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
}
