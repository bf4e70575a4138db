/*
 * Maps login-related constants to fixed string keys via getParamName; keys need not match constant
 * names, e.g. CONTENT_PROVIDER yields "cp" and LANGUAGE yields "lang".
 */
package com.fennofen.mioott.api.fields;

public enum LoginParam {
	
	LANGUAGE("lang"),
	DEVICE_TYPE("deviceType"),
	APP_ID("appId"),
	APP_KEY("appKey"),
	EMAIL("email"),
	PASSWORD("password"),
	DEVICE_ID("deviceId"),
	SESSION_ID("sessionId"),
	CONTENT_PROVIDER("cp"),
	APP_NAME("appName"),
	USER_ID("userId");
	
	private String paramName;

	LoginParam(String paramName) {
        this.paramName = paramName;
    }
	 
public String getParamName(){
    	return this.paramName;
    }
}
