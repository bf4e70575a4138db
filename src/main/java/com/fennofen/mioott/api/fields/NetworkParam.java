/*
 * Maps network-related constants to string keys via getParamName, e.g. IP_ADDRESS to "ipAddress";
 * it carries no LANGUAGE constant.
 */
package com.fennofen.mioott.api.fields;

public enum NetworkParam {

	APP_ID("appId"),
	APP_KEY("appKey"),
	NETWORK_TYPE("networkType"),
	IP_ADDRESS("ipAddress"),
	APP_NAME("appName");
	 
	 private String paramName;
	 
	 NetworkParam(String paramName) {
	        this.paramName = paramName;
	    }
	 
	    public String getParamName(){
	    	return this.paramName;
	    }
}
