/*
 * Holds one package's descriptive and purchase fields as strings. Most accessors pass values
 * through unchanged, but two getters add defaults: getPrice turns null or empty into an empty
 * string, and getInstructionToBuy builds a confirmation sentence from the title when no
 * instruction was set. That sentence is stored back into the field, so the title must be set
 * before the first call for the sentence to include it.
 */
package com.fennofen.mioott.model;

import android.text.TextUtils;

public class PackageInfoVO {
	private String packageId;
	private String packageIcon;
	private String title;
	private String title2;
	private String packageType;
	private String packageRedeemed;
	private String packageGroupBy;
	private String price;
	private String durationDesc;
	private String description;
	private String conditionURL;
	private String serviceNo;
	private String fServiceNo;
	private String IVRCode;
	private String instructionToBuy;
	
	public String getConditionURL() {
		return conditionURL;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getDurationDesc() {
		return durationDesc;
	}
	
	public String getIVRCode() {
		return IVRCode;
	}
	
	/**
	 * TextUtils.isEmpty treats null and "" alike. For example, with title "Gold" and no
	 * instruction set, the result is: You have selected to purchase Gold.  Please click "OK" to
	 * proceed. That sentence is kept for later calls even if the title changes, and a null title
	 * appears as the text null.
	 */
	public String getInstructionToBuy() {
		if (TextUtils.isEmpty(instructionToBuy)) {
			instructionToBuy = "Please dial *688 for subscribe package.";
			instructionToBuy = "You have selected to purchase " + title + ".  Please click \"OK\" to proceed.";
		}
		
		return instructionToBuy;
	}
	
	public String getPackageGroupBy() {
		return packageGroupBy;
	}
	
	public String getPackageIcon() {
		return packageIcon;
	}
	
	public String getPackageId() {
		return packageId;
	}
	
	public String getPackageRedeemed() {
		return packageRedeemed;
	}
	
	public String getPackageType() {
		return packageType;
	}
	
	/**
	 * Never returns null: null or empty both come back as "", so callers can concatenate or
	 * display the result without a check.
	 */
	public String getPrice() {
		if (TextUtils.isEmpty(price)) {
			return "";
		}
		return price;
	}
	
	public String getServiceNo() {
		return serviceNo;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getTitle2() {
		return title2;
	}
	
	public String getfServiceNo() {
		return fServiceNo;
	}
	
	public void setConditionURL(String conditionURL) {
		this.conditionURL = conditionURL;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setDurationDesc(String durationDesc) {
		this.durationDesc = durationDesc;
	}
	
	public void setIVRCode(String iVRCode) {
		IVRCode = iVRCode;
	}
	
	public void setInstructionToBuy(String instructionToBuy) {
		this.instructionToBuy = instructionToBuy;
	}
	
	public void setPackageGroupBy(String packageGroupBy) {
		this.packageGroupBy = packageGroupBy;
	}
	
	public void setPackageIcon(String packageIcon) {
		this.packageIcon = packageIcon;
	}
	
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	
	public void setPackageRedeemed(String packageRedeemed) {
		this.packageRedeemed = packageRedeemed;
	}
	
	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	public void setServiceNo(String serviceNo) {
		this.serviceNo = serviceNo;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
	
	public void setfServiceNo(String fServiceNo) {
		this.fServiceNo = fServiceNo;
	}
}
