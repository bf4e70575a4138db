/*
 * Maps each of nineteen registration-related constants to a fixed string key returned by
 * getParamName. Most keys are the constant name in lower camel form, e.g. ACTIVATION_CODE to
 * "activationCode", but LANGUAGE becomes "lang", so the constant name is not a reliable key.
 */
package com.fennofen.mioott.api.fields;

public enum RegistrationParam2 {

	LANGUAGE("lang"),
	DEVICE_TYPE("deviceType"),
	APP_ID("appId"),
	APP_KEY("appKey"),
	DEVICE_ID("deviceId"),
	DEVICE_MODEL("deviceModel"),
	NETWORK_TYPE("networkType"),
	OS_VERSION("osVersion"),
	NOTIFICATION_ID("notificationId"),
	APP_VERSION("appVersion"),
	PUSH_NOTIFICATION_ON("pushNotificationOn"),
	ID("id"),
	PASSWORD("password"),
	MOBILE("mobile"),
	LOGIN_TYPE("loginType"),
	FIBERNET("fibernet"),
	NRIC("nric"),
	APP_NAME("appName"),
	ACTIVATION_CODE("activationCode");
	 
	 private String paramName;
	 
	 RegistrationParam2(String paramName) {
	        this.paramName = paramName;
	    }
	 
	    public String getParamName(){
	    	return this.paramName;
	    }
}
