/*
 * Decides from AppConfig.disasterRecoveryInfo whether disaster recovery mode applies, recognizes
 * channel results of that mode, and forwards a token through AppConfig.dataSource. The mode is
 * active only when EnableDRMode equals the exact, case-sensitive string true and ChannelAPI is
 * non-empty; both checks give false while disasterRecoveryInfo is null.
 */
package com.fennofen.mioott.util;

import android.content.Context;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.DRModeCastChannelInfo;
import com.fennofen.mioott.model.DRModeChannel;

import java.util.ArrayList;

public class DisasterRecoveryHelper {
	public static void notifyDisasterRecovery(Context context, ResultCallback result, String token) {
		AppConfig.dataSource.sendMessage(context, result, token);
	}
	
    /**
     * Checks if Disaster Recovery Mode is active
     * @return true if DR mode is enabled AND ChannelAPI is provided
     */
    public static boolean isDisasterRecoveryActive() {
        return isDRModeEnabled() && hasDRChannelApi();
    }

    private static boolean hasValidDRChannels(DRModeCastChannelInfo info) {
        // An empty list, or a list that is not an ArrayList, fails; only the first element's type
        // is checked.
        return info.getChannel() != null
                && info.getChannel() instanceof ArrayList
                && info.getChannel().size() > 0
                && info.getChannel().get(0) instanceof DRModeChannel;
    }

    /**
     * A null result fails the instanceof test, so this returns false instead of throwing.
     */
    public static boolean isDRModeChannelInfo(Object result) {
        return result instanceof DRModeCastChannelInfo
                && hasValidDRChannels((DRModeCastChannelInfo) result);
    }

    /**
     * Checks if EnableDRMode is set to "true"
     */
    private static boolean isDRModeEnabled() {
        return AppConfig.disasterRecoveryInfo != null
                && AppConfig.disasterRecoveryInfo.getEnableDRMode() != null
                && AppConfig.disasterRecoveryInfo.getEnableDRMode().equals("true");
    }

    /**
     * Checks if ChannelAPI exists and is not empty
     */
    private static boolean hasDRChannelApi() {
        return AppConfig.disasterRecoveryInfo != null
                && AppConfig.disasterRecoveryInfo.getChannelAPI() != null
                && !AppConfig.disasterRecoveryInfo.getChannelAPI().isEmpty();
    }
}
