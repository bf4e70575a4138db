/*
 * Subscribes to one Firebase messaging topic per entry in AppConfig.subscribedPackages, using each
 * package id as the topic name. A null or empty list returns before logging or subscribing
 * anything.
 */
package com.fennofen.mioott.presenter.service.GCM;

import com.google.firebase.messaging.FirebaseMessaging;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;

import java.util.List;

public class PackageTopicRegistrar {

    public static void subscribePackageTopics() {
        List<SubscribedPackageInfoVO> pcc = AppConfig.subscribedPackages;
        if (pcc == null || pcc.size() == 0) {
            return;
        }
        Logger.log("REGISTER_PACKAGE_TOPIC", "register package topic");

        for (SubscribedPackageInfoVO pc : AppConfig.subscribedPackages) {
            FirebaseMessaging.getInstance().subscribeToTopic(pc.getPackageId());
        }
    }
}
