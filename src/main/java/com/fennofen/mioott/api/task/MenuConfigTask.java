/*
 * Downloads the menu configuration from AppConfig.configCacheUrl and fills two shared maps with
 * MenuVO objects keyed by menu ID. USER sections go to AppConfig.menuCacheById and GUEST sections
 * go to AppConfig.menuCacheByName. Control runs from doInBackground to parseMenus, then to
 * parseUserMenus or parseGuestMenus, and finally to collectMenus for each section array. Errors
 * are caught at three levels, so a failure skips a single entry, the rest of one menu object, or
 * the whole remaining parse, depending on where it is thrown.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.util.Log;

import com.fennofen.mioott.api.fields.MenuType;
import com.fennofen.mioott.model.MenuVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuConfigTask extends AsyncTask<Void, Void, Void> {

    private static String TAG = "v";

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Void result) {
    }

    private void parseMenus(String result) {

        try {
            // A null or malformed response throws here and is swallowed by the catch-all, leaving
            // both caches untouched.
            JSONObject responseJsonObj = new JSONObject(result);

            if (result != null && result.length() > 0) {
                JSONArray menuArray = responseJsonObj.optJSONArray(MenuType.MENU.getValue());

                // A missing MENU array makes menuArray null and throws here, which ends the whole
                // parse.
                for (int i = 0; i < menuArray.length(); i++) {
                    JSONObject menuObj = menuArray.optJSONObject(i);
                    if (menuObj.has(MenuType.USER.getValue())) {
                        // getJSONArray throws if the value is not an array. The outer catch then
                        // stops every remaining menu object, not only this one.
                        parseUserMenus(menuObj.getJSONArray(MenuType.USER.getValue()));
                    }

                    if (menuObj.has(MenuType.GUEST.getValue())) {
                        parseGuestMenus(menuObj.getJSONArray(MenuType.GUEST.getValue()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries are put by menu ID, so a duplicate ID replaces the earlier MenuVO in whichever map
     * is passed in.
     */
    private void collectMenus(Map menus, JSONArray menuArr) {
        // A null menuArr throws here, outside the per-entry try, so the exception reaches the
        // caller's catch instead.
        for (int j = 0; j < menuArr.length(); j++) {
            try {
                // The per-entry try means a malformed entry is skipped while the rest of the
                // section is still collected.
                JSONObject menuObj = menuArr.getJSONObject(j);

                MenuVO menuVO = new MenuVO();

                menuVO.setMenuID(menuObj.optString(MenuType.MenuItemField.MENU_ID.getValue()));
                menuVO.setMenuName(menuObj.optString(MenuType.MenuItemField.MENU_NAME.getValue()));
                menuVO.setActionLink(menuObj.optString(MenuType.MenuItemField.ACTION_LINK.getValue()));
                menus.put(menuVO.getMenuID(), menuVO);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseGuestMenus(JSONArray menuArray) {
        for (int i = 0; i < menuArray.length(); i++) {
            try {
                JSONObject menuObj = menuArray.getJSONObject(i);

                // Settings
                JSONArray settingsArr = menuObj.optJSONArray(MenuType.MenuSection.SETTINGS.getValue());
                // Settings are collected before others. If SETTINGS is missing, the throw from
                // collectMenus skips OTHERS for this menu object.
                collectMenus(AppConfig.menuCacheByName, settingsArr);

                // Others
                JSONArray othersArr = menuObj.optJSONArray(MenuType.MenuSection.OTHERS.getValue());
                collectMenus(AppConfig.menuCacheByName, othersArr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseUserMenus(JSONArray menuArray) {
        for (int i = 0; i < menuArray.length(); i++) {
            try {
                JSONObject menuObj = menuArray.getJSONObject(i);

                // myAccount
                JSONArray myAccountArr = menuObj.optJSONArray(MenuType.MenuSection.MY_ACCOUNT.getValue());
                // The user side also reads MY_ACCOUNT. A missing section skips the sections after
                // it for this object, following the same order as the guest case.
                collectMenus(AppConfig.menuCacheById, myAccountArr);

                // Settings
                JSONArray settingsArr = menuObj.optJSONArray(MenuType.MenuSection.SETTINGS.getValue());
                collectMenus(AppConfig.menuCacheById, settingsArr);

                // Others
                JSONArray othersArr = menuObj.optJSONArray(MenuType.MenuSection.OTHERS.getValue());
                collectMenus(AppConfig.menuCacheById, othersArr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        String result = null;
        try {
            result = CommonUtils.fetchUrlContent(
                    AppConfig.configCacheUrl, "", true,true);

            if (AppConfig.requestCounter > 0) Log.d(TAG, "Get Menu Config() response = " + result);

        } catch (IOException e) {
            Log.e(TAG, TAG, e);
        }
        parseMenus(result);
        return null;
    }

}
