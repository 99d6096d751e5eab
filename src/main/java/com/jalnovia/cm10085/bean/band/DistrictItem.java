package com.jalnovia.cm10085.bean.band;

import java.io.Serializable;

/**
 * One district of the district picker. Serializable because the picker hands it back under the
 * "result" extra. The highlight range marks the matched part of the name in the filtered list.
 */
public class DistrictItem implements Serializable {
	public String districtName;
	public String districtCode;
	public int highLightIndexStart;
	public int highLightIndexEnd;

	public DistrictItem() {
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public int getHighLightIndexStart() {
		return highLightIndexStart;
	}

	public void setHighLightIndexStart(int highLightIndexStart) {
		this.highLightIndexStart = highLightIndexStart;
	}

	public int getHighLightIndexEnd() {
		return highLightIndexEnd;
	}

	public void setHighLightIndexEnd(int highLightIndexEnd) {
		this.highLightIndexEnd = highLightIndexEnd;
	}
}
