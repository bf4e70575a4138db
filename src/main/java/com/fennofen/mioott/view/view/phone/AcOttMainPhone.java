/*
 * Drives the phone home screen: a navigation drawer of account and settings entries beside four
 * stacked content containers that are filled with a header, a carousel and "My Library" swimlanes.
 * Almost all state is read from and written to the static fields of AppConfig, so this activity
 * and the screens it launches share one view of login, toggles, menus and subscriptions. The main
 * data path is refreshSubscriptions, which copies the user's subscriptions, reloads the header and
 * then picks a library loader from two server string flags; the data layer answers through
 * callback objects bound to this activity. onCreate starts a loopback HTTP server on port 2222 and
 * stores any pending notification action, and onDestroy stops that server. onResume then reloads
 * the toggles, the account menu and the carousel, and dispatches the stored action one time.
 */
package com.fennofen.mioott.view.view.phone;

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

import com.google.firebase.messaging.FirebaseMessaging;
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
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.model.InBoxNotification;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.PackageDetailsVO;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.view.AcLinkTV;
import com.fennofen.mioott.view.AcNotification;
import com.fennofen.mioott.view.AcParentalControl;
import com.fennofen.mioott.view.customview.CustomScrollView;
import com.fennofen.mioott.view.customview.account.CategoryView;
import com.fennofen.mioott.view.customview.account.HeaderBannerView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.mioott.view.view.AcMainLoading;
import com.fennofen.mioott.view.view.tablet.AcOttMovieDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttPackageDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttPackageGenreTablet;
import com.fennofen.play.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import local.server.http.LocalHttpServer;

/**
 * Home activity built on AcBase, whose RequestCode and LoginResultCode enums decide how a
 * returning login screen is handled in onActivityResult.
 */
public class AcOttMainPhone extends AcBase {

    /**
     * Extras of the launching intent, read once in onCreate to pick up a notification action and
     * its id.
     */
    private Bundle intentExtras;

	private static final String TAG = AcOttMainPhone.class.getSimpleName();
    private DrawerLayout drawerLayout;
	private LinearLayout leftMenuLayout;
	private ExpandableListView leftDrawerList;
	private FrameLayout topOverlay;
	private CustomScrollView mainScrollView;

    //my account detail 
	private ImageView avatarImage;
    private TextView usernameText;
    private TextView switchAccountText;
    private TextView emailAddressText;
    private LinearLayout myAccountLayout;
    
    //mobile data toggle
    private RelativeLayout mobileDataLayout;
    private ImageView mobileDataBg;
    private ImageView mobileDataOnIcon;
    private ImageView mobileDataOffIcon;
    
    //push notificaton toggle
    private RelativeLayout pushLayout;
    private ImageView pushBg;
    private ImageView pushOnIcon;
    private ImageView pushOffIcon;

    private LayoutInflater inflater;

    private ImageView appLogoImage;
    ImageView avatarHomeImage;
    private ImageView goSearchImage;
    Activity activity;

    private TextView mySubscriptionText;
    private TextView linkTvText;
    private TextView notificationsText;
    private TextView redDotText;
    private TextView parentalControlText;
    private TextView myDownloadText;
    private TextView emailText;
    private TextView recentWatchText;
    private TextView mobileDataText;
    private TextView pushText;
    private TextView faqText;
    private TextView termText;
    private TextView personText;
    private TextView aboutText;
    private TextView serverTypeText;
    private TextView logoutText;
    
    /**
     * Action type taken from a notification intent; onResume dispatches it and then sets it to ""
     * so later resumes do not open the same screen again.
     */
    private String pendingAction;
	
	/**
	 * Copied from AppConfig.userInfoBean only while a user is logged in. After logout it keeps its
	 * old list, but every library loader also checks AppConfig.isUserLoggedIn() and hides the
	 * library in that case.
	 */
	List<SubscribedPackageInfoVO> subscribedPackages;

	/**
	 * The four containers are used like this: contentLayout1 gets a 60dp spacer and the header,
	 * contentLayout2 the carousel, contentLayout3 the library rows, and contentLayout4 is cleared
	 * along with the header.
	 */
	LinearLayout contentLayout1;
    LinearLayout contentLayout2;
    LinearLayout contentLayout3;
    LinearLayout contentLayout4;

    private LocalHttpServer localServer;
    /**
     * Id that goes with pendingAction: a URL, movie id, channel id, package id or series id,
     * depending on the action type.
     */
    String pendingActionId;
    /**
     * Banner carousel whose auto-scroll follows the activity lifecycle. Every use checks it for
     * null first.
     */
    HeaderBannerView carousel;

	float scrollOffset=0f;

    /**
     * Reset to 0 whenever the per-package or combined library load starts.
     */
    int libraryCount =0;

	/**
	 * Items of each subscribed package, keyed by package id, which buildLibrarySwimlanes reads. A
	 * package without an entry gets no row.
	 */
	HashMap<String,List<ItemVO>> packageItemsMap= new HashMap<>();
	/**
	 * Whether this activity has already refreshed for a logged-in user. onResume compares it with
	 * AppConfig.isUserLoggedIn() to catch a login that finished elsewhere, and logoutUser clears
	 * it.
	 */
	private Boolean loggedInFlag =false;
	
	/**
	 * Orders a sub-page's items so that free items and items in any subscribed package come first
	 * and the rest follow, keeping the original order inside each group. Example: with subscribed
	 * package p1 and items A (free), B (p9), C (p1), the result is [A, C, B]. The items themselves
	 * are changed, because setSubscribedCategory(true) is called on every subscribed or free item.
	 */
	List<ItemVO> sortItemsBySubscription(SubPageVO subPageVO){
        List<ItemVO> subscribedItems=new ArrayList<>();
        List<ItemVO> unsubscribedItems = new ArrayList<>();

        // When AppConfig.subscribedPackages is empty the loop is skipped and the method returns an
        // empty list, not the input items.
        if(AppConfig.subscribedPackages.size()!=0)
        {
            for(ItemVO miTem : subPageVO.getItemVOArrayList())
            {
                if (!miTem.getIsFree()) {

                    for(SubscribedPackageInfoVO packageInfo : AppConfig.subscribedPackages)
                    {
                        // The first subscribed package whose id is in the item's package list
                        // marks it and ends the search, so several matches mark it only once.
                        if(miTem.getPackages().contains(packageInfo.getPackageId()))
                        {
                            miTem.setSubscribedCategory(true);
                            break;
                        }
                    }

                    // Only a true flag is ever written here, so an item marked true in an earlier
                    // call stays in the subscribed group.
                    if (!miTem.getSubscribedCategory()) {
                        unsubscribedItems.add(miTem);
                    }else {
                        subscribedItems.add(miTem);
                    }
                }else {
                    miTem.setSubscribedCategory(true);
                    subscribedItems.add(miTem);
                }
            }
        }
        subscribedItems.addAll(unsubscribedItems);
        return  subscribedItems;
    }

    /**
     * Turns each PackageDetailsVO that has items into one CategoryView row in contentLayout3.
     * Empty packages are skipped, and an empty input list changes nothing. It is package-private
     * and final, and it appends rows without clearing the container first.
     */
    final void addPackageSwimlanes(List<PackageDetailsVO> library){

        if(library.size()>0)
        {
            // The first row added is the only one that gets a title and is built with firstTime
            // true. Later rows get an empty name, so the section reads as one titled block.
            Boolean firstTime = true;
            Boolean allow=false;

            for( int i =0; i<library.size(); i++)
            {

                PackageDetailsVO packageDetailsVO = library.get(i);
                if(packageDetailsVO.getItemVOList().size()>0)
                {
                    allow=true;
                    SubPageVO subPageVO = new SubPageVO();
                    subPageVO.setSubPageId("");
                    subPageVO.setSubPageType("List");
                    subPageVO.setSubPageName("");
                    subPageVO.setSubPageName2("");
                    if(firstTime)
                    {
                        // The title falls back to "My Library" when the package has no page name.
                        subPageVO.setSubPageName(TextUtils.isEmpty(packageDetailsVO.getPageName())?"My Library":packageDetailsVO.getPageName());

                    }
                    subPageVO.setSubPageDisplaySeq("");
                    subPageVO.setSubPageNoOfRows("1");
                    subPageVO.setSubPageImageType("");
                    // This cast requires getItemVOList() to return an ArrayList; any other List
                    // type throws ClassCastException here.
                    ArrayList<ItemVO> items = (ArrayList<ItemVO>) packageDetailsVO.getItemVOList();

                    subPageVO.setItemVOArrayList(items);

                    subPageVO.setAnalyticsPageName(ParamsBuilder.EventPrefix.homepagePrefix);
                    subPageVO.setAnalyticsSwimlaneName(LibraryEvents.LibraryKeys.myLibrary);
                    // The last argument is true here and false in buildLibrarySwimlanes; it is the
                    // only difference between the two kinds of rows.
                    CategoryView catView = new CategoryView(activity, subPageVO, firstTime ,true);

                    if(firstTime) {firstTime=false;}
                    contentLayout3.addView(catView);



                }
            }

            // The container is shown only when at least one row was added. Otherwise its
            // visibility is left as it was.
            if(allow)
            {
                contentLayout3.setVisibility(View.VISIBLE);
            }
        }
    }

	/**
	 * Switches between the production and staging back ends and restarts the app flow from the
	 * loading screen. Both branches of the ternary give !isProduction, so true becomes false and
	 * false becomes true. The flag must change before updateAppConfigUrl so the URLs follow the
	 * new value; the session is then reset and this activity finishes behind AcMainLoading.
	 */
	public void changeServer(View view) {
		AppConfig.isProduction = AppConfig.isProduction ? false : (!AppConfig.isProduction);
		AppConfig.updateAppConfigUrl();
		AppConfig
				.resetSession(PrefManager.getInstance(activity));
		Intent homeIntent = new Intent(this, AcMainLoading.class);
		startActivity(homeIntent);
		finish();
	}

    /**
     * Flips AppConfig.isCacheEnabled (the mobile data row), logs it, saves it, redraws the toggle,
     * and shows a toast only when the flag is now on. The value is saved through saveLoginFlag and
     * read back by loadToggleStates through readLoginFlag on every resume, so skipping the save
     * would undo the tap on the next onResume.
     */
    public void clickMobileDataToggle(View view) {
        if (AppConfig.isCacheEnabled) {
            AppConfig.isCacheEnabled = false;
        } else {
            AppConfig.isCacheEnabled = true;
        }

        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuToggleMobileData, SettingsEvents.createMobileDataBundle(AppConfig.isCacheEnabled));
        }

		CommonUtils.saveLoginFlag(PrefManager.getInstance(activity), AppConfig.isCacheEnabled);

        setMobileDataToggle(AppConfig.isCacheEnabled);
        if(AppConfig.isCacheEnabled) {
            // Server text from cachedNameMap under the given key takes priority, with the string
            // resource as fallback; the same pattern is used for the logout toast.
            Toast.makeText(activity, AppConfig.cachedNameMap.get("100101")!=null? AppConfig.cachedNameMap.get("100101"): getResources().getText(R.string.msg_account12), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the mobile data toggle, but for AppConfig.isAnalyticsEnabled, which is saved
     * with saveOfflineFlag and read back with readOfflineFlag in loadToggleStates.
     */
    public void clickPushToggle(View view) {
        AppConfig.isAnalyticsEnabled = !AppConfig.isAnalyticsEnabled;

        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuToggleNotification,SettingsEvents.createNotificationStatusBundle(AppConfig.isAnalyticsEnabled));
        }

        CommonUtils.saveOfflineFlag(PrefManager.getInstance(activity), AppConfig.isAnalyticsEnabled);
        setPushToggle(AppConfig.isAnalyticsEnabled);
    }

    public void goSearch(View view) {

	    // Analytics events in this class are sent only while AppConfig.isNotificationEnabled is
	    // true.
	    if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.searchButton, SubscriptionEvents.createEmptyBundle());
        }

		Intent intent = new Intent(activity, AcSearchPhone.class);
		activity.startActivity(intent);
	}

    /**
     * Logs the user out locally and redraws the home screen as logged out. The push topics have to
     * be left first, while AppConfig.subscribedPackages still holds the package ids, because the
     * list is replaced with an empty one further down.
     */
    public void logoutUser(View view) {

        if(AppConfig.isUserLoggedIn())
        {
            if(AppConfig.subscribedPackages.size()!=0)
            {
                for(PackageInfoVO packageInfo : AppConfig.subscribedPackages)
                {
                    // Each subscribed package id is used as a Firebase Cloud Messaging topic name,
                    // so logging out stops pushes for every one of them.
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(packageInfo.getPackageId());
                }
            }
        }

        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuLogout,
                    SettingsEvents.createEmptyAssetBundle());

        }

        // A null userInfoBean is what updateAccountUi uses to choose the logged-out menu.
        AppConfig.userInfoBean = null;
        AppConfig.subscribedPackages=new ArrayList<>();

        CommonUtils.clearUserPrefs(PrefManager.getInstance(activity));
        // Logout also turns the mobile data flag off and saves that off value with saveLoginFlag,
        // so the next resume shows the toggle off.
        AppConfig.isCacheEnabled = false;
        AppConfig.isNotificationShown = false;
        // Login token and type are overwritten with empty strings instead of being removed.
        PrefManager.getInstance(activity).putString2(AppConfig.loginTokenPrefKey, "");
        PrefManager.getInstance(activity).putString2(AppConfig.loginTypePrefKey, "");

        CommonUtils.saveLoginFlag(PrefManager.getInstance(activity), AppConfig.isCacheEnabled);

        // The order matters: the menu is redrawn for the cleared user, the carousel is hidden
        // because no one is logged in, and clearing loggedInFlag lets a later login be picked up
        // in onResume before refreshSubscriptions reloads the header and library.
        updateAccountUi();
        loadCarouselSection();

        loggedInFlag =false;
        refreshSubscriptions();
        Toast.makeText(activity, AppConfig.cachedNameMap.get("200104") != null ? AppConfig.cachedNameMap.get("200104") : getResources().getText(R.string.msg_accountok5), Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles only the LOGIN request. Both success codes mark the activity as logged in and
     * refresh the content; the callback variant also runs the terms and conditions check with
     * ItemVoCallback, which receives the returned intent. Any other request or result code is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == AcBase.RequestCode.LOGIN.getCode()) {
            if (resultCode == AcBase.LoginResultCode.LOGIN_SUCCESSFUL.getCode()) {
                loggedInFlag =true;
                refreshSubscriptions();
            } else if (resultCode == AcBase.LoginResultCode.LOGIN_SUCCESSFUL_AND_CALLBACK.getCode()) {
                loggedInFlag =true;
                refreshSubscriptions();
                CommonUtils
                        .checkTermsAndConditions(
                                activity,
                                new ItemVoCallback(  this, data));
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ActivityHelper.setupActivity runs before super.onCreate, and only in non-debug builds.
		if(!OttApplication.isDebug){
			ActivityHelper.setupActivity(this);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initHeader();
		
		// On a rooted device RootActivity is started and finish() is called. finish() does not
		// return from this method, so the setup below still runs in this call.
		if (CommonUtils.isDeviceRooted()) {
			Intent intent = new Intent(this, RootActivity.class);
			startActivity(intent);
			finish();
		}
		// activity and inflater are set only after initHeader, so initHeader runs before this
		// field is assigned.
		activity = this;
		inflater = LayoutInflater.from(activity);
    	contentLayout1 = findViewById(R.id.ll_main_content1);
        contentLayout2 = findViewById(R.id.ll_main_content2);
        contentLayout3 = findViewById(R.id.ll_main_content3);
        contentLayout4 = findViewById(R.id.ll_main_content4);

        avatarHomeImage = findViewById(R.id.iv_home_avatar);
    	appLogoImage = findViewById(R.id.iv_app_logo);
    	drawerLayout = findViewById(R.id.drawer_layout);
    	leftMenuLayout = findViewById(R.id.ll_leftmenu);
        leftDrawerList = findViewById(R.id.left_drawer);
        topOverlay = findViewById(R.id.fl_top_overlay);
        mainScrollView = findViewById(R.id.sv_main);
        
        avatarImage = findViewById(R.id.iv_avatar);
        usernameText = findViewById(R.id.txt_username);
        emailAddressText = findViewById(R.id.txt_user_email_address);
        switchAccountText = findViewById(R.id.txt_switch_account);
        myAccountLayout = findViewById(R.id.ll_myaccount);
        mobileDataBg = findViewById(R.id.iv_mobile_data_bg);
        mobileDataOffIcon = findViewById(R.id.iv_mobile_data_off);
        mobileDataOnIcon = findViewById(R.id.iv_mobile_data_on);
        pushBg = findViewById(R.id.iv_push_bg);
        pushOffIcon = findViewById(R.id.iv_push_off);
        pushOnIcon = findViewById(R.id.iv_push_on);
        logoutText = findViewById(R.id.tv_logout);

        pushLayout = findViewById(R.id.rl_push);
        mobileDataLayout = findViewById(R.id.rl_mobiledata);

        mySubscriptionText = findViewById(R.id.tv_mysubscription);
        linkTvText = findViewById(R.id.tv_linkTV);
        parentalControlText = findViewById(R.id.tv_parental_control);
        notificationsText = findViewById(R.id.tv_notifications);
        redDotText = findViewById(R.id.tv_red_dot);
        myDownloadText = findViewById(R.id.tv_mydownload);
        emailText = findViewById(R.id.tv_email);
        recentWatchText = findViewById(R.id.tv_recentwatch);
        mobileDataText = findViewById(R.id.tv_mobiledata);
        pushText = findViewById(R.id.tv_push);
        faqText = findViewById(R.id.tv_faq);
        termText = findViewById(R.id.tv_term);
        personText = findViewById(R.id.tv_persion);
        aboutText = findViewById(R.id.tv_about);
        serverTypeText = findViewById(R.id.tv_server_type);
        goSearchImage = findViewById(R.id.go_search);

        DisplayUtils.dpToPx(activity, 65);
    
        

    	// DrawerCallback receives the drawer open, close and slide events for this activity.
    	drawerLayout.addDrawerListener(new DrawerCallback(this));

        // local HTTP server on the loopback address
      localServer = new LocalHttpServer(2222);
        // A failure to start is only logged. The address assignment and the "started server" log
        // line below run whether or not start() succeeded.
        try {
            localServer.start();
        } catch (IOException e) {
            Log.e(TAG, "Couldn't start server:\n" + e);
        }

        // The loopback address is published on AppConfig, next to the fixed port used above.
        AppConfig.localIpAddress = "127.0.0.1";
        Log.i(TAG, "started server: localIP: " + AppConfig.localIpAddress + " Port: 2222");
        // loggedInFlag is seeded before the first refresh so that onResume, which runs right after
        // onCreate, does not refresh a second time for a user who is already logged in.
        loggedInFlag = AppConfig.isUserLoggedIn();
        refreshSubscriptions();



    	// The server label is shown only in debug builds. Its else-if is the exact complement of
    	// the first test, so serverType is always set before setText.
    	if (OttApplication.isDebug()) {
    	    serverTypeText.setVisibility(View.VISIBLE);
    	    String serverType = null;
            if (AppConfig.isProduction) {
                serverType = "Server(Production)";
            } else if (!AppConfig.isProduction) {
                serverType = "Server(Staging)";
            }
            serverTypeText.setText(serverType);
        } else {
    	    serverTypeText.setVisibility(View.GONE);
        }

        // A user who is already logged in at launch goes through the terms and conditions check
        // with a callback that does no follow-up.
        if (AppConfig.isUserLoggedIn()) {
            CommonUtils.checkTermsAndConditions(this,
                    new NoOpPhoneCallback(this));
        }

        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            // Only stored here; the matching navigation happens in onResume, which runs after
            // onCreate.
            pendingAction = intentExtras.getString(AppConfig.notificationFlagKey);
            pendingActionId = intentExtras.getString(AppConfig.actionIdKey);

            // The push-read analytics event is sent only once per entry point, because the shared
            // pendingEntryPoint is cleared right after it is logged.
            if (AppConfig.isNotificationEnabled && !TextUtils.isEmpty(SubscriptionEvents.pendingEntryPoint)) {
                Logger.log("Notification_event_01", SubscriptionEvents.pendingEntryPoint);

                ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead,
                        SubscriptionEvents.createNotificationBundle(SubscriptionEvents.pendingEntryPoint));

                SubscriptionEvents.pendingEntryPoint = "";
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The server started in onCreate is stopped here, so its lifetime matches this activity.
        if (localServer != null) {
            localServer.stop();
            Log.i(TAG, "Local server is stopped");
        }

        // Active downloads are paused when the home activity is destroyed.
        DownloadDbHelper.pauseActiveDownloads(DownloadDbHelper.getDatabase(activity));
    }

    /**
     * Redraws the drawer menu from the current user and the cached menu maps. A null userInfoBean
     * selects the logged-out layout driven by AppConfig.menuCacheByName. A logged-in user gets the
     * account rows and a layout driven by AppConfig.menuCacheById. In both cases each menu key
     * that is present shows its row with the server's name, and each key that is missing hides it.
     * It runs on every resume and after logout.
     */
    final void updateAccountUi()
    {
        if (AppConfig.userInfoBean == null) {
            linkTvText.setVisibility(View.GONE);
            parentalControlText.setVisibility(View.GONE);
            notificationsText.setVisibility(View.GONE);
            redDotText.setVisibility(View.GONE);

            myAccountLayout.setVisibility(View.GONE);
            logoutText.setVisibility(View.GONE);
            usernameText.setText(getResources().getString(R.string.lbl_Login));
            switchAccountText.setVisibility(View.GONE);
            emailAddressText.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.new_icon_avatar);
            avatarHomeImage.setImageResource(R.drawable.icon_menu);
            // If the menu map is not loaded yet, the method returns after the account rows are
            // set, and the menu rows keep their previous visibility.
            if (AppConfig.menuCacheByName == null) {
                return;
            }

            if(AppConfig.menuCacheByName.containsKey("201")) {
                mobileDataLayout.setVisibility(View.VISIBLE);
                mobileDataText.setText(AppConfig.menuCacheByName.get("201").getMenuName());
            } else {
                mobileDataLayout.setVisibility(View.GONE);
             }

            if(AppConfig.menuCacheByName.containsKey("202")) {
                pushLayout.setVisibility(View.VISIBLE);
                pushText.setText(AppConfig.menuCacheByName.get("202").getMenuName());
            } else {
                pushLayout.setVisibility(View.GONE);
                      }

           if(AppConfig.menuCacheByName.containsKey("301")) {
                faqText.setVisibility(View.VISIBLE);
                faqText.setText(AppConfig.menuCacheByName.get("301").getMenuName());
               // The tag holds the link that openFaq, openTC and openPdpa later pass to AcWebView
               // as the page URL.
               faqText.setTag(AppConfig.menuCacheByName.get("301").getActionLink());
            } else {
                faqText.setVisibility(View.GONE);
            }

            if(AppConfig.menuCacheByName.containsKey("302")) {
                termText.setVisibility(View.VISIBLE);
                termText.setText(AppConfig.menuCacheByName.get("302").getMenuName());
                termText.setTag(AppConfig.menuCacheByName.get("302").getActionLink());
            } else {
               termText.setVisibility(View.GONE);
            }
			
			if(AppConfig.menuCacheByName.containsKey("303")) {
                personText.setVisibility(View.VISIBLE);
                personText.setText(AppConfig.menuCacheByName.get("303").getMenuName());
				personText.setTag(AppConfig.menuCacheByName.get("303").getActionLink());
            } else {
                personText.setVisibility(View.GONE);
            }

            if(AppConfig.menuCacheByName.containsKey("304")) {
                aboutText.setVisibility(View.VISIBLE);
                aboutText.setText(AppConfig.menuCacheByName.get("304").getMenuName());
            } else {
                aboutText.setVisibility(View.GONE);
            }
        } else {
            myAccountLayout.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.VISIBLE);
            linkTvText.setVisibility(View.VISIBLE);

            // Parental control is shown only when pendingSubtitle is the exact string "true".
            if(AppConfig.pendingSubtitle.equals("true"))
                parentalControlText.setVisibility(View.VISIBLE);
            else
                parentalControlText.setVisibility(View.GONE);

            notificationsText.setVisibility(View.VISIBLE);

            List<InBoxNotification> inBoxNotifications =
                    AppConfig.userInfoBean.getInBoxNotifications();
            // Counts unread inbox messages only to toggle the red dot. The number itself is not
            // shown: zero hides the dot and one or more shows it.
            int  unreadCount=0;
            if (inBoxNotifications != null && inBoxNotifications.size() > 0) {
                for (InBoxNotification inBoxNotification : inBoxNotifications) {
                    if (!inBoxNotification.getRead()) {
                        unreadCount++;
                    }
                }
            }

            if (unreadCount > 0) {
                redDotText.setVisibility(View.VISIBLE);
            } else {
                redDotText.setVisibility(View.GONE);
            }

            // An empty account name leaves the username text and the switch-account link as they
            // were.
            if (!TextUtils.isEmpty(AppConfig.userInfoBean.getAccountName())) {
                String username = AppConfig.userInfoBean.getAccountName();
                usernameText.setText(username);
                switchAccountText.setVisibility(View.VISIBLE);
            }
            
            if (!TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
                String emailAddress = AppConfig.userInfoBean.getEmail();
                emailAddressText.setVisibility(View.VISIBLE);
                emailAddressText.setText(emailAddress);
            }
            avatarImage.setImageResource(R.drawable.new_icon_avatar);
            avatarHomeImage.setImageResource(R.drawable.icon_menu);
            if (AppConfig.menuCacheById == null) {
                return;
            }

            if(AppConfig.menuCacheById.containsKey("101")) {
                mySubscriptionText.setVisibility(View.VISIBLE);
                mySubscriptionText.setText(AppConfig.menuCacheById.get("101").getMenuName());
            } else {
                mySubscriptionText.setVisibility(View.GONE);
            }

            if(AppConfig.menuCacheById.containsKey("102")) {
                myDownloadText.setVisibility(View.VISIBLE);
                myDownloadText.setText(AppConfig.menuCacheById.get("102").getMenuName());
            } else {
                myDownloadText.setVisibility(View.GONE);
            }

            if(AppConfig.menuCacheById.containsKey("103")) {
                emailText.setVisibility(View.VISIBLE);
                emailText.setText(AppConfig.menuCacheById.get("103").getMenuName());
            } else {
                emailText.setVisibility(View.GONE);
            }

            // Recent watch is always hidden for a logged-in user.
            recentWatchText.setVisibility(View.GONE);

            if(AppConfig.menuCacheById.containsKey("201")) {
                mobileDataLayout.setVisibility(View.VISIBLE);
                mobileDataText.setText(AppConfig.menuCacheById.get("201").getMenuName());
            } else {
                mobileDataLayout.setVisibility(View.GONE);
            }

            if(AppConfig.menuCacheById.containsKey("202")) {
                pushLayout.setVisibility(View.VISIBLE);
                pushText.setText(AppConfig.menuCacheById.get("202").getMenuName());
            } else {
                pushLayout.setVisibility(View.GONE);
            }

            if(AppConfig.menuCacheById.containsKey("301")) {
                faqText.setVisibility(View.VISIBLE);
                faqText.setText(AppConfig.menuCacheById.get("301").getMenuName());
                faqText.setTag(AppConfig.menuCacheById.get("301").getActionLink());
            } else {
                faqText.setVisibility(View.GONE);
            }

            if(AppConfig.menuCacheById.containsKey("302")) {
                termText.setVisibility(View.VISIBLE);
                termText.setText(AppConfig.menuCacheById.get("302").getMenuName());
				termText.setTag(AppConfig.menuCacheById.get("302").getActionLink());
            } else {
                termText.setVisibility(View.GONE);
            }
			
			if(AppConfig.menuCacheById.containsKey("303")) {
                personText.setVisibility(View.VISIBLE);
                personText.setText(AppConfig.menuCacheById.get("303").getMenuName());
				personText.setTag(AppConfig.menuCacheById.get("303").getActionLink());
            } else {
                personText.setVisibility(View.GONE);
            }

            if(AppConfig.menuCacheById.containsKey("304")) {
                aboutText.setVisibility(View.VISIBLE);
                aboutText.setText(AppConfig.menuCacheById.get("304").getMenuName());
            } else {
                aboutText.setVisibility(View.GONE);
            }

            // logoutText was made visible above, but this key decides in the end whether it stays
            // visible.
            if(AppConfig.menuCacheById.containsKey("305")) {
                logoutText.setVisibility(View.VISIBLE);
                logoutText.setText(AppConfig.menuCacheById.get("305").getMenuName());
            } else {
                logoutText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the top of the page. contentLayout1 and contentLayout4 are cleared and a blank 60dp
     * view is added to contentLayout1 as a spacer. The header data is then requested from
     * AppConfig.dataSource: non-production builds call displayScreen with MainHomeCallback, and
     * production calls close with MainHomeRefreshCallback.
     */
    private void loadHeaderSection(){
        contentLayout1.removeAllViews();
        contentLayout4.removeAllViews();
        View view = new View(this );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx( getApplicationContext() ,60) );
        view.setLayoutParams( params );
        contentLayout1.addView(view );
        if (!AppConfig.isProduction) {
            Log.d("gyy", "STAG==============");
            AppConfig.dataSource.displayScreen(
                    activity, new MainHomeCallback(this));
        } else {
            AppConfig.dataSource.close(
                    new MainHomeRefreshCallback( this));
    	}
    }
    
    /**
     * Clears the carousel container and requests its content through dataSource.stopScreen with
     * MainWatchHistoryCallback only when a user is logged in and the network is available.
     * Otherwise the container is hidden. This method does not make it visible again.
     */
    private void loadCarouselSection(){
        contentLayout2.removeAllViews();
        if ((AppConfig.isUserLoggedIn())
                && AppConfig.isNetworkAvailable) {

            AppConfig.dataSource.stopScreen(activity,
                    new MainWatchHistoryCallback( this));
            } else {
            contentLayout2.setVisibility(View.GONE);
            }
    }
    
    // the two server flags choose which library sources are loaded
    private void loadLibraryByMode(){

        // Both flags "true" loads the combined library, image "true" with description "false"
        // loads the notice list, and image "false" with description "true" loads per package. Any
        // other pair loads nothing and leaves contentLayout3 unchanged.
        if(AppConfig.pendingImageUrl.equals("true")&&AppConfig.pendingDescription.equals("true"))
        {
            loadLibraryCombined();
        }else if(AppConfig.pendingImageUrl.equals("true")&&AppConfig.pendingDescription.equals("false"))
        {
            loadLibraryByNotice();
        }else if(AppConfig.pendingImageUrl.equals("false")&&AppConfig.pendingDescription.equals("true"))
        {
            loadLibraryByPackage();
        }
    }

    /**
     * Sends one closeWithReason request per subscribed package. Each PackageDetailsCallback is
     * bound to its own package id, so replies can be matched to their package whatever order they
     * arrive in.
     */
    private void loadLibraryByPackage(){
        Log.v("vvbb",">retrieveMyLibrary  clear> ");
        contentLayout3.removeAllViews();
        libraryCount =0;

        if(AppConfig.isUserLoggedIn() &&subscribedPackages!=null&& subscribedPackages.size()>0)
        {

            for(SubscribedPackageInfoVO sp : subscribedPackages)
            {
                String packageId = sp.getPackageId();
                AppConfig.dataSource.closeWithReason(new PackageDetailsCallback(this,
                        packageId), sp.getPackageId());
            }
        }else {

            // With no logged-in user or no subscriptions, the library section is hidden.
            contentLayout3.setVisibility(View.GONE);
        }


    }

    /**
     * Makes one updateScreen request for the whole package list through PackageListCallback
     * instead of one request per package.
     */
    private void loadLibraryByNotice(){
        Log.v("vvbb",">retrieveMyLibrary  clear> ");
        contentLayout3.removeAllViews();

        if(AppConfig.isUserLoggedIn() &&subscribedPackages!=null&& subscribedPackages.size()>0)
        {
            AppConfig.dataSource.updateScreen(
                    getApplicationContext(), new PackageListCallback(this));

        }else {

            contentLayout3.setVisibility(View.GONE);
        }


    }

     /**
      * Runs both loaders at once: the package list request through MainPackageListCallback and one
      * per-package request through PackageDetailsBatchCallback for each subscription. Both reply
      * into the same cleared contentLayout3.
      */
     private void loadLibraryCombined(){
         Log.v("vvbb",">retrieveMyLibrary  clear> ");
         contentLayout3.removeAllViews();
         libraryCount =0;

         if(AppConfig.isUserLoggedIn()&&subscribedPackages!=null&& subscribedPackages.size()>0)
         {
             AppConfig.dataSource.updateScreen(
                     getApplicationContext(), new MainPackageListCallback(this));

             for(SubscribedPackageInfoVO sp : subscribedPackages)
             {
                 String packageId = sp.getPackageId();
                 AppConfig.dataSource.closeWithReason(new PackageDetailsBatchCallback(this,
                         packageId), sp.getPackageId());
             }

         }else {
             contentLayout3.setVisibility(View.GONE);
         }


    }
    
    /**
     * Reports the "Home" screen to the session tracker only when AppConfig.isAdsEnabled is true.
     */
    private void trackHomeScreen(){

        if (AppConfig.isAdsEnabled) {
            AppConfig.session.trackScreen(this,"Home");
        }
    }
    /**
     * The central refresh path, called from onCreate, after login, on resume after an outside
     * login, and after logout. It updates analytics user properties, copies the subscriptions
     * while logged in, and then reloads the header before the library.
     */
    private void refreshSubscriptions(){

        if(AppConfig.isNotificationEnabled)
        {
            UserPropertyTracker.getInstance().updateUserProperties();


        }

        if (AppConfig.isUserLoggedIn()) {
            subscribedPackages=  AppConfig.userInfoBean.getSubscriptionInfo();
        }

        loadHeaderSection();
        loadLibraryByMode();

    }

    /**
     * Builds the library rows from packageItemsMap. For each subscribed package that has cached
     * items, external items are dropped and channel items are moved into one shared row. The
     * remaining items are capped at AppConfig.sessionTimeoutMinutes, with a show-more entry added
     * at the end. Example with a cap of 3 and items [M1..M5]: the row is M1, M2, M3 and then M4 as
     * the show-more item, with M4 and M5 both flagged showmore. With a cap of 3 and only [M1], a
     * new show-more entry is made and the row is [M1, show-more].
     */
    final void buildLibrarySwimlanes()
    {
        if (subscribedPackages!=null && subscribedPackages.size() > 0) {
            final int trackCharacterLimt = AppConfig.sessionTimeoutMinutes;
            ArrayList<ItemVO> faveChnnelItemList = new ArrayList<>();
            HashSet<String> faveChnnelNameSet = new HashSet<>();
            Boolean firstTime = true;
            for (SubscribedPackageInfoVO sp : subscribedPackages) {
                Boolean isNewLibraryItem = true;

                if (packageItemsMap.containsKey(sp.getPackageId())) {
                    List<ItemVO> items = packageItemsMap.get(sp.getPackageId());

                    ItemVO showMoreItem =null;
                    ArrayList<ItemVO> favItemList = new ArrayList<>();

                    for (ItemVO item : items) {
                        if (AppConfig.CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(item.getItemType())) {

                            continue;
                        }

                        if (AppConfig.CarouselItemType.CHANNEL.getValue().equals(item.getItemType())) {
                            // Channels are de-duplicated by item id across all packages, and the
                            // first one seen wins.
                            if(!faveChnnelNameSet.contains(item.getItemId())){
                                faveChnnelNameSet.add(item.getItemId());
                                faveChnnelItemList.add(item);
                            }
                            continue;
                        }

                        // Once the list reaches the cap it never grows again, so every later item
                        // takes the == branch and is flagged. Only the first of them is kept as
                        // showMoreItem.
                        if (favItemList.size() < trackCharacterLimt) {
                            favItemList.add(item);
                        } else if(favItemList.size() == trackCharacterLimt){
                            item.setShowmore(true);
                            ItemVO itemVO = new ItemVO();
                            itemVO.setItemType(AppConfig.CarouselItemType.PACKAGE.getValue());
                            itemVO.setItemId(sp.getPackageId());
                            itemVO.setItemName(sp.getTitle());
                            itemVO.setItemIcon(sp.getPackageIcon());
                            itemVO.setIsExternalApp(false);
                            itemVO.setPackageGroupByGenre(sp.getPackageGroupBy());
                            // The attached PACKAGE-type ItemVO points the show-more entry at the
                            // package it came from.
                            item.setItsPackageItem(itemVO);


                            if (isNewLibraryItem) {
                                isNewLibraryItem = false;
                                showMoreItem = item;
                            }
                        }
                    }
                    // When nothing went over the cap, a new show-more entry pointing to the
                    // package is made so the row still ends with one.
                    if(showMoreItem==null){
                        showMoreItem= new ItemVO();
                        showMoreItem.setShowmore(true);
                        ItemVO itemVO = new ItemVO();
                        itemVO.setItemType(AppConfig.CarouselItemType.PACKAGE.getValue());
                        itemVO.setItemId(sp.getPackageId());
                        itemVO.setItemName(sp.getTitle());
                        itemVO.setItemIcon(sp.getPackageIcon());
                        itemVO.setIsExternalApp(false);
                        itemVO.setPackageGroupByGenre(sp.getPackageGroupBy());
                        showMoreItem.setItsPackageItem(itemVO);
                    }
                    // The show-more entry is not added when the list is empty or its first item is
                    // an external app. With a cap of 0, the list stays empty and no row is built.
                    if(favItemList.size()>0 && !favItemList.get(0).getIsExternalApp()) {
                        favItemList.add(showMoreItem);
                    }

                    // More than one entry is needed, which means at least one real item plus the
                    // show-more entry, so a package with only a show-more entry gets no row.
                    if (favItemList.size() > 1) {
                        SubPageVO subPageVO = new SubPageVO();
                        subPageVO.setSubPageId("");
                        subPageVO.setSubPageType("List");
                        subPageVO.setSubPageName("");
                        subPageVO.setSubPageName2("");
                        // Only the first row added, whether a package row or the channel row, is
                        // titled "My Library".
                        if (firstTime) {
                            subPageVO.setSubPageName("My Library");
                        }
                        subPageVO.setSubPageDisplaySeq("");
                        subPageVO.setSubPageNoOfRows("1");
                        subPageVO.setSubPageImageType("");

                        subPageVO.setItemVOArrayList(favItemList);

                        subPageVO.setAnalyticsPageName(ParamsBuilder.EventPrefix.homepagePrefix);
                        subPageVO.setAnalyticsSwimlaneName(LibraryEvents.LibraryKeys.myLibrary);

                        CategoryView catView = new CategoryView(activity, subPageVO, firstTime, false);

                        if (firstTime) {
                            firstTime = false;
                        }
                        contentLayout3.addView(catView);
                    }

                }
            }
            // The shared channel row is always added after all package rows.
            if (faveChnnelItemList.isEmpty() == false) {
                SubPageVO subPageVO = new SubPageVO();
                subPageVO.setSubPageId("");
                subPageVO.setSubPageType("List");
                subPageVO.setSubPageName("");
                subPageVO.setSubPageName2("");
                if (firstTime) {
                    subPageVO.setSubPageName("My Library");
                }
                subPageVO.setSubPageDisplaySeq("");
                subPageVO.setSubPageNoOfRows("1");
                subPageVO.setSubPageImageType("");

                subPageVO.setItemVOArrayList(faveChnnelItemList);

                subPageVO.setAnalyticsPageName(ParamsBuilder.EventPrefix.homepagePrefix);
                subPageVO.setAnalyticsSwimlaneName(LibraryEvents.LibraryKeys.myLibrary);

                CategoryView catView = new CategoryView(activity, subPageVO, firstTime, false);

                if (firstTime) {
                    firstTime = false;
                }
                contentLayout3.addView(catView);
            }
            // firstTime is false only if some row was added, so the section is shown only when it
            // has content. If no row was added, the visibility is left unchanged.
            if(firstTime == false) {

                contentLayout3.setVisibility(View.VISIBLE);
            }
        } else {
            contentLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Auto-scroll is stopped whenever the activity is no longer in the foreground, and started
     * again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (carousel != null) {
            carousel.stopAutoScroll();
        }
    }

    @Override
	public void onResume() {
		super.onResume();

        if (AppConfig.isNotificationEnabled) {
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.homepageMain, AcOttMainPhone.class.getSimpleName());
        }

        // Stopping first means startAutoScroll always starts from a stopped carousel, whether or
        // not onPause ran before.
        if (carousel!=null) {
            carousel.stopAutoScroll();
            carousel.startAutoScroll();
        }

        // The saved toggle values are loaded into AppConfig before anything else reads them.
        loadToggleStates();

        // Picks up a login that finished outside onActivityResult and refreshes only once for it.
        if(AppConfig.isUserLoggedIn()&&!loggedInFlag){
            loggedInFlag =true;
            refreshSubscriptions();
        }

        updateAccountUi();
        loadCarouselSection();

        if (AppConfig.isAdsEnabled) {
            trackHomeScreen();
        }

        // Opens the screen for a notification action once and then clears it. URL opens AcWebView
        // titled "CAST", movie opens the movie detail screen, channel goes through
        // dispatchToServiceFlag, package opens the genre or detail screen, and series is requested
        // through hideTitledMessage. An action matching none of these is just cleared.
        // AppConfig.isRefreshRequired chooses the tablet screen over the phone one.
        if (!TextUtils.isEmpty(pendingAction)) {
            if (pendingAction.equalsIgnoreCase(AppConfig.notificationUrlKey)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this, AcWebView.class);
                bundle.putString(AcWebView.webPageUrlKey, pendingActionId);
                bundle.putString(AcWebView.titleKey, "CAST");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (pendingAction.equalsIgnoreCase(AppConfig.notificationMovieKey)) {
                Intent pendingIntent = new Intent();
                Bundle bundleMovie = new Bundle();
                pendingIntent.setClass(this, AppConfig.isRefreshRequired ? AcOttMovieDetailTablet.class : AcOttMovieDetailPhone.class);
                bundleMovie.putString("movieId", pendingActionId);
                pendingIntent.putExtras(bundleMovie);
                startActivity(pendingIntent);
            } else if(pendingAction.equalsIgnoreCase(AppConfig.notificationChannelKey)) {
                CommonUtils.dispatchToServiceFlag(this, new StreamResultCallback(this), pendingActionId, "CHANNEL", false);
            } else if(pendingAction.equalsIgnoreCase(AppConfig.notificationPackageKey)) {
                Intent pendingIntent = new Intent();
                Bundle bundle = new Bundle();
                // The package id must be in AppConfig.packagesById, because the result of the
                // lookup is used directly. A group-by value of "Yes" (compared case-insensitively)
                // opens the genre screen, and any other value opens the package detail screen.
                pendingIntent.setClass(this, "Yes".equalsIgnoreCase(AppConfig.packagesById.get(pendingActionId).getPackageGroupBy()) ? (AppConfig.isRefreshRequired ? AcOttPackageGenreTablet.class : AcOttPackageGenrePhone.class) : (AppConfig.isRefreshRequired ? AcOttPackageDetailTablet.class : AcOttPackageDetailPhone.class));
                bundle.putString("packageId", pendingActionId);
                pendingIntent.putExtras(bundle);
                startActivity(pendingIntent);
            } else if(pendingAction.equalsIgnoreCase(AppConfig.notificationSeriesKey)) {
                AppConfig.dataSource.hideTitledMessage(this,
                        new SeriesDetailCallback(this), pendingActionId, "");
            }
            pendingAction = "";
        }
	}
    @Override
    public void onStop() {
        super.onStop();
        if(carousel!=null) {
            carousel.stopAutoScroll();
        }

    }
	
	public void openDrawer(View v) {
		drawerLayout.openDrawer(leftMenuLayout);
	}
	
	/**
	 * Tapping the avatar or the username starts the login flow only when no one is logged in; for
	 * a logged-in user it does nothing. The switch-account link always starts the switch flow
	 * through LoginCallback.
	 */
	public void showAccount(View v) {
		switch(v.getId()) {
			case R.id.iv_avatar:
			case R.id.txt_username:
				if (!AppConfig.isUserLoggedIn()) {

                    if (AppConfig.isNotificationEnabled) {
                        ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuLogin, SettingsEvents.createEmptyPackBundle());
                    }

					CommonUtils
							.openItemAfterLogin(
									new MainPhoneCallback(
											this), activity, null);
				}
				break;
			case R.id.txt_switch_account:
				if (AppConfig.isNotificationEnabled) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuSwitchAccount, SettingsEvents.createEmptyConnectBundle());
                }

				CommonUtils.switchAccount(
						new LoginCallback(this), activity);
				break;
            default:
                break;
		}
	}

    public void openEmailAdmin(View view) {
	    if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuPasswordAdmin, SettingsEvents.createEmptyInboxBundle());
        }
        Bundle bundle = new Bundle();
	    // The "emailAdmin" TYPE extra tells AcOttAccountPhone which page to show.
	    bundle.putString("TYPE","emailAdmin");
        Intent intent = new Intent(activity, AcOttAccountPhone.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    
    public void openLinkTV(View view) {

	    if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuLinkTv, SettingsEvents.createEmptyPasswordBundle());
        }
        Intent intent = new Intent(activity, AcLinkTV.class);
        activity.startActivity(intent);
    }

    public void openNotifications(View view) {

        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuInbox, SettingsEvents.createEmptyPinBundle());
        }

        Intent intent = new Intent(activity, AcNotification.class);
        activity.startActivity(intent);
        // Notifications is the only drawer entry here that also closes the drawer after launching
        // its screen.
        drawerLayout.closeDrawers();
    }

    public void openParentalControl(View view) {

        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuParentalPin, SettingsEvents.createEmptyNotificationBundle());
        }

        // A non-empty pendingNotificationAction that is not the literal text "null" opens parental
        // control directly. Otherwise the data layer is asked first through hideScreen with
        // ParentalControlCallback.
        if (!TextUtils.isEmpty(AppConfig.pendingNotificationAction)
                && !AppConfig.pendingNotificationAction.equalsIgnoreCase("null")) {
            Intent intent = new Intent(activity, AcParentalControl.class);
            activity.startActivity(intent);
        } else {
            AppConfig.dataSource.hideScreen(
                    activity, new ParentalControlCallback(
                            this));
        }
    }
    
    public void openMyDownload(View view) {
	    if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuMyDownloads, SettingsEvents.createEmptyLoginBundle());
        }

        startActivity(new Intent(this, AcMyDownloadPhone.class));
	}
	
	public void openMyAccount(View view) {

	    if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuMySubscriptions, SettingsEvents.createEmptyStatusBundle());
        }

	    startActivity(new Intent(this, AcMyAccountPhone.class));
    }
    
    public void openRecentWatch(View view) {
	    Intent intent = new Intent(activity, AcRecentWatchPhone.class);
        activity.startActivity(intent);
	}

    public void openFaq(View view) {
	    if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuFaq, SettingsEvents.createEmptyNetworkBundle());
        }
        Bundle bundle = new Bundle();
        // The URL comes from the view tag set in updateAccountUi. The title is always read from
        // menuCacheByName, so that map must contain key "301" even for a logged-in user; openTC
        // and openPdpa follow the same rule for "302" and "303".
        bundle.putString(AcWebView.webPageUrlKey, (String)view.getTag());
        bundle.putString(AcWebView.titleKey, AppConfig.menuCacheByName.get("301").getMenuName());
        bundle.putSerializable(AcWebView.screenTypeKey, AcWebView.PageType.FAQ);
        Intent intent = new Intent(activity, AcWebView.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    public void openTC(View view) {
	    if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuTnc, SettingsEvents.createEmptyMiscBundle());
        }
        Bundle bundle = new Bundle();
        bundle.putString(AcWebView.webPageUrlKey, (String)view.getTag());
        bundle.putString(AcWebView.titleKey, AppConfig.menuCacheByName.get("302").getMenuName());
        bundle.putSerializable(AcWebView.screenTypeKey, AcWebView.PageType.TnC);
        Intent intent = new Intent(activity, AcWebView.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    public void openPdpa(View view) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuPdpa, SettingsEvents.createEmptyDataBundle());
        }
        Bundle bundle = new Bundle();
        bundle.putString(AcWebView.webPageUrlKey, (String)view.getTag());
        bundle.putSerializable(AcWebView.screenTypeKey, AcWebView.PageType.PDPA);
        bundle.putString(AcWebView.titleKey, AppConfig.menuCacheByName.get("303").getMenuName());
        Intent intent = new Intent(activity, AcWebView.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openAboutUs(View view) {

	    if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuAbout, SettingsEvents.createEmptySettingsBundle());
        }

        startActivity(new Intent(this, AcAboutUsPhone.class));
    }

    /**
     * Changes only the toggle's look: the on and off backgrounds and icons are swapped, and
     * nothing is saved.
     */
    private void setMobileDataToggle(boolean isEnabled) {
        if (isEnabled) {
            mobileDataBg.setImageResource(R.drawable.new_bg_menu_toogle_on);
            mobileDataOnIcon.setVisibility(View.VISIBLE);
            mobileDataOffIcon.setVisibility(View.GONE);
        } else {
            mobileDataBg.setImageResource(R.drawable.new_bg_menu_toggle_off);
            mobileDataOnIcon.setVisibility(View.GONE);
            mobileDataOffIcon.setVisibility(View.VISIBLE);
        }
    }
    
    private void setPushToggle(boolean isEnabled) {
        if (isEnabled) {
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
     * Loads both saved toggle flags into AppConfig and then redraws both switches. It runs on
     * every resume, so a value changed and saved on another screen is picked up here.
     */
    final void loadToggleStates() {

        AppConfig.isCacheEnabled = CommonUtils
                .readLoginFlag(PrefManager
                        .getInstance(activity));
        AppConfig.isAnalyticsEnabled = CommonUtils
                .readOfflineFlag(PrefManager
                        .getInstance(activity));

        setMobileDataToggle(AppConfig.isCacheEnabled);
        setPushToggle(AppConfig.isAnalyticsEnabled);
    }
}
