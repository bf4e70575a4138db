/*
 * Pairs result and status strings with a list of SubscribedPackageInfoVO. All three are null until
 * set, and the list getter returns the stored reference, so changes made through it are seen by
 * every holder.
 */
package com.fennofen.mioott.model;

import java.util.List;

/**
 * The model class for get all subscriptions
 */
public class UserSubscriptionsInfoVO {

    private String result;
    private String status;

    private List<SubscribedPackageInfoVO> subscribedPackageInfoVOList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<SubscribedPackageInfoVO> getSubscribedPackageInfoVOList() {
        return subscribedPackageInfoVOList;
    }

    public void setSubscribedPackageInfoVOList(List<SubscribedPackageInfoVO> subscribedPackageInfoVOList) {
        this.subscribedPackageInfoVOList = subscribedPackageInfoVOList;
    }
}
