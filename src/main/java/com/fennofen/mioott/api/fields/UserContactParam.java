/*
 * Maps contact-related constants to string keys via getParamName; USER_MOBILE ("userMobile") and
 * MobileNo ("mobileNo") are distinct keys, and PDPA yields "pdpa".
 */
package com.fennofen.mioott.api.fields;

public enum UserContactParam {

	LANGUAGE("lang"),
	USER_ID("userId"),
	USER_MOBILE("userMobile"),
	APP_ID("appId"),
	APP_KEY("appKey"),
	PDPA("pdpa"),
	MobileNo("mobileNo"),
	APP_NAME("appName");
	 
	 private String paramName;
	 
	 UserContactParam(String paramName) {
	        this.paramName = paramName;
	    }
	 
	    public String getParamName(){
	    	return this.paramName =this.paramName;
	    }
}
