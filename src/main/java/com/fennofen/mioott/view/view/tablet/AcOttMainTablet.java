/*
 * Runs the tablet home screen: a scrolling home page, "My Library" rows built from the signed-in
 * user's subscribed packages, and a left drawer whose rows and toggles follow the login state and
 * the menu maps cached in AppConfig. onCreate binds the views, loads account-dependent content,
 * starts a local HTTP server on port 2222 and stores any notification target from the launch
 * extras. onResume then refreshes the toggles, menu and featured row, and opens that stored target
 * once. Content is requested through AppConfig.dataSource with callback objects that hold this
 * activity, and non-private helpers such as addPackageRows and buildMyLibraryRows turn package
 * items into CategoryRowView rows in libraryLayout. The loggedIn field holds the login state the
 * screen last loaded for, so account content reloads once per login rather than on every resume.
 */
package com.fennofen.mioott.view.view.tablet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fennofen.mioott.RootActivity;
import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.analytics.UserPropertyTracker;
import com.fennofen.mioott.analytics.event.LibraryEvents;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.model.InBoxNotification;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.MenuVO;
import com.fennofen.mioott.model.PackageDetailsVO;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.view.AcLinkTV;
import com.fennofen.mioott.view.AcNotificationTablet;
import com.fennofen.mioott.view.AcParentalControl;
import com.fennofen.mioott.view.customview.CustomScrollView;
import com.fennofen.mioott.view.customview.detail.CategoryRowView;
import com.fennofen.mioott.view.customview.detail.HeaderSlideshowView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.mioott.view.view.AcMainLoading;
import com.fennofen.mioott.view.view.phone.AcOttMovieDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageGenrePhone;
import com.fennofen.mioott.view.view.phone.AcWebView;
import com.fennofen.play.R;

import com.fennofen.mioott.util.Logger;
import local.server.http.LocalHttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AcOttMainTablet extends AcBase {


    private static final String TAG = AcOttMainTablet.class.getSimpleName();
    private FrameLayout topOverlay;
    private CustomScrollView scrollView;
    /**
     * Taken from AppConfig.userInfoBean in reloadAccountState, and replaced only while the user is
     * logged in. Every library loader checks it for null and emptiness before it sends any
     * request.
     */
    List<SubscribedPackageInfoVO> subscribedPackages;
    /**
     * Package items keyed by package id. buildMyLibraryRows looks up each subscribed package here,
     * and a package with no entry gets no row.
     */
    HashMap<String, List<ItemVO>> itemsByPackage = new HashMap<>();
    float scrollAlpha = 0;
    /**
     * Reset to 0 at the start of the per-package and all-content library loads.
     */
    int libraryRowIndex = 0;
    private DrawerLayout drawerLayout;
    LinearLayout contentLayout1, contentLayout2, contentLayout4;
    private LinearLayout leftMenuLayout, userProfileLayout, myAccountLayout;
    LinearLayout libraryLayout;
    Activity activity;
    private android.widget.ExpandableListView leftDrawerList;
    private TextView usernameText, switchAccountText, emailAddressText, mySubscriptionText, myDownloadText, recentWatchText, mobileDataText, pushText, faqText, termText, personText, aboutText, emailText, logoutText, serverTypeText, linkTVText, parentalControlText, notificationsText, redDotText;
    private ImageView avatarImage, mobileDataOnIcon, mobileDataOffIcon, pushOnIcon, pushOffIcon, mobileDataBg, pushBg, appLogo, goSearchButton;
    ImageView homeAvatar;
    private RelativeLayout mobileDataLayout, pushLayout;
    HeaderSlideshowView carouselView;
    LayoutInflater inflater;
    /**
     * Started in onCreate and stopped in onDestroy, so it lives as long as this activity.
     */
    private LocalHttpServer localServer;
    /**
     * Notification action read from the launch extras. onResume acts on it once and then sets it
     * to "", so later resumes skip the navigation while pendingTargetId keeps its last value.
     */
    private String pendingAction;
    String pendingTargetId;
    /**
     * Compared with AppConfig.isUserLoggedIn() in onResume so that account content is reloaded
     * only on a change from logged out to logged in.
     */
    private Boolean loggedIn = false;
    private Bundle intentExtras;

    /**
     * Builds the screen once: it binds every view, loads account content, starts the local server
     * and stores the notification target that onResume acts on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity helper setup runs only outside debug builds.
        if (!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        setContentView(R.layout.activity_main);
        initHeader();

        // On a rooted device, RootActivity is started and this activity is finished.
        boolean isRoot = CommonUtils.isDeviceRooted();
        Logger.log("isRoot:" + isRoot);
        if (isRoot) {
            startActivity(new Intent(this, RootActivity.class));
            finish();
        }

        activity = this;
        inflater = LayoutInflater.from(this.activity);
        contentLayout1 = (LinearLayout) findViewById(R.id.ll_main_content1);
        contentLayout2 = (LinearLayout) findViewById(R.id.ll_main_content2);
        libraryLayout = (LinearLayout) findViewById(R.id.ll_main_content3);
        contentLayout4 = (LinearLayout) findViewById(R.id.ll_main_content4);

        homeAvatar = (ImageView) findViewById(R.id.iv_home_avatar);
        appLogo = (ImageView) findViewById(R.id.iv_app_logo);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftMenuLayout = (LinearLayout) findViewById(R.id.ll_leftmenu);
        leftDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);
        topOverlay = (FrameLayout) findViewById(R.id.fl_top_overlay);
        scrollView = (CustomScrollView) findViewById(R.id.sv_main);
        userProfileLayout = (LinearLayout) findViewById(R.id.ll_user_profile);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        goSearchButton = (ImageView) findViewById(R.id.go_search);
        usernameText = (TextView) findViewById(R.id.txt_username);
        emailAddressText = (TextView) findViewById(R.id.txt_user_email_address);
        switchAccountText = (TextView) findViewById(R.id.txt_switch_account);
        myAccountLayout = (LinearLayout) findViewById(R.id.ll_myaccount);
        mobileDataBg = (ImageView) findViewById(R.id.iv_mobile_data_bg);
        mobileDataOffIcon = (ImageView) findViewById(R.id.iv_mobile_data_off);
        mobileDataOnIcon = (ImageView) findViewById(R.id.iv_mobile_data_on);
        pushBg = (ImageView) findViewById(R.id.iv_push_bg);
        pushOffIcon = (ImageView) findViewById(R.id.iv_push_off);
        pushOnIcon = (ImageView) findViewById(R.id.iv_push_on);
        logoutText = (TextView) findViewById(R.id.tv_logout);
        pushLayout = (RelativeLayout) findViewById(R.id.rl_push);
        mobileDataLayout = (RelativeLayout) findViewById(R.id.rl_mobiledata);
        mySubscriptionText = (TextView) findViewById(R.id.tv_mysubscription);
        linkTVText = (TextView) findViewById(R.id.tv_linkTV);
        parentalControlText = (TextView) findViewById(R.id.tv_parental_control);
        notificationsText = (TextView) findViewById(R.id.tv_notifications);
        redDotText = (TextView) findViewById(R.id.tv_red_dot);
        myDownloadText = (TextView) findViewById(R.id.tv_mydownload);
        emailText = (TextView) findViewById(R.id.tv_email);
        recentWatchText = (TextView) findViewById(R.id.tv_recentwatch);
        mobileDataText = (TextView) findViewById(R.id.tv_mobiledata);
        pushText = (TextView) findViewById(R.id.tv_push);
        faqText = (TextView) findViewById(R.id.tv_faq);
        termText = (TextView) findViewById(R.id.tv_term);
        personText = (TextView) findViewById(R.id.tv_persion);
        aboutText = (TextView) findViewById(R.id.tv_about);
        serverTypeText = (TextView) findViewById(R.id.tv_server_type);

        DisplayUtils.dpToPx(activity, 100.0F);

        // Drawer open and close events go to a listener that holds this activity.
        drawerLayout.addDrawerListener(new AcOttMainTabletDrawerListener(this));

        // loggedIn is seeded with the current state before reloadAccountState runs. The first
        // onResume then sees no change and does not load the same content a second time.
        loggedIn = AppConfig.isUserLoggedIn();
        reloadAccountState();

        // local HTTP server used by the player
        localServer = new LocalHttpServer(2222);
        // A failed start is only logged. The activity keeps running, and localIpAddress is still
        // set to the loopback address below.
        try {
            localServer.start();
        } catch (IOException e) {
            Log.e(TAG, "Couldn't start server:\n" + e);
        }
        AppConfig.localIpAddress = "127.0.0.1";
        Log.i(TAG, "started server: localIP: " + AppConfig.localIpAddress + " Port: 2222");

        // Only debug builds show which server the app points at, read from AppConfig.isProduction.
        if (OttApplication.isDebug()) {
            serverTypeText.setVisibility(View.VISIBLE);
            String type = null;
            if (AppConfig.isProduction) {
                type = "Server(Production)";
            } else if (!AppConfig.isProduction) {
                type = "Server(Staging)";
            }
            serverTypeText.setText(type);
        } else {
            serverTypeText.setVisibility(View.GONE);
        }

        // Users who are already logged in go through the terms check with an empty listener.
        if (AppConfig.isUserLoggedIn()) {
            CommonUtils.checkTermsAndConditions(this, new AcOttMainTabletEmptyListener(this));
        }

        // The action and id extras are only stored here. The navigation happens in onResume, which
        // runs after onCreate.
        intentExtras = getIntent().getExtras();
        if (null != intentExtras) {
            pendingAction = intentExtras.getString(AppConfig.notificationFlagKey);
            pendingTargetId = intentExtras.getString(AppConfig.actionIdKey);
            // The push-read event is logged at most once per stored entry point, because the entry
            // point is cleared to "" right after logging.
            if (AppConfig.isNotificationEnabled) {
                if (!TextUtils.isEmpty(SubscriptionEvents.pendingEntryPoint)) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead,
                            SubscriptionEvents.createNotificationBundle(SubscriptionEvents.pendingEntryPoint));
                    SubscriptionEvents.pendingEntryPoint = "";
                }
            }
        }
    }

    /**
     * Orders a subpage's items for display: free items and paid items from a subscribed package
     * come first, then paid items from unsubscribed packages, with each group keeping its input
     * order. Items in the first group are flagged in place with setSubscribedCategory(true).
     * Example: with subscribed package P1 and items X (free), Y (paid, in P1) and Z (paid, in P2),
     * the result is [X, Y, Z] with X and Y flagged. When AppConfig.subscribedPackages is empty the
     * loop is skipped and an empty list is returned.
     */
    List<ItemVO> filterItems(SubPageVO subPageVO) {
        List<ItemVO> categoryList = new ArrayList<>();
        List<ItemVO> categoryList4Paid = new ArrayList<>();
        if (AppConfig.subscribedPackages.size() != 0) {
            for (ItemVO itemVO : subPageVO.getItemVOArrayList()) {
                if (!itemVO.getIsFree()) {
                    // One matching subscribed package is enough; the loop breaks on the first hit.
                    // The flag is only ever set here, never cleared, so an item flagged by an
                    // earlier call also lands in the first group.
                    for (PackageInfoVO packageInfoVO : AppConfig.subscribedPackages) {
                        if (itemVO.getPackages().contains(packageInfoVO.getPackageId())) {
                            itemVO.setSubscribedCategory(true);
                            break;
                        }
                    }
                    if (!itemVO.getSubscribedCategory()) {
                        categoryList4Paid.add(itemVO);
                    } else {
                        categoryList.add(itemVO);
                    }
                } else {
                    itemVO.setSubscribedCategory(true);
                    categoryList.add(itemVO);
                }
            }
        }
        // paid categories the user is not subscribed to go last
        categoryList.addAll(categoryList4Paid);
        return categoryList;
    }

    /**
     * Appends one CategoryRowView to libraryLayout for each package that has items, in list order;
     * packages with empty item lists are skipped. Only the first row built is titled "My Library"
     * and gets true as its first flag, and later rows have an empty title. Example: packages A (0
     * items), B (3) and C (2) give two rows, B titled "My Library" and C untitled. The layout is
     * made visible only when a row was added; otherwise its visibility is left unchanged.
     */
    final void addPackageRows(List<PackageDetailsVO> packages) {
        if (packages.size() > 0) {
            Boolean bFirst = true, bAny = false;
            for (int i = 0; i < packages.size(); i++) {
                PackageDetailsVO packageDetailsVO = packages.get(i);
                if (packageDetailsVO.getItemVOList().size() > 0) {
                    bAny = true;
                    SubPageVO subPageVO = new SubPageVO();
                    subPageVO.setSubPageId("");
                    subPageVO.setSubPageType("List");
                    subPageVO.setSubPageName("");
                    subPageVO.setSubPageName2("");
                    if (bFirst) {
                        subPageVO.setSubPageName("My Library");
                    }
                    subPageVO.setSubPageDisplaySeq("");
                    subPageVO.setSubPageNoOfRows("1");
                    subPageVO.setSubPageImageType("");
                    subPageVO.setItemVOArrayList((ArrayList<ItemVO>) packageDetailsVO.getItemVOList());
                    subPageVO.setAnalyticsPageName(ParamsBuilder.EventPrefix.homepagePrefix);
                    subPageVO.setAnalyticsSwimlaneName(LibraryEvents.LibraryKeys.myLibrary);
                    // This builder passes true as the last CategoryRowView argument, while
                    // buildMyLibraryRows passes false.
                    CategoryRowView categoryRowView = new CategoryRowView(activity, subPageVO, bFirst, true);

                    if (bFirst) bFirst = false;
                    libraryLayout.addView(categoryRowView);
                }
            }
            if (bAny) {
                libraryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Repaints the mobile-data switch: it sets the background drawable and shows exactly one of
     * the on and off icons, so the two icons never show together.
     */
    private void updateMobileDataToggle(boolean enabled) {
        if (enabled) {
            mobileDataBg.setImageResource(R.drawable.new_bg_menu_toogle_on);
            mobileDataOnIcon.setVisibility(View.VISIBLE);
            mobileDataOffIcon.setVisibility(View.GONE);
        } else {
            mobileDataBg.setImageResource(R.drawable.new_bg_menu_toggle_off);
            mobileDataOnIcon.setVisibility(View.GONE);
            mobileDataOffIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern for the push switch. Callers pass AppConfig.isAnalyticsEnabled, which holds the
     * push toggle state.
     */
    private void updatePushToggle(boolean enabled) {
        if (enabled) {
            pushBg.setImageResource(R.drawable.new_bg_menu_toogle_on);
            pushOnIcon.setVisibility(View.VISIBLE);
            pushOffIcon.setVisibility(View.GONE);
        } else {
            pushBg.setImageResource(R.drawable.new_bg_menu_toggle_off);
            pushOnIcon.setVisibility(View.GONE);
            pushOffIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only for logged-in users. It asks dataSource.hideScreen for data with a listener
     * holding this activity, and is called as the last step of onResume.
     */
    private void refreshSubscriptions() {
        if (AppConfig.isUserLoggedIn()) {
            AppConfig.dataSource.hideScreen(activity, new AcOttMainTabletParentalSuccessListener(this));
        }
    }

    /**
     * Reads both persisted toggle flags back into AppConfig and repaints both switches, so a
     * change saved on another screen shows on resume. isCacheEnabled (read via readLoginFlag)
     * drives the mobile-data switch, and isAnalyticsEnabled (read via readOfflineFlag) drives the
     * push switch.
     */
    final void refreshToggleStates() {
        AppConfig.isCacheEnabled = CommonUtils.readLoginFlag(PrefManager.getInstance(activity));
        AppConfig.isAnalyticsEnabled = CommonUtils.readOfflineFlag(PrefManager.getInstance(activity));
        updateMobileDataToggle(AppConfig.isCacheEnabled);
        updatePushToggle(AppConfig.isAnalyticsEnabled);
    }

    /**
     * Sets up the drawer for the current login state, treating AppConfig.userInfoBean == null as
     * logged out. When logged out, rows come from menuCacheByName; when logged in, from
     * menuCacheById. In both branches a menu row is shown and labelled only when its key is in the
     * map, and hidden otherwise. If the map is null, the method returns after the fixed account
     * views are set, and the menu rows keep their earlier state.
     */
    final void updateMenuVisibility() {
        if (null == AppConfig.userInfoBean) {
            myAccountLayout.setVisibility(View.GONE);
            logoutText.setVisibility(View.GONE);
            usernameText.setText(getResources().getString(R.string.lbl_Login));
            linkTVText.setVisibility(View.GONE);
            parentalControlText.setVisibility(View.GONE);
            notificationsText.setVisibility(View.GONE);
            redDotText.setVisibility(View.GONE);
            emailAddressText.setVisibility(View.GONE);
            userProfileLayout.setClickable(true);
            avatarImage.setClickable(true);
            usernameText.setClickable(true);
            switchAccountText.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.new_icon_avatar);
            homeAvatar.setImageResource(R.drawable.new_icon_hamburger);

            // Keys "201" and "202" drive the two toggle rows, and "301" to "304" drive the info
            // links.
            HashMap<String, MenuVO> menuCacheByName = AppConfig.menuCacheByName;
            if (null == menuCacheByName) {
                return;
            }
            if (menuCacheByName.containsKey("201")) {
                mobileDataLayout.setVisibility(View.VISIBLE);
                mobileDataText.setText(AppConfig.menuCacheByName.get("201").getMenuName());
            } else {
                mobileDataLayout.setVisibility(View.GONE);
            }

            if (AppConfig.menuCacheByName.containsKey("202")) {
                pushLayout.setVisibility(View.VISIBLE);
                pushText.setText(AppConfig.menuCacheByName.get("202").getMenuName());
            } else {
                pushLayout.setVisibility(View.GONE);
            }

            if (AppConfig.menuCacheByName.containsKey("301")) {
                faqText.setVisibility(View.VISIBLE);
                faqText.setText(AppConfig.menuCacheByName.get("301").getMenuName());
                // The action link stored as the tag is the page URL that openFaq reads. openTC and
                // openPdpa read the tags of termText and personText the same way.
                faqText.setTag(AppConfig.menuCacheByName.get("301").getActionLink());
            } else {
                faqText.setVisibility(View.GONE);
            }

            if (AppConfig.menuCacheByName.containsKey("302")) {
                termText.setVisibility(View.VISIBLE);
                termText.setText(AppConfig.menuCacheByName.get("302").getMenuName());
                termText.setTag(AppConfig.menuCacheByName.get("302").getActionLink());
            } else {
                termText.setVisibility(View.GONE);
            }

            if (AppConfig.menuCacheByName.containsKey("303")) {
                personText.setVisibility(View.VISIBLE);
                personText.setText(AppConfig.menuCacheByName.get("303").getMenuName());
                personText.setTag(AppConfig.menuCacheByName.get("303").getActionLink());
            } else {
                personText.setVisibility(View.GONE);
            }

            if (AppConfig.menuCacheByName.containsKey("304")) {
                aboutText.setVisibility(View.VISIBLE);
                aboutText.setText(AppConfig.menuCacheByName.get("304").getMenuName());
            } else {
                aboutText.setVisibility(View.GONE);
            }

        } else {
            // Parental control shows only when AppConfig.pendingSubtitle is exactly "true".
            if (AppConfig.pendingSubtitle.equals("true")) {
                parentalControlText.setVisibility(View.VISIBLE);
            } else {
                parentalControlText.setVisibility(View.GONE);
            }
            linkTVText.setVisibility(View.VISIBLE);
            notificationsText.setVisibility(View.VISIBLE);
            List<InBoxNotification> inBoxNotifications = AppConfig.userInfoBean.getInBoxNotifications();
            // The red dot is made visible when at least one inbox notification has getRead()
            // false.
            if (null != inBoxNotifications && inBoxNotifications.size() > 0) {
                for (InBoxNotification notification : inBoxNotifications) {
                    if (!notification.getRead()) {
                        redDotText.setVisibility(View.VISIBLE);
                    }
                }
            }
            myAccountLayout.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.VISIBLE);
            avatarImage.setImageResource(R.drawable.new_icon_avatar);
            homeAvatar.setImageResource(R.drawable.new_icon_hamburger);
            userProfileLayout.setClickable(false);
            avatarImage.setClickable(false);
            usernameText.setClickable(false);
            // The name label and the switch-account link are updated only when the account name is
            // non-empty; otherwise the label keeps its earlier text.
            if (!TextUtils.isEmpty(AppConfig.userInfoBean.getAccountName())) {
                String name = AppConfig.userInfoBean.getAccountName();
                usernameText.setText(name);
                switchAccountText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
                String email = AppConfig.userInfoBean.getEmail();
                emailAddressText.setVisibility(View.VISIBLE);
                emailAddressText.setText(email);
            }
            // Logged-in rows: "101" to "103" are the account rows, "201" and "202" the toggles,
            // "301" to "304" the links, and "305" the logout label.
            HashMap<String, MenuVO> menuCacheById = AppConfig.menuCacheById;
            if (null == menuCacheById) {
                return;
            }
            if (menuCacheById.containsKey("101")) {
                mySubscriptionText.setVisibility(View.VISIBLE);
                mySubscriptionText.setText(AppConfig.menuCacheById.get("101").getMenuName());
            } else {
                mySubscriptionText.setVisibility(View.GONE);
            }

            if (AppConfig.menuCacheById.containsKey("102")) {
                myDownloadText.setVisibility(View.VISIBLE);
                myDownloadText.setText(AppConfig.menuCacheById.get("102").getMenuName());
            } else {
                myDownloadText.setVisibility(View.GONE);
            }
            if (AppConfig.menuCacheById.containsKey("103")) {
                emailText.setVisibility(View.VISIBLE);
                emailText.setText(AppConfig.menuCacheById.get("103").getMenuName());
            } else {
                emailText.setVisibility(View.GONE);
            }
            // Recent watch is hidden for every logged-in user, whatever the menu map holds.
            recentWatchText.setVisibility(View.GONE);
            if (AppConfig.menuCacheById.containsKey("201")) {
                mobileDataLayout.setVisibility(View.VISIBLE);
                mobileDataText.setText(AppConfig.menuCacheById.get("201").getMenuName());
            } else {
                mobileDataLayout.setVisibility(View.GONE);
            }
            if (AppConfig.menuCacheById.containsKey("202")) {
                pushLayout.setVisibility(View.VISIBLE);
                pushText.setText(AppConfig.menuCacheById.get("202").getMenuName());
            } else {
                pushLayout.setVisibility(View.GONE);
            }


            if (AppConfig.menuCacheById.containsKey("301")) {
                faqText.setVisibility(View.VISIBLE);
                faqText.setText(AppConfig.menuCacheById.get("301").getMenuName());
                faqText.setTag(AppConfig.menuCacheById.get("301").getActionLink());
            } else {
                faqText.setVisibility(View.GONE);
            }
            if (AppConfig.menuCacheById.containsKey("302")) {
                termText.setVisibility(View.VISIBLE);
                termText.setText(AppConfig.menuCacheById.get("302").getMenuName());
                termText.setTag(AppConfig.menuCacheById.get("302").getActionLink());
            } else {
                termText.setVisibility(View.GONE);
            }
            if (AppConfig.menuCacheById.containsKey("303")) {
                personText.setVisibility(View.VISIBLE);
                personText.setText(AppConfig.menuCacheById.get("303").getMenuName());
                personText.setTag(AppConfig.menuCacheById.get("303").getActionLink());
            } else {
                personText.setVisibility(View.GONE);
            }

            if (AppConfig.menuCacheById.containsKey("304")) {
                aboutText.setVisibility(View.VISIBLE);
                aboutText.setText(AppConfig.menuCacheById.get("304").getMenuName());
            } else {
                aboutText.setVisibility(View.GONE);
            }
            // logoutText was made visible above, and it ends up hidden when "305" is missing from
            // the by-id map.
            if (AppConfig.menuCacheById.containsKey("305")) {
                logoutText.setVisibility(View.VISIBLE);
                logoutText.setText(AppConfig.menuCacheById.get("305").getMenuName());
            } else {
                logoutText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears content1 and content4, then puts a blank 60dp-high view first in content1 before the
     * request, so rows added later sit below that space. Production builds request through
     * dataSource.close with HomeSwimlaneRefreshCallback; other builds use displayScreen with
     * HomeSwimlaneCallback.
     */
    private void loadHomeContent() {
        contentLayout1.removeAllViews();
        contentLayout4.removeAllViews();

        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(getApplicationContext(), 60.0F)));
        contentLayout1.addView(view);

        if (AppConfig.isProduction) {
            AppConfig.dataSource.close(new HomeSwimlaneRefreshCallback(this));
        } else {
            Log.d("gyy", "STAG==============");
            AppConfig.dataSource.displayScreen(activity, new HomeSwimlaneCallback(this));
        }
    }

    /**
     * Clears the featured row on every call. It requests watch history only when the user is
     * logged in and the network is available, and hides the row otherwise. This method never makes
     * the row visible again.
     */
    private void loadFeaturedContent() {
        contentLayout2.removeAllViews();
        if (AppConfig.isUserLoggedIn() && AppConfig.isNetworkAvailable) {
            AppConfig.dataSource.stopScreen(activity, new WatchHistoryCallback(this));
        } else {
            contentLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the library mode from two string flags that must be exactly "true" or "false". Both
     * "true" loads all content. Image "true" with description "false" loads by genre. Image
     * "false" with description "true" loads per package. Any other pair, including both "false",
     * sends no request and leaves libraryLayout as it is.
     */
    private void loadMyLibrary() {
        if(AppConfig.pendingImageUrl.equals("true") && AppConfig.pendingDescription.equals("true")){
            retrieveLibraryAll();
        }else if(AppConfig.pendingImageUrl.equals("true") && AppConfig.pendingDescription.equals("false")){
            retrieveLibraryByGenre();
        }else if(AppConfig.pendingImageUrl.equals("false") && AppConfig.pendingDescription.equals("true")){
            retrieveLibraryPerPackage();
        }
    }

    /**
     * Clears the rows, then sends one closeWithReason request per subscribed package. Each
     * callback carries that package's id so its reply can be matched. When the user is logged out
     * or has no subscriptions, the library is hidden.
     */
    private void retrieveLibraryPerPackage() {
        Log.v("vvbb", ">retrieveMyLibrary " + " clear> ");
        libraryLayout.removeAllViews();
        libraryRowIndex = 0;
        if (AppConfig.isUserLoggedIn()) {
            if (null != subscribedPackages && subscribedPackages.size() > 0) {
                for (PackageInfoVO subscribedPackage : subscribedPackages) {
                    String id = subscribedPackage.getPackageId();
                    AppConfig.dataSource.closeWithReason(new PackageDetailsCallback2(this, id), subscribedPackage.getPackageId());
                }
            } else
                libraryLayout.setVisibility(View.GONE);
        } else libraryLayout.setVisibility(View.GONE);
    }

    /**
     * Sends a single updateScreen request for the whole library with MainVisibilityCallback2
     * instead of per-package requests. It uses the same hide rules and leaves libraryRowIndex
     * unchanged.
     */
    private void retrieveLibraryByGenre(){
        Log.v("vvbb", ">retrieveMyLibrary " + " clear> ");
        libraryLayout.removeAllViews();

        if (AppConfig.isUserLoggedIn()) {
            if (null != subscribedPackages && subscribedPackages.size() > 0) {
                AppConfig.dataSource.updateScreen(getApplicationContext(), new MainVisibilityCallback2(this));
            } else
                libraryLayout.setVisibility(View.GONE);
        } else libraryLayout.setVisibility(View.GONE);
    }

    /**
     * Combines both approaches: one updateScreen request plus one request per package, using
     * MainVisibilityCallback and PackageDetailsCallback rather than the "2" variants.
     */
    private void retrieveLibraryAll() {
        Log.v("vvbb", ">retrieveMyLibrary " + " clear> ");
        libraryLayout.removeAllViews();
        libraryRowIndex = 0;
        if (AppConfig.isUserLoggedIn()) {
            if (null != subscribedPackages && subscribedPackages.size() > 0) {
                AppConfig.dataSource.updateScreen(getApplicationContext(), new MainVisibilityCallback(this));

                for (PackageInfoVO subscribedPackage : subscribedPackages) {
                    String id = subscribedPackage.getPackageId();
                    AppConfig.dataSource.closeWithReason(new PackageDetailsCallback(this, id), subscribedPackage.getPackageId());
                }
            } else
                libraryLayout.setVisibility(View.GONE);
        } else libraryLayout.setVisibility(View.GONE);
    }

    /**
     * Records a "Home" screen on AppConfig.session when ads are enabled.
     */
    private void trackHomeView() {
        if (AppConfig.isAdsEnabled) {
            AppConfig.session.trackScreen(this, "Home");
        }
    }

    /**
     * subscribedPackages must be set before loadMyLibrary, because every library loader reads it.
     * When the user is logged out the old list stays, but the loaders check login first and hide
     * the library.
     */
    private void reloadAccountState() {
        if (AppConfig.isNotificationEnabled) {
            UserPropertyTracker.getInstance().updateUserProperties();
        }
        if (AppConfig.isUserLoggedIn()) {
            subscribedPackages = AppConfig.userInfoBean.getSubscriptionInfo();
        }
        loadHomeContent();
        loadMyLibrary();
    }

    /**
     * Stops the server started in onCreate and pauses the active downloads in the download
     * database.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != localServer) {
            localServer.stop();
            Log.i(TAG, "Local server is stopped");
        }
        DownloadDbHelper.pauseActiveDownloads(DownloadDbHelper.getDatabase(activity));
    }

    /**
     * The order matters: toggles are refreshed first, then account content is reloaded on a new
     * login, then the menu and featured row, then any stored notification target is opened, and
     * subscriptions are refreshed last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppConfig.isNotificationEnabled) {
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.homepageMain, AcOttMainTablet.class.getSimpleName());
        }
        // The slideshow is stopped before it is started, so each resume starts from a stopped
        // slideshow; onPause and onStop stop it again.
        if (null != carouselView) {
            carouselView.stopSlideshow();
            carouselView.startSlideshow();
        }
        refreshToggleStates();
        // loggedIn is set before the reload, so later resumes in the same session skip it.
        if (AppConfig.isUserLoggedIn() && !loggedIn) {
            loggedIn = true;
            reloadAccountState();
        }
        updateMenuVisibility();
        loadFeaturedContent();
        if (AppConfig.isAdsEnabled) {
            trackHomeView();
        }
        // open the target passed in by a notification
        if (!TextUtils.isEmpty(pendingAction)) {
            Intent intent;
            Bundle bundle;
            // Action names are compared with the AppConfig notification keys, ignoring case. An
            // action that matches none of them is still cleared below.
            if (pendingAction.equalsIgnoreCase(AppConfig.notificationUrlKey)) {
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(this, AcWebView.class);
                bundle.putString(AcWebView.webPageUrlKey, pendingTargetId);
                bundle.putString(AcWebView.titleKey, "CAST");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (pendingAction.equalsIgnoreCase(AppConfig.notificationMovieKey)) {
                intent = new Intent();
                bundle = new Bundle();
                // AppConfig.isRefreshRequired picks the tablet or the phone screen, here and for
                // the package screens below.
                intent.setClass(this, AppConfig.isRefreshRequired ? AcOttMovieDetailTablet.class : AcOttMovieDetailPhone.class);
                bundle.putString("movieId", pendingTargetId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (pendingAction.equalsIgnoreCase(AppConfig.notificationChannelKey)) {
                // Channel targets go through CommonUtils.dispatchToServiceFlag with the type
                // "CHANNEL" and a StreamingInfoCallback, not through a direct activity start.
                CommonUtils.dispatchToServiceFlag(this,
                        new StreamingInfoCallback(this),
                        pendingTargetId, "CHANNEL", false);
            } else if (pendingAction.equalsIgnoreCase(AppConfig.notificationPackageKey)) {
                intent = new Intent();
                bundle = new Bundle();
                PackageInfoVO packageInfoVO = AppConfig.packagesById.get(pendingTargetId);
                // A package whose group-by value is "Yes", in any case, opens the genre screen;
                // any other value, or a package missing from the map, opens the detail screen.
                boolean bG = null != packageInfoVO && "Yes".equalsIgnoreCase(packageInfoVO.getPackageGroupBy());
                // Example: group-by "YES" with isRefreshRequired true opens
                // AcOttPackageGenreTablet; group-by "No" with isRefreshRequired false opens
                // AcOttPackageDetailPhone.
                intent.setClass(this, bG ? AppConfig.isRefreshRequired ? AcOttPackageGenreTablet.class : AcOttPackageGenrePhone.class :
                        AppConfig.isRefreshRequired ? AcOttPackageDetailTablet.class : AcOttPackageDetailPhone.class);
                bundle.putString("packageId", pendingTargetId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (pendingAction.equalsIgnoreCase(AppConfig.notificationSeriesKey)) {
                // A series target is looked up through dataSource, and SeriesNavigationCallback
                // handles the result.
                AppConfig.dataSource.hideTitledMessage(this, new SeriesNavigationCallback(this), pendingTargetId, "");
            }
            // Clearing the action here makes each notification open only once.
            pendingAction = "";
        }
        refreshSubscriptions();
    }

    /**
     * The slideshow stops when the screen is hidden; onResume restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != carouselView) {
            carouselView.stopSlideshow();
        }
    }
    /**
     * Also stops the slideshow on pause, so it is not left running when onStop does not follow.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != carouselView) {
            carouselView.stopSlideshow();
        }
    }

    /**
     * Switches between production and staging, rebuilds the config URL and resets the stored
     * session. It then restarts through AcMainLoading and finishes this screen, so home content is
     * rebuilt against the new server.
     */
    public void changeServer(View v) {
        if (AppConfig.isProduction) {
            AppConfig.isProduction = false;
        } else if (!AppConfig.isProduction) {
            AppConfig.isProduction = true;
        }
        AppConfig.updateAppConfigUrl();
        AppConfig.resetSession(PrefManager.getInstance(activity));
        startActivity(new Intent(this, AcMainLoading.class));
        finish();

    }

    /**
     * Logs the search event when notifications are enabled, then opens AcSearchTablet.
     */
    public void goSearch(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.searchButton, SubscriptionEvents.createEmptyBundle());
        }
        Intent intent = new Intent(activity, AcSearchTablet.class);
        activity.startActivity(intent);
    }

    /**
     * Flips isCacheEnabled, logs the new value, saves it with saveLoginFlag (refreshToggleStates
     * reads it back with readLoginFlag) and repaints the switch. A toast shows only when the
     * switch turns on. Its text comes from cachedNameMap under "100101", or from the string
     * resource when that entry is missing.
     */
    public void clickMobileDataToggle(View view) {
        if (AppConfig.isCacheEnabled) {
            AppConfig.isCacheEnabled = false;
        } else
            AppConfig.isCacheEnabled = true;
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuToggleMobileData,
                    SettingsEvents.createMobileDataBundle(AppConfig.isCacheEnabled));
        }
        CommonUtils.saveLoginFlag(PrefManager.getInstance(activity), AppConfig.isCacheEnabled);
        updateMobileDataToggle(AppConfig.isCacheEnabled);
        if (AppConfig.isCacheEnabled) {
            String msg = AppConfig.cachedNameMap.get("100101") != null ? AppConfig.cachedNameMap.get("100101") :
                    getResources().getText(R.string.msg_account12).toString();
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flips isAnalyticsEnabled, logs it, saves it with saveOfflineFlag (read back with
     * readOfflineFlag) and repaints the switch, without a toast.
     */
    public void clickPushToggle(View view) {
        AppConfig.isAnalyticsEnabled = !AppConfig.isAnalyticsEnabled;
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuToggleNotification,
                    SettingsEvents.createNotificationStatusBundle(AppConfig.isAnalyticsEnabled));
        }
        CommonUtils.saveOfflineFlag(PrefManager.getInstance(activity), AppConfig.isAnalyticsEnabled);
        updatePushToggle(AppConfig.isAnalyticsEnabled);
    }

    /**
     * Opens AcOttMovieDetailTablet with no extras; unlike the notification path, no movieId is
     * passed.
     */
    public void showMovieDetail(View view) {
        Log.v("gyy", "test view movie detail");
        Intent intent = new Intent(this, AcOttMovieDetailTablet.class);
        startActivity(intent);
    }

    /**
     * Acts on the clicked view id. The avatar, profile and username start a login only when the
     * user is logged out, and updateMenuVisibility also makes those views non-clickable while
     * logged in. Switch account always runs. Any other id does nothing.
     */
    public void showAccount(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.ll_user_profile:
            case R.id.txt_username:
                if (!AppConfig.isUserLoggedIn()) {
                    if (AppConfig.isNotificationEnabled) {
                        ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuLogin, SettingsEvents.createEmptyPackBundle());
                    }
                    CommonUtils.openItemAfterLogin(new AcOttMainTabletLoginListener(this), activity, null);
                }
                break;
            case R.id.txt_switch_account:
                if (AppConfig.isNotificationEnabled) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuSwitchAccount, SettingsEvents.createEmptyConnectBundle());
                }
                CommonUtils.switchAccount(new AcOttMainTabletLoginListenerTwo(this), activity);
                break;
        }
    }

    /**
     * Opens AcOttSeriesTablet with no extras.
     */
    public void showSeries(View view) {
        Log.v("gyy", "test view showSeries");
        Intent intent = new Intent(this, AcOttSeriesTablet.class);
        startActivity(intent);
    }

    /**
     * Opens the drawer panel that holds leftMenuLayout.
     */
    public void openDrawer(View view) {
        drawerLayout.openDrawer(leftMenuLayout);
    }

    /**
     * Logs the menuMySubscriptions event and opens AcMyAccountTablet.
     */
    public void openMyAccount(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuMySubscriptions, SettingsEvents.createEmptyStatusBundle());
        }
        startActivity(new Intent(this, AcMyAccountTablet.class));

    }

    /**
     * Logs the link-TV event when notifications are enabled, then opens AcLinkTV.
     */
    public void openLinkTV(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuLinkTv, SettingsEvents.createEmptyPasswordBundle());
        }
        Intent intent = new Intent(activity, AcLinkTV.class);
        activity.startActivity(intent);
    }

    /**
     * When AppConfig.pendingNotificationAction holds a value other than empty or the literal
     * "null" (in any case), AcParentalControl opens at once. Otherwise a request goes through
     * dataSource.hideScreen, and AcOttMainTabletParentalListener handles the result.
     */
    public void openParentalControl(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuParentalPin, SettingsEvents.createEmptyNotificationBundle());
        }
        if (!TextUtils.isEmpty(AppConfig.pendingNotificationAction) && !AppConfig.pendingNotificationAction.equalsIgnoreCase("null")) {
            Intent intent = new Intent(activity, AcParentalControl.class);
            activity.startActivity(intent);
        } else {
            AppConfig.dataSource.hideScreen(activity, new AcOttMainTabletParentalListener(this));
        }
    }

    /**
     * Of the menu actions, this is the one that closes the drawer after starting its screen.
     */
    public void openNotifications(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuInbox, SettingsEvents.createEmptyPinBundle());
        }
        Intent intent = new Intent(activity, AcNotificationTablet.class);
        activity.startActivity(intent);
        drawerLayout.closeDrawers();
    }

    /**
     * Logs the my-downloads event and opens AcMyDownloadTablet.
     */
    public void openMyDownload(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuMyDownloads, SettingsEvents.createEmptyLoginBundle());
        }
        startActivity(new Intent(this, AcMyDownloadTablet.class));
    }

    /**
     * Opens AcOttAccountTablet with the extra TYPE set to "emailAdmin".
     */
    public void openEmailAdmin(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuPasswordAdmin, SettingsEvents.createEmptyInboxBundle());
        }
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "emailAdmin");
        Intent intent = new Intent(activity, AcOttAccountTablet.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens AcRecentWatchTablet without logging an event; updateMenuVisibility hides this row for
     * logged-in users.
     */
    public void openRecentWatch(View view) {
        Intent intent = new Intent(activity, AcRecentWatchTablet.class);
        activity.startActivity(intent);
    }

    /**
     * The URL is the tag that updateMenuVisibility set on the view. The title is read from
     * menuCacheByName under "301", so that map must hold the key when this runs. The page type is
     * FAQ.
     */
    public void openFaq(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuFaq, SettingsEvents.createEmptyNetworkBundle());
        }
        Bundle bundle = new Bundle();
        bundle.putString(AcWebView.webPageUrlKey, (String) view.getTag());
        bundle.putString(AcWebView.titleKey, AppConfig.menuCacheByName.get("301").getMenuName());
        bundle.putSerializable(AcWebView.screenTypeKey, AcWebView.PageType.FAQ);
        Intent intent = new Intent(activity, AcWebView.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same as openFaq, with the title under "302" in menuCacheByName and the page type TnC.
     */
    public void openTC(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuTnc, SettingsEvents.createEmptyMiscBundle());
        }
        Bundle bundle = new Bundle();
        bundle.putString(AcWebView.webPageUrlKey, (String) view.getTag());
        bundle.putString(AcWebView.titleKey, AppConfig.menuCacheByName.get("302").getMenuName());
        bundle.putSerializable(AcWebView.screenTypeKey, AcWebView.PageType.TnC);
        Intent intent = new Intent(activity, AcWebView.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same as openFaq, with the title under "303" in menuCacheByName and the page type PDPA.
     */
    public void openPdpa(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuPdpa, SettingsEvents.createEmptyDataBundle());
        }
        Bundle bundle = new Bundle();
        bundle.putString(AcWebView.webPageUrlKey, (String) view.getTag());
        bundle.putString(AcWebView.titleKey, AppConfig.menuCacheByName.get("303").getMenuName());
        bundle.putSerializable(AcWebView.screenTypeKey, AcWebView.PageType.PDPA);
        Intent intent = new Intent(activity, AcWebView.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Logs the about event and opens AcAboutUsTablet.
     */
    public void openAboutUs(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuAbout, SettingsEvents.createEmptySettingsBundle());
        }
        startActivity(new Intent(this, AcAboutUsTablet.class));
    }

    /**
     * Clears the user, the subscriptions and the stored preferences first, including the
     * mobile-data flag and the login token and type, so the refreshes that follow see a logged-out
     * state. The menu switches to its logged-out form and the featured row hides. loggedIn is set
     * to false so a later login in onResume reloads again, and reloadAccountState then reloads
     * home and hides the library. The toast text comes from cachedNameMap "200104", falling back
     * to the resource.
     */
    public void logoutUser(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuLogout, SettingsEvents.createEmptyLoginBundle());
        }
        AppConfig.userInfoBean = null;
        AppConfig.subscribedPackages = new ArrayList<>();
        CommonUtils.clearUserPrefs(PrefManager.getInstance(activity));
        AppConfig.isCacheEnabled = false;
        AppConfig.isNotificationShown = false;
        CommonUtils.saveLoginFlag(PrefManager.getInstance(activity), AppConfig.isCacheEnabled);
        PrefManager.getInstance(activity).putString2(AppConfig.loginTokenPrefKey, "");
        PrefManager.getInstance(activity).putString2(AppConfig.loginTypePrefKey, "");
        updateMenuVisibility();
        loadFeaturedContent();
        loggedIn = false;
        reloadAccountState();
        String msg2 = AppConfig.cachedNameMap.get("200104") != null ? AppConfig.cachedNameMap.get("200104") :
                getResources().getText(R.string.msg_accountok5).toString();
        Toast.makeText(activity, msg2, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles only the LOGIN request. Both success codes mark the user logged in and reload
     * account content. LOGIN_SUCCESSFUL_AND_CALLBACK also runs the terms check with an
     * ItemVoCallback that holds the returned intent. Any other result code changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCode.LOGIN.getCode()) {
            if (resultCode == LoginResultCode.LOGIN_SUCCESSFUL.getCode()) {
                loggedIn = true;
                reloadAccountState();
            } else if (resultCode == LoginResultCode.LOGIN_SUCCESSFUL_AND_CALLBACK.getCode()) {
                loggedIn = true;
                reloadAccountState();
                CommonUtils.checkTermsAndConditions(activity, new ItemVoCallback(this, data));
            }
        }
    }

    /**
     * Rebuilds the library from itemsByPackage, following the order of subscribedPackages. Each
     * package gets its own row of non-channel items capped at AppConfig.sessionTimeoutMinutes,
     * plus one show-more entry. Channels from all packages go into one shared row at the end.
     * External items are skipped entirely. The first row added is titled "My Library" and gets
     * true as its first flag.
     */
    final void buildMyLibraryRows() {
        if (null != subscribedPackages && subscribedPackages.size() > 0) {
            boolean bFirst = true;
            ArrayList<ItemVO> listChannels = new ArrayList<ItemVO>();
            HashSet<String> channelIds = new HashSet<>();
            for (PackageInfoVO subscribedPackage : subscribedPackages) {
                if (itemsByPackage.containsKey(subscribedPackage.getPackageId())) {
                    List<ItemVO> items = itemsByPackage.get(subscribedPackage.getPackageId());
                    ArrayList<ItemVO> listPkg = new ArrayList<ItemVO>();
                    ItemVO showMore = null;
                    boolean first = true;
                    for (ItemVO item : items) {
                        // channels are collected into one shared row, other items are capped per package
                        if (!AppConfig.CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(item.getItemType())) {
                            if (AppConfig.CarouselItemType.CHANNEL.getValue().equals(item.getItemType())) {
                                // Channels are deduplicated across all packages by item id, so the
                                // first package that lists a channel places it. CHANNEL is
                                // compared case-sensitively here, while EXTERNAL above ignores
                                // case.
                                if (!channelIds.contains(item.getItemId())) {
                                    listChannels.add(item);
                                    channelIds.add(item.getItemId());
                                }
                            } else if (listPkg.size() < AppConfig.sessionTimeoutMinutes) {
                                listPkg.add(item);
                            } else if (listPkg.size() == AppConfig.sessionTimeoutMinutes) {
                                item.setShowmore(true);
                                ItemVO itemVO = new ItemVO();
                                itemVO.setItemType(AppConfig.CarouselItemType.PACKAGE.getValue());
                                itemVO.setItemId(subscribedPackage.getPackageId());
                                itemVO.setItemName(subscribedPackage.getTitle());
                                itemVO.setItemIcon(subscribedPackage.getPackageIcon());
                                itemVO.setIsExternalApp(false);
                                itemVO.setPackageGroupByGenre(subscribedPackage.getPackageGroupBy());
                                item.setItsPackageItem(itemVO);
                                // Only the first overflow item (D in the example) becomes the
                                // show-more entry. Later overflow items are flagged and changed in
                                // place but never added.
                                if (first) {
                                    showMore = item;
                                    first = false;
                                }
                            }
                        }
                    }
                    // A package that did not overflow gets a new show-more item that links to the
                    // package, built with the same fields as the overflow case.
                    if (null == showMore) {
                        showMore = new ItemVO();
                        showMore.setShowmore(true);
                        ItemVO itemVO = new ItemVO();
                        itemVO.setItemType(AppConfig.CarouselItemType.PACKAGE.getValue());
                        itemVO.setItemId(subscribedPackage.getPackageId());
                        itemVO.setItemName(subscribedPackage.getTitle());
                        itemVO.setItemIcon(subscribedPackage.getPackageIcon());
                        itemVO.setIsExternalApp(false);
                        itemVO.setPackageGroupByGenre(subscribedPackage.getPackageGroupBy());
                        showMore.setItsPackageItem(itemVO);
                    }
                    // Show-more is appended only when the first item is not an external app.
                    // Example: items A and B give A, B, show-more.
                    if (listPkg.size() > 0 && !listPkg.get(0).getIsExternalApp()) listPkg.add(showMore);
                    // A row needs at least two entries. A package with one item plus show-more
                    // qualifies, while a package with no non-channel items gets no row.
                    if (listPkg.size() > 1) {
                        SubPageVO subPageVO = new SubPageVO();
                        subPageVO.setSubPageId("");
                        subPageVO.setSubPageType("List");
                        subPageVO.setSubPageName("");
                        subPageVO.setSubPageName2("");
                        if (bFirst) {
                            subPageVO.setSubPageName("My Library");
                        }
                        subPageVO.setSubPageDisplaySeq("");
                        subPageVO.setSubPageNoOfRows("1");
                        subPageVO.setSubPageImageType("");
                        subPageVO.setItemVOArrayList(listPkg);
                        subPageVO.setAnalyticsPageName(ParamsBuilder.EventPrefix.homepagePrefix);
                        subPageVO.setAnalyticsSwimlaneName(LibraryEvents.LibraryKeys.myLibrary);
                        CategoryRowView categoryRowView = new CategoryRowView(activity, subPageVO, bFirst, false);
                        if (bFirst) bFirst = false;
                        libraryLayout.addView(categoryRowView);
                    }

                }

            }
            // The shared channel row comes after all package rows, and it is titled "My Library"
            // only when no package row was added.
            if (!listChannels.isEmpty()) {
                SubPageVO subPageVO2 = new SubPageVO();
                subPageVO2.setSubPageId("");
                subPageVO2.setSubPageType("List");
                subPageVO2.setSubPageName("");
                subPageVO2.setSubPageName2("");
                if (bFirst) {
                    subPageVO2.setSubPageName("My Library");
                }
                subPageVO2.setSubPageDisplaySeq("");
                subPageVO2.setSubPageNoOfRows("1");
                subPageVO2.setSubPageImageType("");
                subPageVO2.setItemVOArrayList(listChannels);
                subPageVO2.setAnalyticsPageName(ParamsBuilder.EventPrefix.homepagePrefix);
                subPageVO2.setAnalyticsSwimlaneName(LibraryEvents.LibraryKeys.myLibrary);
                CategoryRowView categoryRowView = new CategoryRowView(activity, subPageVO2, bFirst, false);
                if (bFirst) bFirst = false;
                libraryLayout.addView(categoryRowView);

            }
            // Visible when any row was added. If subscriptions exist but no row was built, the
            // visibility is left unchanged; with no subscriptions the library is hidden.
            if (!bFirst) {
                libraryLayout.setVisibility(View.VISIBLE);
            }

        } else libraryLayout.setVisibility(View.GONE);
    }
}
