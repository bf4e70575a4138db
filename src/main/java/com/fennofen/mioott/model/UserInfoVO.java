/*
 * Holds a user's profile strings, an optional ErrorInfoVO and a list of subscribed packages. The
 * constructor sets all ten string fields to "", so getters return "" rather than null unless a
 * setter passes null. errorInfoVO and subscriptionInfo are left null. Setters overwrite values
 * without any check.
 */
package com.fennofen.mioott.model;

import java.util.List;

public class UserInfoVO {
    /**
     * Null unless setErrorInfoVO is called, so it needs a null check before it is dereferenced.
     */
    private ErrorInfoVO errorInfoVO;
    private String userId;
    private String emailAddress;
    private String mobileNo;
    private String fibreMobileNo;
    private String fiberId;
    private String nric;
    private String password;
    /**
     * PDPA and PDPADate are independent strings; setting one does not update the other.
     */
    private String PDPA;
    private String PDPADate;
    private String displayName;

    private List<SubscribedPackageInfoVO> subscriptionInfo;

    public UserInfoVO(){
        userId="";
        emailAddress="";
        mobileNo="";
        fibreMobileNo="";
        fiberId="";
        nric="";
        password="";
        PDPA="";
        PDPADate="";
        displayName = "";
    }
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getFiberId() {
        return fiberId;
    }

    public void setFiberId(String fiberId) {
        this.fiberId = fiberId;
    }

    public String getFibreMobileNo() {
        return fibreMobileNo;
    }

    public void setFibreMobileNo(String fibreMobileNo) {
        this.fibreMobileNo = fibreMobileNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getNric() {
        return nric;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public String getPDPA() {
        return PDPA;
    }

    public void setPDPA(String PDPA) {
        this.PDPA = PDPA;
    }

    public String getPDPADate() {
        return PDPADate;
    }

    public void setPDPADate(String PDPADate) {
        this.PDPADate = PDPADate;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<SubscribedPackageInfoVO> getSubscriptionInfo() {
        return subscriptionInfo;
    }

    public void setSubscriptionInfo(List<SubscribedPackageInfoVO> subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ErrorInfoVO getErrorInfoVO() {
        return errorInfoVO;
    }

    public void setErrorInfoVO(ErrorInfoVO errorInfoVO) {
        this.errorInfoVO = errorInfoVO;
    }
}
