/*
 * Maps push-related constants to fixed string keys returned by getParamName, e.g.
 * PUSH_NOTIFICATION_ON to "pushNotificationOn" and DEVICE_TOKEN to "deviceToken"; LANGUAGE maps to
 * the shorter "lang", so callers must use the getter rather than the constant name.
 */
package com.fennofen.mioott.api.fields;

public enum PushParam {

	DEVICE_ID("deviceId"),
	DEVICE_TYPE("deviceType"),
	APP_ID("appId"),
	APP_KEY("appKey"),
	USER_ID("userId"),
	NOTIFICATION_ID("notificationId"),
	PUSH_NOTIFICATION_ON("pushNotificationOn"),
	DEVICE_TOKEN("deviceToken"),
	APP_NAME("appName"),
	LANGUAGE("lang"),
	DEVICE_MODEL("deviceModel"),
	APP_VERSION("appVersion"),
	OS_VERSION("osVersion");
	 
	 private String paramName;
	 
	 PushParam(String paramName) {
	        this.paramName = paramName;
	    }
	 
	    public String getParamName(){
	    	return this.paramName;
	    }
}
