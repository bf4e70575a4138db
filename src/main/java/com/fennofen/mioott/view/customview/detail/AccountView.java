/*
 * Runs a multi-page account form (phone, OTP, email, password, ID and TV number inputs) inside one
 * inflated layout, where the integer viewMode decides which page frame is visible. The constructor
 * inflates the layout, binds every child view, attaches shared click and focus listeners, then
 * shows the page for the starting mode. Each show method records the page being left on pageStack
 * through pushPage, sets viewMode and calls showPage. showPage hides every frame, makes the chosen
 * one visible and fills its texts from AppConfig's stored user and cached name map.
 * adjustDummyHeight grows or collapses a spacer under the current form, and setScreenInfo drives a
 * full-screen tip overlay.
 */
package com.fennofen.mioott.view.customview.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.view.customview.TypefaceButton;
import com.fennofen.mioott.view.customview.TypefaceEditText;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.Stack;

/**
 * A RelativeLayout whose only direct child is rootLayout; every page view lives in that inflated
 * tree, so all lookups go through rootLayout rather than through this view.
 */
public class AccountView extends RelativeLayout {
    private static final String TAG = "AccountView";
    /**
     * Serves as the context for inflation, resource lookups and dp conversion.
     */
    Activity activity;
    AccountListener listener;
    /**
     * The callback, item and sessionTag fields are stored by the constructor, and no method
     * declared in this class reads them.
     */
    AcBase.LoginResultCode callback;
    ItemVO item;
    /**
     * Current page number. The default of 1 is replaced by the constructor argument before
     * inflateView runs, and showPage, pushPage and adjustDummyHeight all branch on it.
     */
    public int viewMode = 1;
    /**
     * History of pages left behind. pushPage adds the outgoing mode unless it is 0 or already on
     * top. showPage removes the top entry when it equals the page being shown, so the current page
     * is not left on top.
     */
    Stack<Integer> pageStack;
    RelativeLayout rootLayout;
    private FrameLayout page0Frame;
    private FrameLayout page1Frame;
    private FrameLayout page2Frame;
    private FrameLayout page3Frame;
    private FrameLayout page4Frame;
    private FrameLayout page5Frame;
    private FrameLayout page11Frame;
    private FrameLayout page21Frame;
    private FrameLayout page31Frame;
    private FrameLayout page41Frame;
    private FrameLayout page51Frame;
    private FrameLayout page61Frame;
    private FrameLayout page99Frame;
    ImageView backButton;
    private ImageView page5Icon;
    private ImageView loginStatusIcon;
    private ImageView mobileDataOffIcon;
    private ImageView mobileDataOnIcon;
    private ImageView mobileDataBgIcon;
    private ImageView infoIcon51;
    private ImageView infoIcon61;
    private ImageView screenInfoIcon;
    private FrameLayout screenInfoLayout;
    private LinearLayout resetPasswordButtonLayout;
    private FrameLayout mobileDataButtonFrame;
    private TypefaceButton nextButton1;
    private TypefaceButton nextButton2;
    private TypefaceButton backButton2;
    private TypefaceButton closeButton3;
    private TypefaceButton emailButton3;
    private TypefaceButton closeButton5;
    private TypefaceButton okButton41;
    private TypefaceButton noButton41;
    private TypefaceButton submitButton11;
    private TypefaceButton submitButton21;
    private TypefaceButton submitButton51;
    private TypefaceButton submitButton61;
    private TypefaceButton autofillButton61;
    private TypefaceButton mobileButton99;
    private TypefaceButton emailButton99;
    private TypefaceButton submitButton4;
    private TypefaceButton snbbButton99;
    private TypefaceButton tvButton99;
    private TypefaceTextView closeText21;
    private TypefaceTextView closeText4;
    private TypefaceButton cancelButton99;
    private TypefaceButton cancelButton1;
    private TypefaceButton cancelButton41;
    TypefaceEditText phoneNumField;
    TypefaceEditText otpField;
    TypefaceEditText emailField;
    TypefaceEditText passwordField;
    TypefaceEditText password2Field;
    TypefaceEditText emailLoginField;
    TypefaceEditText passwordLoginField;
    TypefaceEditText resetEmailField;
    TypefaceEditText resetPasswordField;
    TypefaceEditText resetPassword2Field;
    CheckBox checkbox41;
    private TypefaceTextView resetPasswordText;
    private TypefaceTextView mobileMaskText;
    private TypefaceTextView checkboxText41;
    TypefaceEditText singnetIdField;
    TypefaceEditText nricField;
    TypefaceEditText tvNoField;
    TypefaceEditText nricFinField;
    private TypefaceTextView page1MessageText;
    private TypefaceTextView page2MessageText;
    private TypefaceTextView page2LinkText;
    private TypefaceTextView page3HintText;
    private TypefaceTextView page4EmailText;
    private TypefaceTextView page99Text;
    private TypefaceTextView page5EmailText;
    private TypefaceTextView page5SuccessText;
    private ScrollView page1Scroll;
    private ScrollView page2Scroll;
    private ScrollView page11Scroll;
    private ScrollView page21Scroll;
    private ScrollView page4Scroll;
    private ScrollView page51Scroll;
    private LinearLayout main1Layout;
    private LinearLayout main2Layout;
    private LinearLayout main4Layout;
    private LinearLayout main11Layout;
    private LinearLayout main21Layout;
    private LinearLayout main51Layout;
    private View page1Dummy;
    private View page2Dummy;
    private View page11Dummy;
    private View page21Dummy;
    private View page4Dummy;
    private View page51Dummy;
    /**
     * Written only by setScreenInfo; true while the overlay was last made visible.
     */
    public boolean screenInfoShown = false;
    /**
     * Refilled from the stored user each time page 4 opens.
     */
    public String mobileNo;
    public String otpCode;
    public String emailAddress;
    /**
     * These identity values, together with nricNo, nricFinNo and singnetIdValue, are reset to
     * empty each time page 99 opens.
     */
    public String fiberNo;
    public String snbbNo;
    public String tvNumber;
    public String nricNo;
    public String nricFinNo;
    public String singnetIdValue;
    public String passwordValue;
    /**
     * Whether it is empty decides the text of page 2 and page 5. This class only ever clears it,
     * on entering pages 1, 4 and 21.
     */
    public String resetFlowToken;
    /**
     * Starts empty rather than null. It is cleared on page 1 and refilled from the stored user on
     * page 4.
     */
    public String userId = "";
    public String phoneValue;
    public String otpValue;
    public String emailValue;
    public String password2Value;
    public String loginEmailValue;
    /**
     * Reset to false each time page 1 is shown; no other line in this class writes it.
     */
    public boolean pendingLogin = false;
    public String switchAccountMobileNo;
    public String fibreMobileNo;
    public String registerEmail;
    public String registerPassword;
    public String registerConfirmPassword;
    public String resetConfirmPassword;
    /**
     * Set by showEmailPage and read by page 4, where true hides the back arrow. It keeps its last
     * value until showEmailPage runs again.
     */
    private boolean skipEmailCheck;
    String sessionTag;

    /**
     * Each listener field is a single instance built with this view and attached to several
     * controls in bindViews. nextClickListener alone is attached to eleven controls on different
     * pages.
     */
    View.OnClickListener cancelClickListener = new CloseWithResultListener(this);

    View.OnClickListener backClickListener = new BackArrowClickListener(this);

    View.OnClickListener nextClickListener = new LoginButtonListener(this);

    View.OnClickListener closeClickListener = new BackButtonListener(this);

    View.OnClickListener autofillClickListener = new NricSubmitListener(this);

    View.OnClickListener tvClickListener = new SnbbButtonListener(this);

    View.OnFocusChangeListener focusChangeListener = new FocusHideKeyboardListener(this);

    /**
     * Callbacks that carry entered values out of the view. The constructor keeps the
     * implementation in listener, and none of the methods declared in this class call it.
     */
    public interface AccountListener {
        void onNricSubmitted(String nric);

        void onEmailSubmitted(String email, String password, String confirmPassword);

        void onRegistrationSubmitted(String email, String mobile, String otp, String password, String confirmPassword, String loginType);

        void onLoginSubmitted(String username, String password, boolean isSingNet);

        void onTvLoginSubmitted(boolean selected, String tvNo, String singnetId, String nric, String token, String birth, String extra);

        void onCancelRequested();

        void onBackPressed();

        void onEmailRequested(String phone);

        void onMobileSubmitted(String value);
    }

    /**
     * All arguments are stored before inflateView runs, because the showPage call made during
     * inflation reads viewMode. The inflated tree is then added as this view's only child.
     */
    public AccountView(Activity activity, AccountListener listener, int view_mode, AcBase.LoginResultCode cb
            , ItemVO item, String sessionTag) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.viewMode = view_mode;
        this.callback = cb;
        this.item = item;
        this.sessionTag = sessionTag;
        inflateView();
        addView(rootLayout);
    }

    // Expands or collapses the spacer of the current page and scrolls its form to it.
    final void adjustDummyHeight(boolean enabled) {
        ViewGroup.LayoutParams params;
        int height;
        View target;
        // Each page that has a spacer gets a fixed dp height chosen by the isXLarge resource flag.
        // The same converted value is used for the spacer height and for the scroll offset, so the
        // form scrolls by exactly the space added. For example, mode 21 on a non-XLarge device
        // uses 330 dp for both. Disabling resets the spacer to 0 dp and leaves the scroll position
        // as it is.
        switch (viewMode) {
            case 1:
                if(enabled){
                    if (getResources().getBoolean(R.bool.isXLarge))
                        height = 130;
                    else
                        height = 280;
                    params = page1Dummy.getLayoutParams();
                    params.height = DisplayUtils.dpToPx(activity, height);
                    page1Dummy.setLayoutParams(params);
                    page1Scroll.scrollTo(0, DisplayUtils.dpToPx(activity, height));
                    // Returns early so the collapse lines after the else run only when disabling.
                    return;
                }else{
                    target = page1Dummy;
                    params = page1Dummy.getLayoutParams();
                }
                params.height = DisplayUtils.dpToPx(activity, 0);
                target.setLayoutParams(params);
                break;
            case 2:
                if(enabled){
                    if (getResources().getBoolean(R.bool.isXLarge))
                        height = 90;
                    else
                        height = 230;
                    params = page2Dummy.getLayoutParams();
                    params.height = DisplayUtils.dpToPx(activity, height);
                    page2Dummy.setLayoutParams(params);
                    page2Scroll.scrollTo(0, DisplayUtils.dpToPx(activity, height));
                    return;
                }else{
                    target = page2Dummy;
                    params = page2Dummy.getLayoutParams();
                }
                params.height = DisplayUtils.dpToPx(activity, 0);
                target.setLayoutParams(params);
                break;
            // Pages 3 and 5, and every mode without a spacer (0, 31, 41, 61, 99 and any unknown
            // value), are left untouched.
            case 3:
            case 5:
            default:
                break;
            case 4:
                if(enabled){
                    if (getResources().getBoolean(R.bool.isXLarge))
                        height = 240;
                    else
                        height = 300;
                    params = page4Dummy.getLayoutParams();
                    params.height = DisplayUtils.dpToPx(activity, height);
                    page4Dummy.setLayoutParams(params);
                    page4Scroll.scrollTo(0, DisplayUtils.dpToPx(activity, height));
                    return;
                }else{
                    target = page4Dummy;
                    params = page4Dummy.getLayoutParams();
                }
                params.height = DisplayUtils.dpToPx(activity, 0);
                target.setLayoutParams(params);
                break;
            case 11:
                if(enabled){
                    if (getResources().getBoolean(R.bool.isXLarge))
                        height = 170;
                    else
                        height = 300;
                    params = page11Dummy.getLayoutParams();
                    params.height = DisplayUtils.dpToPx(activity, height);
                    page11Dummy.setLayoutParams(params);
                    page11Scroll.scrollTo(0, DisplayUtils.dpToPx(activity, height));
                    return;
                }else{
                    target = page11Dummy;
                    params = page11Dummy.getLayoutParams();
                }
                params.height = DisplayUtils.dpToPx(activity, 0);
                target.setLayoutParams(params);
                break;
            case 21:
                if(enabled){
                    if (getResources().getBoolean(R.bool.isXLarge))
                        height = 220;
                    else
                        height = 330;
                    params = page21Dummy.getLayoutParams();
                    params.height = DisplayUtils.dpToPx(activity, height);
                    page21Dummy.setLayoutParams(params);
                    page21Scroll.scrollTo(0, DisplayUtils.dpToPx(activity, height));
                    return;
                }else{
                    target = page21Dummy;
                    params = page21Dummy.getLayoutParams();
                }
                params.height = DisplayUtils.dpToPx(activity, 0);
                target.setLayoutParams(params);
                break;
            case 51:
                if(enabled){
                    if (getResources().getBoolean(R.bool.isXLarge))
                        height = 90;
                    else
                        height = 160;
                    params = page51Dummy.getLayoutParams();
                    params.height = DisplayUtils.dpToPx(activity, height);
                    page51Dummy.setLayoutParams(params);
                    page51Scroll.scrollTo(0, DisplayUtils.dpToPx(activity, height));
                    return;
                }else{
                    target = page51Dummy;
                    params = page51Dummy.getLayoutParams();
                }
                params.height = DisplayUtils.dpToPx(activity, 0);
                target.setLayoutParams(params);
                break;
        }
    }

    private void inflateView() {
        rootLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.account_view, null);
        // The stack is created before showPage, which pops from it and pushes onto it.
        pageStack = new Stack<>();
        // The observer is registered before the fields are bound. This tree is not yet attached to
        // a window, so layout callbacks can only arrive after bindViews has filled the fields.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
        // Binding must come before showPage, because showPage and hideAllPages dereference the
        // frame and text fields that bindViews assigns.
        bindViews();
        showPage();
    }

    final void showPage() {
        // Removes the top history entry when it is the page now being shown, which happens when a
        // caller returns to the previous page by setting viewMode and calling showPage directly.
        // Any other top entry is pushed back unchanged. Example: with history [1, 2] while on page
        // 3, setting viewMode to 2 and calling showPage leaves [1].
        if (!pageStack.isEmpty()) {
            int topMode = pageStack.pop();
            if (topMode != viewMode)
                pageStack.push(topMode);
        }
        // Every frame is hidden and the back arrow reset to visible before the switch. A page that
        // needs the arrow hidden (page 3, or page 4 with skipEmailCheck) must therefore hide it
        // after this call.
        hideAllPages();

        switch (viewMode) {
            case 0:
                page0Frame.setVisibility(VISIBLE);
                break;
            case 1:
                page1Frame.setVisibility(VISIBLE);
                // Entering page 1 discards the reset token, user id and pending-login flag left by
                // earlier flows.
                resetFlowToken = "";
                userId = "";
                pendingLogin = false;
                // The alternative message applies only to a logged-in user whose stored fibre id
                // is non-empty.
                if (AppConfig.isUserLoggedIn() && !TextUtils.isEmpty(AppConfig.userInfoBean.getFiberId()))
                    page1MessageText.setText(getResources().getString(R.string.lbl_loginmsg9));
                else
                    page1MessageText.setText(getResources().getString(R.string.lbl_loginmsg4));
                break;
            case 2:
                page2Frame.setVisibility(VISIBLE);
                // An empty token selects the first message and a non-empty token selects the
                // second.
                if (TextUtils.isEmpty(resetFlowToken))
                    page2MessageText.setText(getResources().getString(R.string.msg_account2));
                else
                    page2MessageText.setText(getResources().getString(R.string.msg_account11));
                break;
            case 3:
                page3Frame.setVisibility(VISIBLE);
                // The OTP field is emptied on every entry, so an earlier entry does not remain in
                // it.
                otpField.setText("");
                backButton.setVisibility(GONE);
                // The hint comes from the cached name map under key 200003 and falls back to empty
                // when that key is absent.
                page3HintText.setText((AppConfig.cachedNameMap.get("200003") != null) ? AppConfig.cachedNameMap.get("200003") : "");

                break;
            case 4:
                page4Frame.setVisibility(VISIBLE);
                // A missing stored user is treated like one without an email.
                if (AppConfig.userInfoBean == null || TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
                    page4EmailText.setText("Please register your email.");
                } else {
                    page4EmailText.setText((AppConfig.cachedNameMap.get("200004") != null) ? AppConfig.cachedNameMap.get("200004") : "");
                    checkboxText41.setText((AppConfig.cachedNameMap.get("200014") != null) ? AppConfig.cachedNameMap.get("200014") : "");
                }
                // Mobile number and user id are copied from the stored user when there is one;
                // otherwise both keep their earlier values.
                if (AppConfig.userInfoBean != null) {
                    mobileNo = AppConfig.userInfoBean.getMobile();
                    userId = AppConfig.userInfoBean.getUserId();
                }
                if (skipEmailCheck)
                    backButton.setVisibility(GONE);
                else
                    backButton.setVisibility(VISIBLE);
                resetFlowToken = "";
                break;
            case 5:
                page5Frame.setVisibility(VISIBLE);
                // Without a logged-in user the page appears with whatever its views already hold.
                // The lines below dereference userInfoBean without a check, so they require it to
                // be non-null whenever isUserLoggedIn is true.
                if (!AppConfig.isUserLoggedIn())
                    break;
                page5Icon.setImageResource(R.drawable.icon_logined);
                // With no reset token, the text names the stored email and a masked contact, and a
                // mobile number is checked before the fibre id. Mobile 91234567 becomes "****
                // 4567" because substring(4) drops the first four characters. Fibre id ABCD5678
                // becomes "ABCD****". Either value needs at least four characters, or substring
                // throws.
                if (TextUtils.isEmpty(resetFlowToken)) {
                    if (!TextUtils.isEmpty(AppConfig.userInfoBean.getMobile()))
                        page5SuccessText.setText(getResources().getText(R.string.lbl_Successfullyregister) +
                                " " + AppConfig.userInfoBean.getEmail() +
                                " to **** " + AppConfig.userInfoBean.getMobile().substring(4) + ".");
                    else if (!TextUtils.isEmpty(AppConfig.userInfoBean.getFiberId()))
                        page5SuccessText.setText(getResources().getText(R.string.lbl_Successfullyregister) +
                                " " + AppConfig.userInfoBean.getEmail() +
                                " to " + AppConfig.userInfoBean.getFiberId().substring(0, 4) + "****.");
                } else {
                    page5SuccessText.setText("Your password has been updated.");
                }
                // The second label repeats the same masking without the email. If neither mobile
                // nor fibre id is set, both contact texts keep whatever they held before.
                if (!TextUtils.isEmpty(AppConfig.userInfoBean.getMobile()))
                    page5EmailText.setText("**** " + AppConfig.userInfoBean.getMobile().substring(4));
                else if (!TextUtils.isEmpty(AppConfig.userInfoBean.getFiberId()))
                    page5EmailText.setText(AppConfig.userInfoBean.getFiberId().substring(0, 4) + "**** ");
                break;
            case 11:
                page11Frame.setVisibility(VISIBLE);
                break;
            case 21:
                page21Frame.setVisibility(VISIBLE);
                // Page 21 also clears the reset token, and it prefills the email field from the
                // stored user when one exists.
                resetFlowToken = "";
                if (AppConfig.userInfoBean != null)
                    resetEmailField.setText(AppConfig.userInfoBean.getEmail());
                break;
            case 31:
                page31Frame.setVisibility(VISIBLE);
                // Shows the on or off icon and background according to AppConfig.isCacheEnabled.
                // The unused icon is hidden with INVISIBLE, so both icons keep their layout space.
                if (AppConfig.isCacheEnabled) {
                    mobileDataOffIcon.setVisibility(INVISIBLE);
                    mobileDataOnIcon.setVisibility(VISIBLE);
                    mobileDataBgIcon.setBackgroundResource(R.drawable.mobile_data_toggle_bg_on);
                } else {
                    mobileDataOnIcon.setVisibility(INVISIBLE);
                    mobileDataOffIcon.setVisibility(VISIBLE);
                    mobileDataBgIcon.setBackgroundResource(R.drawable.mobile_data_toggle_bg_off);
                }
                // The logged-in branch masks the mobile number the same way as page 5; an account
                // with no mobile (fibre or email only) shows none.
                if (AppConfig.isUserLoggedIn()) {
                    loginStatusIcon.setImageResource(R.drawable.icon_logined);
                    resetPasswordButtonLayout.setVisibility(VISIBLE);
                    if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail()))
                        resetPasswordText.setText(getResources().getString(R.string.lbl_EmailRegistration));
                    else
                        resetPasswordText.setText(getResources().getString(R.string.lbl_ResetPassword));
                    // The if guards only the setText call. The next line makes the label visible
                    // in either case, so without a mobile number the label shows whatever text it
                    // last held.
                    if (!TextUtils.isEmpty(AppConfig.userInfoBean.getMobile()))
                    mobileMaskText.setText("**** " + AppConfig.userInfoBean.getMobile().substring(4));
                    mobileMaskText.setVisibility(VISIBLE);
                } else {
                    loginStatusIcon.setImageResource(R.drawable.icon_unlogin);
                    // The reset-password button is hidden here and shown again for a logged-in
                    // user.
                    resetPasswordButtonLayout.setVisibility(GONE);
                    mobileMaskText.setVisibility(GONE);
                }
                break;
            case 41:
                page41Frame.setVisibility(VISIBLE);
                break;
            case 51:
                page51Frame.setVisibility(VISIBLE);
                break;
            case 61:
                page61Frame.setVisibility(VISIBLE);
                break;
            case 99:
                // Identity values from an earlier attempt are reset each time page 99 opens; the
                // input fields themselves are not cleared here.
                fiberNo = "";
                snbbNo = "";
                tvNumber = "";
                nricNo = "";
                nricFinNo = "";
                singnetIdValue = "";
                page99Frame.setVisibility(VISIBLE);
                page99Text.setText((AppConfig.cachedNameMap.get("200099") != null) ? AppConfig.cachedNameMap.get("200099") : "");
                break;
            default:
                break;
        }
    }

    /**
     * Records the page being left. Page 0 is never recorded, and a page already on top is not
     * pushed twice. Example: on page 2 with history [1], the call leaves [1, 2]; a second call
     * while still on page 2 changes nothing.
     */
    final void pushPage() {
        if (viewMode == 0)
            return;
        if (pageStack.isEmpty())
            Log.d(TAG, "push1 " + viewMode);
        else {
            // Peeks by popping and pushing the same value back, which leaves the stack unchanged.
            int topMode = pageStack.pop();
            pageStack.push(topMode);
            if (topMode == viewMode)
                return;
            Log.d(TAG, "push2 " + viewMode);
        }
        pageStack.push(viewMode);
    }

    /**
     * Every id must exist in account_view. findViewById returns null for a missing id, and the
     * listener calls that follow would then throw. The method is public, and calling it again
     * rebinds the fields and attaches fresh throttle, toggle and tip listener instances.
     */
    public void bindViews() {
        page1Frame = rootLayout.findViewById(R.id.fl_account_page1);
        page2Frame = rootLayout.findViewById(R.id.fl_account_page2);
        page3Frame = rootLayout.findViewById(R.id.fl_account_page3);
        page4Frame = rootLayout.findViewById(R.id.fl_account_page4);
        page5Frame = rootLayout.findViewById(R.id.fl_account_page5);
        page11Frame = rootLayout.findViewById(R.id.fl_account_page11);
        page21Frame = rootLayout.findViewById(R.id.fl_account_page21);
        page31Frame = rootLayout.findViewById(R.id.fl_account_page31);
        page41Frame = rootLayout.findViewById(R.id.fl_account_page41);
        page51Frame = rootLayout.findViewById(R.id.fl_account_page51);
        page61Frame = rootLayout.findViewById(R.id.fl_account_page61);
        page99Frame = rootLayout.findViewById(R.id.fl_account_page99);
        page0Frame = rootLayout.findViewById(R.id.fl_account_page0);
        screenInfoLayout = rootLayout.findViewById(R.id.fl_screen_info);
        backButton = rootLayout.findViewById(R.id.iv_back);
        // The back arrow is shared by all pages, so its single listener serves every mode.
        backButton.setOnClickListener(backClickListener);
        page5Icon = rootLayout.findViewById(R.id.iv_account_main5);
        loginStatusIcon = rootLayout.findViewById(R.id.iv_account_main31);
        mobileDataOffIcon = rootLayout.findViewById(R.id.iv_mobile_data_off);
        mobileDataOnIcon = rootLayout.findViewById(R.id.iv_mobile_data_on);
        mobileDataBgIcon = rootLayout.findViewById(R.id.iv_mobile_data_bg);
        infoIcon51 = rootLayout.findViewById(R.id.iv_info_main51);
        infoIcon61 = rootLayout.findViewById(R.id.iv_info_main61);
        screenInfoIcon = rootLayout.findViewById(R.id.iv_screen_info);
        resetPasswordButtonLayout = rootLayout.findViewById(R.id.ll_reset_password_btn);
        mobileDataButtonFrame = rootLayout.findViewById(R.id.fl_mobile_data_btn);
        checkbox41 = rootLayout.findViewById(R.id.checkbox_4_1);
        nextButton1 = rootLayout.findViewById(R.id.btn_account_main1_next);
        nextButton1.setOnClickListener(nextClickListener);
        nextButton2 = rootLayout.findViewById(R.id.btn_account_main2_next);
        nextButton2.setOnClickListener(nextClickListener);
        backButton2 = rootLayout.findViewById(R.id.btn_account_main2_back);
        backButton2.setOnClickListener(closeClickListener);
        closeText4 = rootLayout.findViewById(R.id.txt_account_main4_close);
        closeText4.setOnClickListener(closeClickListener);
        submitButton4 = rootLayout.findViewById(R.id.btn_account_main4_submit);
        submitButton4.setOnClickListener(nextClickListener);
        emailButton3 = rootLayout.findViewById(R.id.btn_account_main3_email);
        emailButton3.setOnClickListener(nextClickListener);
        closeButton5 = rootLayout.findViewById(R.id.btn_account_main5_close);
        closeButton5.setOnClickListener(closeClickListener);
        submitButton11 = rootLayout.findViewById(R.id.btn_account_main11_submit);
        submitButton11.setOnClickListener(nextClickListener);
        closeText21 = rootLayout.findViewById(R.id.txt_account_main21_close);
        closeText21.setOnClickListener(closeClickListener);
        submitButton21 = rootLayout.findViewById(R.id.btn_account_main21_submit);
        submitButton21.setOnClickListener(nextClickListener);
        okButton41 = rootLayout.findViewById(R.id.btn_account_main41_ok);
        okButton41.setOnClickListener(nextClickListener);
        noButton41 = rootLayout.findViewById(R.id.btn_account_main41_no);
        noButton41.setOnClickListener(closeClickListener);
        submitButton51 = rootLayout.findViewById(R.id.btn_account_main51_submit);
        submitButton51.setOnClickListener(nextClickListener);
        submitButton61 = rootLayout.findViewById(R.id.btn_account_main61_submit);
        submitButton61.setOnClickListener(nextClickListener);
        autofillButton61 = rootLayout.findViewById(R.id.btn_account_main61_autofill);
        autofillButton61.setOnClickListener(autofillClickListener);
        emailButton99 = rootLayout.findViewById(R.id.btn_account_main99_email);
        emailButton99.setOnClickListener(closeClickListener);
        mobileButton99 = rootLayout.findViewById(R.id.btn_account_main99_mobile);
        mobileButton99.setOnClickListener(nextClickListener);
        // The reset-password row on page 31 uses the same listener as the form submit buttons.
        resetPasswordButtonLayout.setOnClickListener(nextClickListener);
        snbbButton99 = rootLayout.findViewById(R.id.btn_account_main99_snbb);
        snbbButton99.setOnClickListener(autofillClickListener);
        tvButton99 = rootLayout.findViewById(R.id.btn_account_main99_tv);
        tvButton99.setOnClickListener(tvClickListener);
        cancelButton99 = rootLayout.findViewById(R.id.btn_account_main99_cancel);
        cancelButton99.setOnClickListener(cancelClickListener);
        cancelButton1 = rootLayout.findViewById(R.id.btn_account_main1_cancel);
        cancelButton1.setOnClickListener(cancelClickListener);
        cancelButton41 = rootLayout.findViewById(R.id.btn_account_main41_cancel);
        cancelButton41.setOnClickListener(cancelClickListener);
        phoneNumField = rootLayout.findViewById(R.id.et_phonenum);
        otpField = rootLayout.findViewById(R.id.et_otp);
        emailField = rootLayout.findViewById(R.id.et_email);
        passwordField = rootLayout.findViewById(R.id.et_password);
        password2Field = rootLayout.findViewById(R.id.et_password2);
        emailLoginField = rootLayout.findViewById(R.id.et_email_login);
        passwordLoginField = rootLayout.findViewById(R.id.et_password_login);
        resetEmailField = rootLayout.findViewById(R.id.et_email_resetpwd);
        resetPasswordField = rootLayout.findViewById(R.id.et_password_resetpwd);
        resetPassword2Field = rootLayout.findViewById(R.id.et_password2_resetpwd);
        resetPasswordText = rootLayout.findViewById(R.id.tv_reset_password_btn);
        mobileMaskText = rootLayout.findViewById(R.id.txt_account_main31_1);
        singnetIdField = rootLayout.findViewById(R.id.et_singnetid_login);
        nricField = rootLayout.findViewById(R.id.et_nric_login);
        tvNoField = rootLayout.findViewById(R.id.et_tvno_tv_login);
        nricFinField = rootLayout.findViewById(R.id.et_nricfin_tv_login);
        // Only the ten phone, OTP, email and password fields get the focus listener. The SingNet
        // ID, NRIC, NRIC/FIN and TV number fields do not.
        phoneNumField.setOnFocusChangeListener(focusChangeListener);
        otpField.setOnFocusChangeListener(focusChangeListener);
        emailField.setOnFocusChangeListener(focusChangeListener);
        passwordField.setOnFocusChangeListener(focusChangeListener);
        password2Field.setOnFocusChangeListener(focusChangeListener);
        emailLoginField.setOnFocusChangeListener(focusChangeListener);
        passwordLoginField.setOnFocusChangeListener(focusChangeListener);
        resetEmailField.setOnFocusChangeListener(focusChangeListener);
        resetPasswordField.setOnFocusChangeListener(focusChangeListener);
        resetPassword2Field.setOnFocusChangeListener(focusChangeListener);
        // Spacer, scroll view and content layout are bound for the six pages that
        // adjustDummyHeight handles.
        page1Dummy = rootLayout.findViewById(R.id.dummy_1);
        page1Scroll = (ScrollView) rootLayout.findViewById(R.id.scroll_1);
        main1Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_account_main_1);
        page2Dummy = rootLayout.findViewById(R.id.dummy_2);
        page2Scroll = (ScrollView) rootLayout.findViewById(R.id.scroll_2);
        main2Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_account_main_2);
        page4Dummy = rootLayout.findViewById(R.id.dummy_4);
        page4Scroll = (ScrollView) rootLayout.findViewById(R.id.scroll_4);
        main4Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_account_main_4);
        page11Dummy = rootLayout.findViewById(R.id.dummy_11);
        page11Scroll = (ScrollView) rootLayout.findViewById(R.id.scroll_11);
        main11Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_account_main_11);
        page21Dummy = rootLayout.findViewById(R.id.dummy_21);
        page21Scroll = (ScrollView) rootLayout.findViewById(R.id.scroll_21);
        main21Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_account_main_21);
        page51Dummy = rootLayout.findViewById(R.id.dummy_51);
        page51Scroll = (ScrollView) rootLayout.findViewById(R.id.scroll_51);
        main51Layout = (LinearLayout) rootLayout.findViewById(R.id.ll_account_main_51);
        checkboxText41 = rootLayout.findViewById(R.id.txt_checkbox_4_1);
        page1MessageText = rootLayout.findViewById(R.id.txt_account_main1_1);
        page2MessageText = rootLayout.findViewById(R.id.txt_account_main2_1);
        page2LinkText = rootLayout.findViewById(R.id.txt_account_main2_2);
        page3HintText = rootLayout.findViewById(R.id.txt_account_main3_2);
        page4EmailText = rootLayout.findViewById(R.id.txt_account_main4_1);
        page99Text = rootLayout.findViewById(R.id.txt_account_main99_1);
        // The page 2 link gets its own listener instance instead of one of the shared fields.
        page2LinkText.setOnClickListener(new ThrottledClickListener(this));
        page5EmailText = rootLayout.findViewById(R.id.txt_account_main5_1);
        page5SuccessText = rootLayout.findViewById(R.id.txt_account_main5_2);
        closeButton3 = rootLayout.findViewById(R.id.btn_account_main3_close);
        closeButton3.setOnClickListener(closeClickListener);
        // The data toggle and the three tip controls each get a new listener built with this view.
        mobileDataButtonFrame.setOnClickListener(new ToggleFavoriteListener(this));
        infoIcon51.setOnClickListener(new SingNetTipClickListener(this));
        infoIcon61.setOnClickListener(new IptvTipClickListener(this));
        screenInfoIcon.setOnClickListener(new HideTipClickListener(this));
        screenInfoLayout.setOnClickListener(new DismissTipClickListener(this));
    }

    /**
     * userInfoBean must not be null. With no email, the hint is visible, and page 3's email button
     * is hidden once AppConfig.isAppLaunched is true and shown otherwise. With an email, the
     * button is removed and the hint is made INVISIBLE, so page 3 keeps its layout space.
     */
    public void refreshEmailState(UserInfoBean userInfoBean) {
        if (TextUtils.isEmpty(userInfoBean.getEmail())) {
            if (AppConfig.isAppLaunched)
                emailButton3.setVisibility(View.GONE);
            else
                emailButton3.setVisibility(View.VISIBLE);
            page3HintText.setVisibility(View.VISIBLE);
        } else {
            emailButton3.setVisibility(View.GONE);
            page3HintText.setVisibility(View.INVISIBLE);
        }
        // Runs on every call, whatever the email state.
        AppConfig.lastSyncTimestamp = 0;
    }

    /**
     * Fills the TV number field directly; pages and history are unaffected.
     */
    public void setTvNumberText(String tvNo) {
        tvNoField.setText(tvNo);
    }

    /**
     * skipEmailCheck is set before showPage because page 4 reads it to decide whether the back
     * arrow shows.
     */
    public void showEmailPage(boolean otpSkipEmailCheck) {
        pushPage();
        viewMode = 4;
        skipEmailCheck = otpSkipEmailCheck;
        showPage();
    }

    /**
     * The image resource is applied only when showing. Hiding leaves the last image in place for
     * the next show.
     */
    public void setScreenInfo(boolean visible, int image) {
        if (visible) {
            screenInfoShown = true;
            screenInfoLayout.setVisibility(View.VISIBLE);
            screenInfoIcon.setImageResource(image);
        } else {
            screenInfoShown = false;
            screenInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Covers all thirteen page frames. A new page frame must be added here too, or it stays
     * visible beside the next page.
     */
    public void hideAllPages() {
        page0Frame.setVisibility(View.GONE);
        page1Frame.setVisibility(View.GONE);
        page2Frame.setVisibility(View.GONE);
        page3Frame.setVisibility(View.GONE);
        page4Frame.setVisibility(View.GONE);
        page5Frame.setVisibility(View.GONE);
        page11Frame.setVisibility(View.GONE);
        page21Frame.setVisibility(View.GONE);
        page31Frame.setVisibility(View.GONE);
        page41Frame.setVisibility(View.GONE);
        page51Frame.setVisibility(View.GONE);
        page61Frame.setVisibility(View.GONE);
        page99Frame.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * The page being left is still recorded, but since pushPage skips mode 0, page 0 itself never
     * enters the history.
     */
    public void showHomePage() {
        pushPage();
        viewMode = 0;
        showPage();
    }

    /**
     * Like every show method in this class, this calls pushPage before changing viewMode. In the
     * reverse order the new page, not the old one, would be recorded.
     */
    public void showLoginPage() {
        pushPage();
        viewMode = 1;
        showPage();
    }

    public void showPage11() {
        pushPage();
        viewMode = 11;
        showPage();
    }

    /**
     * Page 2's message depends on resetFlowToken at the moment of this call.
     */
    public void showMessagePage() {
        pushPage();
        viewMode = 2;
        showPage();
    }

    public void showEmailRegistrationPage() {
        pushPage();
        viewMode = 21;
        showPage();
    }

    public void showPhoneVerifyPage() {
        pushPage();
        viewMode = 3;
        showPage();
    }

    /**
     * showPage sets no texts for page 41, so it shows whatever its views already hold.
     */
    public void showConfirmPage() {
        pushPage();
        viewMode = 41;
        showPage();
    }

    /**
     * Page 5 fills its icon and texts only for a logged-in user.
     */
    public void showSuccessPage() {
        pushPage();
        viewMode = 5;
        showPage();
    }

    /**
     * Page 51 is one of the pages whose spacer adjustDummyHeight handles.
     */
    public void showTvLoginPage() {
        pushPage();
        viewMode = 51;
        showPage();
    }

    /**
     * Page 61 only becomes visible; its fields keep their earlier contents.
     */
    public void showAutofillPage() {
        pushPage();
        viewMode = 61;
        showPage();
    }

}
