/*
 * Maps a one-time-password response to Java fields through Gson, where each @SerializedName gives
 * the JSON key that its field is read from and written to. The fields are public and also have
 * accessors, and both routes reach the same values.
 */
package com.fennofen.mioott.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOTPBean {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("mobileNo")
    @Expose
    public String mobileNo;
    @SerializedName("result")
    @Expose
    public  String result;
    /**
     * This is a boxed Boolean, so it stays null when the key is absent instead of defaulting to
     * false.
     */
    @SerializedName("send")
    @Expose
    public Boolean send;
    /**
     * The JSON key "OTPCode" maps to the field oTPCode, whose accessors are named getoTPCode and
     * setoTPCode.
     */
    @SerializedName("OTPCode")
    @Expose
    public String oTPCode;

    public String getMessage() {
        return message;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getResult() {
        return result;
    }

    public Boolean getSend() {
        return send;
    }

    public String getoTPCode() {
        return oTPCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSend(Boolean send) {
        this.send = send;
    }

    public void setoTPCode(String oTpCode) {
        this.oTPCode = oTpCode;
    }
}
