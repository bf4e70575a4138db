/*
 * Single-constant enum whose TSI value supplies the string key "tsi".
 */
package com.fennofen.mioott.api.fields;

public enum TsiParam {

	TSI("tsi");
	
	private String paramName;
	 
	TsiParam(String paramName) {
        this.paramName = paramName;
    }
	
	public String getParamName() {
		return this.paramName;
	}
}
