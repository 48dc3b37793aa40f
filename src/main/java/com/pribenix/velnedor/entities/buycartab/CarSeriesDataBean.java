/*
 * Holds a brand id with three boolean flags and a level, each preset except brandId, which starts
 * at 0.0.
 */
package com.pribenix.velnedor.entities.buycartab;

public class CarSeriesDataBean {
	/**
	 * A float stores whole numbers exactly only up to 16,777,216 (2^24); larger ids lose
	 * precision.
	 */
	private float brandId;
	private boolean deleted = false;
	private boolean group = true;
	private boolean joinOnSaleCount = true;
	private int level = 1;

	public float getBrandId() {
		return brandId;
	}

	public void setBrandId(float brandId) {
		this.brandId = brandId;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}

	public boolean isJoinOnSaleCount() {
		return joinOnSaleCount;
	}

	public void setJoinOnSaleCount(boolean joinOnSaleCount) {
		this.joinOnSaleCount = joinOnSaleCount;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
