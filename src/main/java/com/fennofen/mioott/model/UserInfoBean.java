/*
 * Holds user account data for Gson mapping. Six fields carry @Expose and @SerializedName, while
 * the account, NRIC, subscription and notification fields carry neither. Every field starts null,
 * and the accessors pass values through unchanged.
 */
package com.fennofen.mioott.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for getting all the user info data
 */
public class UserInfoBean {
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("fiberId")
    private String fiberId;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("pdpa")
    private String pdpa;


    private String accountType;
    private String accountName;
    private String fibreMobileNumber;
    private String nric;

    /**
     * Both lists are stored by reference and remain null until set.
     */
    private List<SubscribedPackageInfoVO> subscriptionInfo;
    private List<InBoxNotification> inBoxNotifications;

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getMobile() { return mobile; }

    public void setMobile(String mobile) { this.mobile = mobile; }

    public String getFiberId() { return fiberId; }

    public void setFiberId(String fiberId) { this.fiberId = fiberId; }

    public String getPassword() { return password; }

    public void setPassword(String password) { this.password = password; }

    public String getPdpa() { return pdpa; }

    public void setPdpa(String pdpa) { this.pdpa = pdpa; }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getFibreMobileNumber() {
        return fibreMobileNumber;
    }

    public void setFibreMobileNumber(String fibreMobileNumber) {
        this.fibreMobileNumber = fibreMobileNumber;
    }

    public String getNric() {
        return nric;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public List<SubscribedPackageInfoVO> getSubscriptionInfo() {
        return subscriptionInfo;
    }

    public void setSubscriptionInfo(List<SubscribedPackageInfoVO> subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }

    public List<InBoxNotification> getInBoxNotifications() {
        return inBoxNotifications;
    }

    public void setInBoxNotifications(List<InBoxNotification> inBoxNotifications) {
        this.inBoxNotifications = inBoxNotifications;
    }
}
