/*
 * Builds the banner event Bundle: the given id goes under banner_id in a one-entry map, which the
 * shared ParamsBuilder turns into the returned Bundle.
 */
package com.fennofen.mioott.analytics.event;

import android.os.Bundle;

import com.fennofen.mioott.analytics.ParamsBuilder;

import java.util.HashMap;

public class BannerEvents {

    private static class BannerKeys {
        private static String bannerId = "banner_id";
    }

    public static Bundle createBannerBundle(String bannerIdValue)
    {
        String bannerId = bannerIdValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(BannerKeys.bannerId, bannerId);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }
}
