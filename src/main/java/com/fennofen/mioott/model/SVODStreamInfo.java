/*
 * Serializable holder for how one item is to be played: a type code from the three constants, plus
 * ids, tokens, a license address, a key id, a video address and a message. Apart from
 * getLicenseUrlWithKID, every method just reads or writes a field.
 */
package com.fennofen.mioott.model;

import java.io.Serializable;

public class SVODStreamInfo implements Serializable {
	public static final int TYPE_OFFLINE = 0;
	public static final int TYPE_STREAM_WIDEVINE = 1;
	public static final int TYPE_STREAM_CLEAR = 2;
	
	int type;
	int itemID;
	String UID;
	String token;
	String userToken;
	String licenseURL;
	String keyID;
	String videoURL;
	String msg;
	
	public int getItemID() {
		return itemID;
	}
	public String getKeyID() {
		return keyID;
	}
	
	public String getLicenseURL() {
		return licenseURL;
	}
	
	/**
	 * Joins the two fields with "?KID=", so "L" and "K" give "L?KID=K"; a null part appears as the
	 * text null.
	 */
	public String getLicenseUrlWithKID() {
		return licenseURL+"?KID="+keyID;
	}
	
	public String getMsg() {
		return msg;
	}
	public String getToken() {
		return token;
	}
	public int getType() {
		return type;
	}
	public String getUID() {
		return UID;
	}
	public String getUserToken() {
		return userToken;
	}

	public String getVideoURL() {
		return videoURL;
	}
	public void setItemID(int itemID) {
		this.itemID = itemID;
	}
	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}
	
	public void setLicenseURL(String licenseURL) {
		this.licenseURL = licenseURL;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUID(String uID) {
		UID = uID;
	}
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}
}
