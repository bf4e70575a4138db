/*
 * Runs a multi-page account flow inside one RelativeLayout. initViews inflates a single layout
 * that holds every page as its own FrameLayout. bindViews looks those views up and attaches a few
 * shared click and focus listeners. Each showPageN method and goToPage4 records the page being
 * left with pushPage, sets currentPage and calls showPage. showPage trims pageStack, hides every
 * frame, shows the one for currentPage and fills its text from AppConfig and from fields of this
 * view. The host gets callbacks through AccountViewListener, and animateSection adjusts a per-page
 * spacer and scroll offset for the keyboard.
 */
package com.fennofen.mioott.view.customview.account;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
 * Pages are plain ints: currentPage holds one of the PAGE_ values and pageStack holds earlier
 * ones. Adding a page therefore needs a constant, a frame field bound in bindViews, a line in
 * hideAllPages and a case in showPage.
 */
public class AccountView extends RelativeLayout {
    /**
     * These thirteen ids are exactly the cases in showPage's switch; any other value of
     * currentPage leaves every frame hidden. animateSection compares currentPage against the
     * literals 1, 2, 4, 11, 21 and 51 rather than these constants, so renumbering a page means
     * changing both places.
     */
    private static final int PAGE_HOME = 0;
    private static final int PAGE_LOGIN = 1;
    private static final int PAGE_LOGIN_POP = 11;
    private static final int PAGE_REGISTER = 2;
    private static final int PAGE_EMAIL_INPUT = 3;
    private static final int PAGE_MOBILE_REGISTRATION = 4;
    private static final int PAGE_MOBILE_SUCCESS = 5;
    private static final int PAGE_TV_POP = 21;
    private static final int PAGE_MOBILE_CHANGE = 31;
    private static final int PAGE_APPBAR_TO_MOBILE = 41;
    private static final int PAGE_APPBAR_TO_EMAIL = 51;
    private static final int PAGE_APPEMAIL_TO_MOBILE = 61;
    private static final int PAGE_APPEMAIL_TO_APPBAR = 99;

    /**
     * Both are copied from AppConfig.userInfoBean whenever page 4 is shown and a bean exists. The
     * constructor and page 1 also reset userId to an empty string.
     */
    public String mobileNumber;
    public String userId;
    /**
     * Tracks whether screenInfoIcon is visible; only the constructor and setScreenInfo change it.
     */
    public boolean screenInfoShown;
    Activity activity;
    AccountViewListener listener;
    RelativeLayout rootView;
    /**
     * Back stack of page ids. pushPage adds currentPage unless it is page 0 or already on top.
     * showPage removes the top entry when it equals the page about to be shown. As a result the
     * stack normally holds the pages visited before the current one, not the current one itself.
     */
    Stack<Integer> pageStack;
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
    ImageView backIcon;
    private ImageView statusIcon5;
    private ImageView statusIcon31;
    private ImageView mobileDataOnIcon;
    private ImageView mobileDataOffIcon;
    private ImageView mobileDataBgView;
    private ImageView infoIcon51;
    private ImageView infoIcon61;
    private ImageView screenInfoIcon;
    private LinearLayout resetPasswordLayout;
    private FrameLayout mobileDataButtonFrame;
    CheckBox agreeCheckBox;
    TypefaceEditText phoneNumField;
    TypefaceEditText otpField;
    TypefaceEditText emailField;
    TypefaceEditText passwordField;
    TypefaceEditText password2Field;
    TypefaceEditText emailLoginField;
    TypefaceEditText loginPasswordField;
    TypefaceEditText resetEmailField;
    TypefaceEditText resetPasswordField;
    TypefaceEditText resetPassword2Field;
    TypefaceEditText singnetIdLoginField;
    TypefaceEditText nricLoginField;
    TypefaceEditText tvNoLoginField;
    TypefaceEditText nricFinTvLoginField;
    private TypefaceTextView resetPasswordText;
    private TypefaceTextView closeText4;
    private TypefaceTextView secondaryText2;
    private TypefaceTextView emailStatusText;
    private TypefaceTextView messageText1;
    private TypefaceTextView messageText2;
    private TypefaceTextView emailText4;
    private TypefaceTextView hintText99;
    private TypefaceTextView mobileMaskText;
    private TypefaceTextView successMessageText;
    private TypefaceTextView maskedMobileText;
    private TypefaceTextView checkboxText;
    private TypefaceTextView closeText21;
    private TypefaceButton nextButton1;
    private TypefaceButton nextButton2;
    private TypefaceButton backButton2;
    private TypefaceButton okButton41;
    private TypefaceButton noButton41;
    private TypefaceButton emailButton3;
    private TypefaceButton closeButton3;
    private TypefaceButton closeButton5;
    private TypefaceButton submitButton11;
    private TypefaceButton submitButton21;
    private TypefaceButton submitButton4;
    private TypefaceButton emailButton99;
    private TypefaceButton mobileButton99;
    private View dummyView1;
    private View dummyView2;
    private View dummyView4;
    private View dummyView11;
    private View dummyView21;
    private View dummyView51;
    private ScrollView scroll1;
    private ScrollView scroll2;
    private ScrollView scroll4;
    private ScrollView scroll11;
    private ScrollView scroll21;
    private ScrollView scroll51;
    private LinearLayout section1;
    private LinearLayout section2;
    private LinearLayout section4;
    private LinearLayout section11;
    private LinearLayout section21;
    private LinearLayout section51;
    private TypefaceButton snbbButton99;
    private TypefaceButton tvButton99;
    private TypefaceButton submitButton51;
    private TypefaceButton submitButton61;
    private TypefaceButton autofillButton61;
    private TypefaceButton cancelButton99;
    private TypefaceButton cancelButton1;
    private TypefaceButton cancelButton41;
    /**
     * Written only by goToPage4 and read only by the page 4 case of showPage, where it decides
     * whether backIcon stays visible; it defaults to false.
     */
    private boolean backHidden;
    public String pendingEmail;
    public String pendingPassword;
    public String pendingPhone;
    /**
     * Reset to empty on pages 1, 4 and 21 and tested with TextUtils.isEmpty on pages 2 and 5,
     * where a non-empty value switches the message text. It starts out null, which isEmpty also
     * treats as empty.
     */
    public String otpSentState;
    AcBase.LoginResultCode accountType;
    /**
     * The initializer value 1 is overwritten by the constructor before anything reads it, so the
     * first page shown is always the constructor's page argument.
     */
    public int currentPage = 1;
    public String pendingAccount;
    public String pendingSingnetId;
    public String pendingNric;
    public String pendingTvNo;
    public String pendingNricFin;
    public String pendingResetEmail;
    public String pendingToken;
    /**
     * Set back to false each time page 1 is shown.
     */
    public boolean resetFlag = false;
    /**
     * These six fields are cleared together when page 99 is shown.
     */
    public String phoneInput;
    public String otpInput;
    public String emailInput;
    public String passwordInput;
    public String password2Input;
    public String loginEmailInput;
    ItemVO item;
    String sourceTag;
    /**
     * Field initializers run before the constructor body, so each listener already exists when
     * initViews calls bindViews. Each listener is created once and given this view. A single
     * instance is then shared by every widget it is attached to; nextListener, for instance,
     * serves ten buttons and resetPasswordLayout, so changing one listener changes all of those
     * widgets.
     */
    View.OnClickListener cancelListener = new CloseClickListener(this);
    View.OnClickListener backListener = new BackClickListener(this);
    View.OnClickListener nextListener = new LoginClickListener(this);
    View.OnClickListener closeListener = new BackButtonListener(this);
    View.OnClickListener autofillListener = new LoginNricClickListener(this);
    View.OnClickListener tvListener = new SnbbLoginClickListener(this);
    /**
     * Attached in bindViews to ten of the edit fields only.
     */
    View.OnFocusChangeListener focusListener = new InputFocusListener(this);

    /**
     * Fields are assigned before initViews because initViews ends in showPage, which reads
     * currentPage at once. rootView exists only after initViews returns, so addView has to come
     * last.
     */
    public AccountView(Activity activity, AccountViewListener listener, int page, AcBase.LoginResultCode accountType, ItemVO item, String sourceTag) {
        super(activity);
        this.screenInfoShown = false;
        this.userId = "";
        this.activity = activity;
        this.listener = listener;
        this.currentPage = page;
        this.accountType = accountType;
        this.item = item;
        this.sourceTag = sourceTag;
        this.initViews();
        this.addView(this.rootView);
    }

    // Grows the spacer below the current form and scrolls so the inputs stay above the keyboard.
    final void animateSection(boolean keyboardShown) {
        // Each page with a form has its own spacer, scroll view and height: page 1 uses 120dp,
        // page 2 60dp, page 4 150dp, and pages 11, 21 and 51 100dp; any other page returns
        // unchanged. When keyboardShown is true the spacer takes that height and the scroll view
        // jumps to the same offset. When it is false, only the spacer goes back to 0dp and the
        // scroll position is not reset.
        if (this.currentPage != 1) {
            if (this.currentPage != 2) {
                if (this.currentPage != 4) {
                    if (this.currentPage != 11) {
                        if (this.currentPage != 21) {
                            if (this.currentPage != 51) {
                                return;
                            }

                            if (keyboardShown) {
                                ViewGroup.LayoutParams layoutParams = this.dummyView51.getLayoutParams();
                                // Height and scroll offset are converted from the same dp value,
                                // so the scroll lands exactly at the top of the added space.
                                layoutParams.height = DisplayUtils.dpToPx(this.activity, 100);
                                this.dummyView51.setLayoutParams(layoutParams);
                                this.scroll51.scrollTo(0, DisplayUtils.dpToPx(this.activity, 100));
                            } else {
                                ViewGroup.LayoutParams layoutParams = this.dummyView51.getLayoutParams();
                                layoutParams.height = DisplayUtils.dpToPx(this.activity, 0);
                                this.dummyView51.setLayoutParams(layoutParams);
                            }
                        } else if (keyboardShown) {
                            ViewGroup.LayoutParams layoutParams = this.dummyView21.getLayoutParams();
                            layoutParams.height = DisplayUtils.dpToPx(this.activity, 100);
                            this.dummyView21.setLayoutParams(layoutParams);
                            this.scroll21.scrollTo(0, DisplayUtils.dpToPx(this.activity, 100));
                        } else {
                            ViewGroup.LayoutParams layoutParams = this.dummyView21.getLayoutParams();
                            layoutParams.height = DisplayUtils.dpToPx(this.activity, 0);
                            this.dummyView21.setLayoutParams(layoutParams);
                        }
                    } else if (keyboardShown) {
                        ViewGroup.LayoutParams layoutParams = this.dummyView11.getLayoutParams();
                        layoutParams.height = DisplayUtils.dpToPx(this.activity, 100);
                        this.dummyView11.setLayoutParams(layoutParams);
                        this.scroll11.scrollTo(0, DisplayUtils.dpToPx(this.activity, 100));
                    } else {
                        ViewGroup.LayoutParams layoutParams = this.dummyView11.getLayoutParams();
                        layoutParams.height = DisplayUtils.dpToPx(this.activity, 0);
                        this.dummyView11.setLayoutParams(layoutParams);
                    }
                } else if (keyboardShown) {
                    ViewGroup.LayoutParams layoutParams = this.dummyView4.getLayoutParams();
                    layoutParams.height = DisplayUtils.dpToPx(this.activity, 150);
                    this.dummyView4.setLayoutParams(layoutParams);
                    this.scroll4.scrollTo(0, DisplayUtils.dpToPx(this.activity, 150));
                } else {
                    ViewGroup.LayoutParams layoutParams = this.dummyView4.getLayoutParams();
                    layoutParams.height = DisplayUtils.dpToPx(this.activity, 0);
                    this.dummyView4.setLayoutParams(layoutParams);
                }
            } else if (keyboardShown) {
                ViewGroup.LayoutParams layoutParams = this.dummyView2.getLayoutParams();
                layoutParams.height = DisplayUtils.dpToPx(this.activity, 60);
                this.dummyView2.setLayoutParams(layoutParams);
                this.scroll2.scrollTo(0, DisplayUtils.dpToPx(this.activity, 60));
            } else {
                ViewGroup.LayoutParams layoutParams = this.dummyView2.getLayoutParams();
                layoutParams.height = DisplayUtils.dpToPx(this.activity, 0);
                this.dummyView2.setLayoutParams(layoutParams);
            }
        } else if (keyboardShown) {
            ViewGroup.LayoutParams layoutParams = this.dummyView1.getLayoutParams();
            layoutParams.height = DisplayUtils.dpToPx(this.activity, 120);
            this.dummyView1.setLayoutParams(layoutParams);
            this.scroll1.scrollTo(0, DisplayUtils.dpToPx(this.activity, 120));
        } else {
            ViewGroup.LayoutParams layoutParams = this.dummyView1.getLayoutParams();
            layoutParams.height = DisplayUtils.dpToPx(this.activity, 0);
            this.dummyView1.setLayoutParams(layoutParams);
        }
    }

    private void initViews() {
        // Inflating with a null root drops the layout_ attributes of the XML root. The
        // constructor's addView then attaches rootView using this RelativeLayout's default layout
        // params.
        this.rootView = (RelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.account_view_phone, null);
        this.pageStack = new Stack();
        final ViewTreeObserver observer = this.rootView.getViewTreeObserver();
        // Registered once on rootView's tree observer and given this view; an
        // OnGlobalLayoutListener is called after every global layout pass of that tree.
        observer.addOnGlobalLayoutListener(new LayoutChangeListener(this));
        // bindViews has to run before showPage, because showPage and hideAllPages use the frames
        // and text views it looks up without checking for null.
        this.bindViews();
        this.showPage();
    }

    final void showPage() {
        // Drop the page being shown from the top of the back stack.
        if (!this.pageStack.isEmpty()) {
            // Popping and then pushing back on a mismatch works as a peek that removes the top
            // only when it is the page being shown. For example, with stack [1, 2] and currentPage
            // set back to 2, the 2 is removed and [1] is left. With stack [1] and currentPage 2,
            // the stack is unchanged.
            int topPage = this.pageStack.pop();
            if (topPage != this.currentPage) {
                this.pageStack.push(topPage);
            }
        }
        // hideAllPages also makes backIcon visible, so any case that hides it (page 3, and page 4
        // when backHidden is set) must do so after this call.
        this.hideAllPages();

        switch (this.currentPage) {
            case PAGE_HOME:
                this.page0Frame.setVisibility(VISIBLE);
                break;
            case PAGE_LOGIN:
                this.page1Frame.setVisibility(VISIBLE);
                // Every visit to page 1 clears otpSentState, userId and resetFlag, so state from
                // an earlier pass through the other pages does not carry over.
                this.otpSentState = "";
                this.userId = "";
                this.resetFlag = false;
                // Only a logged-in user with a non-empty FiberId gets lbl_loginmsg9. Everyone
                // else, including a logged-in user without one, gets lbl_loginmsg4.
                if (AppConfig.isUserLoggedIn() && !TextUtils.isEmpty(AppConfig.userInfoBean.getFiberId())) {
                    this.messageText1.setText(this.getResources().getString(R.string.lbl_loginmsg9));
                } else {
                    this.messageText1.setText(this.getResources().getString(R.string.lbl_loginmsg4));
                }
                return;

            case PAGE_LOGIN_POP:
                this.page11Frame.setVisibility(VISIBLE);
                break;
            case PAGE_REGISTER:
                this.page2Frame.setVisibility(VISIBLE);
                // On a freshly built view otpSentState is null, which counts as empty, so page 2
                // first shows msg_account2.
                if (TextUtils.isEmpty(this.otpSentState)) {
                    this.messageText2.setText(this.getResources().getString(R.string.msg_account2));
                } else {
                    this.messageText2.setText(this.getResources().getString(R.string.msg_account11));
                }
                return;
            case PAGE_EMAIL_INPUT:
                this.page3Frame.setVisibility(VISIBLE);
                // Page 3 clears the OTP entry and hides backIcon; this must follow hideAllPages,
                // which has just made the icon visible.
                this.otpField.setText("");
                this.backIcon.setVisibility(GONE);
                String emailHint = "";
                // A missing key leaves the empty default, so the status text is blanked rather
                // than set to null.
                if (AppConfig.cachedNameMap.get("200003") != null) {
                    emailHint = (String) AppConfig.cachedNameMap.get("200003");
                }

                this.emailStatusText.setText(emailHint);
                break;
            case PAGE_MOBILE_REGISTRATION:
                this.page4Frame.setVisibility(VISIBLE);
                // If there is no user bean or its email is empty, a fixed English prompt is shown
                // and checkboxText keeps its earlier text. Otherwise both texts come from the
                // cached name map, each defaulting to empty when its key is absent.
                if (AppConfig.userInfoBean == null || TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
                    this.emailText4.setText("Please register your email.");
                } else {
                    String text = "";
                    if (AppConfig.cachedNameMap.get("200004") != null) {
                        text = (String) AppConfig.cachedNameMap.get("200004");
                    }

                    this.emailText4.setText(text);
                    text = "";
                    if (AppConfig.cachedNameMap.get("200014") != null) {
                        text = (String) AppConfig.cachedNameMap.get("200014");
                    }

                    this.checkboxText.setText(text);
                }
                // Copied from the bean each time page 4 is shown, which overwrites any values
                // these fields held before.
                if (AppConfig.userInfoBean != null) {
                    this.mobileNumber = AppConfig.userInfoBean.getMobile();
                    this.userId = AppConfig.userInfoBean.getUserId();
                }

                // backHidden keeps the value from the last goToPage4 call, so reaching page 4 by
                // any other route reuses that value.
                if (this.backHidden) {
                    this.backIcon.setVisibility(GONE);
                } else {
                    this.backIcon.setVisibility(VISIBLE);
                }
                // Reset after the texts are set, so the next visit to page 2 or page 5 sees it as
                // empty unless something sets it in between.
                this.otpSentState = "";
                return;

            case PAGE_MOBILE_SUCCESS:
                this.page5Frame.setVisibility(VISIBLE);
                // When the user is not logged in, only the frame is made visible; the icon and
                // both texts keep whatever they held before.
                if (!AppConfig.isUserLoggedIn()) {
                    return;
                }

                this.statusIcon5.setImageResource(R.drawable.icon_logined);
                // An empty otpSentState selects the registration summary, and any other value
                // selects the fixed password message. Within the summary the mobile number takes
                // priority over the FiberId, and if both are empty the text is left as it was.
                if (TextUtils.isEmpty(this.otpSentState)) {
                    if (!TextUtils.isEmpty(AppConfig.userInfoBean.getMobile())) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(this.getResources().getText(R.string.lbl_Successfullyregister));
                        builder.append(" ");
                        builder.append(AppConfig.userInfoBean.getEmail());
                        builder.append(" to **** ");
                        // substring(4) keeps everything after the first four characters, so a
                        // mobile of 91234567 ends the message with "to **** 4567.".
                        builder.append(AppConfig.userInfoBean.getMobile().substring(4));
                        builder.append(".");
                        this.successMessageText.setText(builder.toString());
                    } else if (!TextUtils.isEmpty(AppConfig.userInfoBean.getFiberId())) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(this.getResources().getText(R.string.lbl_Successfullyregister));
                        builder.append(" ");
                        builder.append(AppConfig.userInfoBean.getEmail());
                        builder.append(" to ");
                        // Only the first four characters of the FiberId are kept, so ABCD1234 ends
                        // the message with "to ABCD****.".
                        builder.append(AppConfig.userInfoBean.getFiberId().substring(0, 4));
                        builder.append("****.");
                        this.successMessageText.setText(builder.toString());
                    }
                } else {
                    this.successMessageText.setText(
                            "Your password has been updated."
                    );
                }
                // Uses the same masking and the same mobile-over-FiberId priority as the message
                // above, but regardless of otpSentState. With 91234567 this reads "**** 4567".
                if (!TextUtils.isEmpty(AppConfig.userInfoBean.getMobile())) {
                    this.mobileMaskText.setText("**** " + AppConfig.userInfoBean.getMobile().substring(4));
                } else if (!TextUtils.isEmpty(AppConfig.userInfoBean.getFiberId())) {
                    this.mobileMaskText.setText(
                            AppConfig.userInfoBean.getFiberId().substring(0, 4) + "**** "
                    );
                }
                return;
            case PAGE_TV_POP:
                this.page21Frame.setVisibility(VISIBLE);
                this.otpSentState = "";
                if (AppConfig.userInfoBean != null) {
                    this.resetEmailField.setText(AppConfig.userInfoBean.getEmail());
                }
                return;
            case PAGE_MOBILE_CHANGE:
                this.page31Frame.setVisibility(VISIBLE);
                // The toggle swaps its two icons with INVISIBLE rather than GONE, so the hidden
                // icon keeps its layout space. The background drawable is switched in step with
                // them.
                if (AppConfig.isCacheEnabled) {
                    this.mobileDataOffIcon.setVisibility(View.INVISIBLE);
                    this.mobileDataOnIcon.setVisibility(View.VISIBLE);
                    this.mobileDataBgView.setBackgroundResource(R.drawable.mobile_data_toggle_bg_on);
                } else {
                    this.mobileDataOnIcon.setVisibility(View.INVISIBLE);
                    this.mobileDataOffIcon.setVisibility(View.VISIBLE);
                    this.mobileDataBgView.setBackgroundResource(R.drawable.mobile_data_toggle_bg_off);
                }
                // Logged-in users see the reset layout, labelled lbl_EmailRegistration when their
                // email is empty and lbl_ResetPassword otherwise. Logged-out users get neither
                // that layout nor the masked number.
                if (AppConfig.isUserLoggedIn()) {
                    this.statusIcon31.setImageResource(R.drawable.icon_logined);
                    this.resetPasswordLayout.setVisibility(VISIBLE);
                    if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
                        this.resetPasswordText.setText(this.getResources().getString(R.string.lbl_EmailRegistration));
                    } else {
                        this.resetPasswordText.setText(this.getResources().getString(R.string.lbl_ResetPassword));
                    }
                    // Masked as on page 5; an account with no mobile (fibre or email only) shows none.
                    if (!TextUtils.isEmpty(AppConfig.userInfoBean.getMobile()))
                    this.maskedMobileText.setText("**** " + AppConfig.userInfoBean.getMobile().substring(4));
                    // This line runs whether or not a mobile is present, because the unbraced if
                    // above guards only setText. With no mobile, the view is made visible with
                    // whatever text it held before.
                    this.maskedMobileText.setVisibility(VISIBLE);
                } else {
                    this.statusIcon31.setImageResource(R.drawable.icon_unlogin);
                    this.resetPasswordLayout.setVisibility(GONE);
                    this.maskedMobileText.setVisibility(GONE);
                }
                return;

            case PAGE_APPBAR_TO_MOBILE:
                this.page41Frame.setVisibility(VISIBLE);
                break;
            case PAGE_APPBAR_TO_EMAIL:
                this.page51Frame.setVisibility(VISIBLE);
                break;
            case PAGE_APPEMAIL_TO_MOBILE:
                this.page61Frame.setVisibility(VISIBLE);
                break;
            case PAGE_APPEMAIL_TO_APPBAR:
                // Page 99 clears all six input strings before its frame is shown.
                this.phoneInput = "";
                this.otpInput = "";
                this.emailInput = "";
                this.passwordInput = "";
                this.password2Input = "";
                this.loginEmailInput = "";
                this.page99Frame.setVisibility(VISIBLE);
                String hint = "";
                if (AppConfig.cachedNameMap.get("200099") != null) {
                    hint = (String) AppConfig.cachedNameMap.get("200099");
                }

                // The hint comes from the cached name map and is empty when the key is absent.
                this.hintText99.setText(hint);
        }

    }

    final void pushPage() {
        // Page 0 is never pushed, so the stack never holds the home page. A page is pushed only
        // when it differs from the current top: from stack [1] on page 2 the result is [1, 2], and
        // a second call on page 2 changes nothing. Pages are compared with the top only, so a page
        // can still appear more than once lower down, as in [1, 2, 1].
        if (this.currentPage != 0) {
            if (this.pageStack.isEmpty()) {
                Log.d("gyy", "push1 " + this.currentPage);
                this.pageStack.push(this.currentPage);
            } else {
                // Pop followed by push is a peek; the stack is back to its original contents
                // before the comparison.
                int topPage = this.pageStack.pop();
                this.pageStack.push(topPage);
                if (topPage != this.currentPage) {
                    Log.d("gyy", "push2 " + this.currentPage);
                    this.pageStack.push(this.currentPage);
                }

            }
        }
    }

    public void bindViews() {
        // Every view used by showPage and hideAllPages is bound here. If the layout lacks an id,
        // findViewById returns null, and the setOnClickListener calls or the later page code would
        // fail on that field.
        this.page1Frame = this.rootView.findViewById(R.id.fl_account_page1);
        this.page2Frame = this.rootView.findViewById(R.id.fl_account_page2);
        this.page3Frame = this.rootView.findViewById(R.id.fl_account_page3);
        this.page4Frame = this.rootView.findViewById(R.id.fl_account_page4);
        this.page5Frame = this.rootView.findViewById(R.id.fl_account_page5);
        this.page11Frame = this.rootView.findViewById(R.id.fl_account_page11);
        this.page21Frame = this.rootView.findViewById(R.id.fl_account_page21);
        this.page31Frame = this.rootView.findViewById(R.id.fl_account_page31);
        this.page41Frame = this.rootView.findViewById(R.id.fl_account_page41);
        this.page51Frame = this.rootView.findViewById(R.id.fl_account_page51);
        this.page61Frame = this.rootView.findViewById(R.id.fl_account_page61);
        this.page99Frame = this.rootView.findViewById(R.id.fl_account_page99);
        this.page0Frame = this.rootView.findViewById(R.id.fl_account_page0);
        this.backIcon = this.rootView.findViewById(R.id.iv_back);
        // backIcon is the only widget given backListener.
        this.backIcon.setOnClickListener(this.backListener);
        this.statusIcon5 = this.rootView.findViewById(R.id.iv_account_main5);
        this.statusIcon31 = this.rootView.findViewById(R.id.iv_account_main31);
        this.mobileDataOffIcon = this.rootView.findViewById(R.id.iv_mobile_data_off);
        this.mobileDataOnIcon = this.rootView.findViewById(R.id.iv_mobile_data_on);
        this.mobileDataBgView = this.rootView.findViewById(R.id.iv_mobile_data_bg);
        this.infoIcon51 = this.rootView.findViewById(R.id.iv_info_main51);
        this.infoIcon61 = this.rootView.findViewById(R.id.iv_info_main61);
        this.screenInfoIcon = this.rootView.findViewById(R.id.iv_screen_info);
        this.resetPasswordLayout = this.rootView.findViewById(R.id.ll_reset_password_btn);
        this.mobileDataButtonFrame = this.rootView.findViewById(R.id.fl_mobile_data_btn);
        this.agreeCheckBox = (CheckBox) this.rootView.findViewById(R.id.checkbox_4_1);
        this.nextButton1 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main1_next);
        this.nextButton1.setOnClickListener(nextListener);
        this.nextButton2 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main2_next);
        this.nextButton2.setOnClickListener(this.nextListener);
        this.backButton2 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main2_back);
        // backButton2 takes closeListener, as do closeText4, closeButton5, closeText21,
        // noButton41, emailButton99 and closeButton3. That makes seven widgets sharing one
        // instance.
        this.backButton2.setOnClickListener(this.closeListener);
        this.closeText4 = (TypefaceTextView) this.rootView.findViewById(R.id.txt_account_main4_close);
        this.closeText4.setOnClickListener(closeListener);
        this.submitButton4 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main4_submit);
        this.submitButton4.setOnClickListener(this.nextListener);
        this.emailButton3 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main3_email);
        this.emailButton3.setOnClickListener(this.nextListener);
        this.closeButton5 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main5_close);
        this.closeButton5.setOnClickListener(this.closeListener);
        this.submitButton11 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main11_submit);
        this.submitButton11.setOnClickListener(this.nextListener);
        this.closeText21 = (TypefaceTextView) this.rootView.findViewById(R.id.txt_account_main21_close);
        this.closeText21.setOnClickListener(this.closeListener);
        this.submitButton21 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main21_submit);
        this.submitButton21.setOnClickListener(this.nextListener);
        this.okButton41 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main41_ok);
        this.okButton41.setOnClickListener(this.nextListener);
        this.noButton41 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main41_no);
        this.noButton41.setOnClickListener(this.closeListener);
        this.submitButton51 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main51_submit);
        this.submitButton51.setOnClickListener(this.nextListener);
        this.submitButton61 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main61_submit);
        this.submitButton61.setOnClickListener(this.nextListener);
        this.autofillButton61 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main61_autofill);
        this.autofillButton61.setOnClickListener(this.autofillListener);
        this.emailButton99 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main99_email);
        // emailButton99 shares closeListener rather than nextListener, unlike mobileButton99
        // below.
        this.emailButton99.setOnClickListener(this.closeListener);
        this.mobileButton99 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main99_mobile);
        this.mobileButton99.setOnClickListener(this.nextListener);
        // Attached here because resetPasswordLayout was looked up earlier in this method; it
        // shares nextListener with the submit and next buttons.
        this.resetPasswordLayout.setOnClickListener(this.nextListener);
        this.snbbButton99 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main99_snbb);
        // snbbButton99 shares autofillListener with autofillButton61, and tvButton99 below is the
        // only widget with tvListener.
        this.snbbButton99.setOnClickListener(this.autofillListener);
        this.tvButton99 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main99_tv);
        this.tvButton99.setOnClickListener(this.tvListener);
        this.cancelButton99 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main99_cancel);
        // cancelListener is shared by cancelButton99, cancelButton1 and cancelButton41.
        this.cancelButton99.setOnClickListener(this.cancelListener);
        this.cancelButton1 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main1_cancel);
        this.cancelButton1.setOnClickListener(this.cancelListener);
        this.cancelButton41 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main41_cancel);
        this.cancelButton41.setOnClickListener(this.cancelListener);
        this.phoneNumField = (TypefaceEditText) this.rootView.findViewById(R.id.et_phonenum);
        this.otpField = (TypefaceEditText) this.rootView.findViewById(R.id.et_otp);
        this.emailField = (TypefaceEditText) this.rootView.findViewById(R.id.et_email);
        this.passwordField = (TypefaceEditText) this.rootView.findViewById(R.id.et_password);
        this.password2Field = (TypefaceEditText) this.rootView.findViewById(R.id.et_password2);
        this.emailLoginField = (TypefaceEditText) this.rootView.findViewById(R.id.et_email_login);
        this.loginPasswordField = (TypefaceEditText) this.rootView.findViewById(R.id.et_password_login);
        this.resetEmailField = (TypefaceEditText) this.rootView.findViewById(R.id.et_email_resetpwd);
        this.resetPasswordField = (TypefaceEditText) this.rootView.findViewById(R.id.et_password_resetpwd);
        this.resetPassword2Field = (TypefaceEditText) this.rootView.findViewById(R.id.et_password2_resetpwd);
        this.resetPasswordText = (TypefaceTextView) this.rootView.findViewById(R.id.tv_reset_password_btn);
        this.maskedMobileText = (TypefaceTextView) this.rootView.findViewById(R.id.txt_account_main31_1);
        this.singnetIdLoginField = (TypefaceEditText) this.rootView.findViewById(R.id.et_singnetid_login);
        this.nricLoginField = (TypefaceEditText) this.rootView.findViewById(R.id.et_nric_login);
        this.tvNoLoginField = (TypefaceEditText) this.rootView.findViewById(R.id.et_tvno_tv_login);
        this.nricFinTvLoginField = (TypefaceEditText) this.rootView.findViewById(R.id.et_nricfin_tv_login);
        // Only these ten fields get focusListener. singnetIdLoginField, nricLoginField,
        // tvNoLoginField and nricFinTvLoginField, bound just above, are left without it.
        this.phoneNumField.setOnFocusChangeListener(this.focusListener);
        this.otpField.setOnFocusChangeListener(this.focusListener);
        this.emailField.setOnFocusChangeListener(this.focusListener);
        this.passwordField.setOnFocusChangeListener(this.focusListener);
        this.password2Field.setOnFocusChangeListener(this.focusListener);
        this.emailLoginField.setOnFocusChangeListener(this.focusListener);
        this.loginPasswordField.setOnFocusChangeListener(this.focusListener);
        this.resetEmailField.setOnFocusChangeListener(this.focusListener);
        this.resetPasswordField.setOnFocusChangeListener(this.focusListener);
        this.resetPassword2Field.setOnFocusChangeListener(this.focusListener);
        // Spacer, scroll view and section are bound only for pages 1, 2, 4, 11, 21 and 51, the
        // same pages animateSection handles.
        this.dummyView1 = this.rootView.findViewById(R.id.dummy_1);
        this.scroll1 = (ScrollView) this.rootView.findViewById(R.id.scroll_1);
        this.section1 = (LinearLayout) this.rootView.findViewById(R.id.ll_account_main_1);
        this.dummyView2 = this.rootView.findViewById(R.id.dummy_2);
        this.scroll2 = (ScrollView) this.rootView.findViewById(R.id.scroll_2);
        this.section2 = (LinearLayout) this.rootView.findViewById(R.id.ll_account_main_2);
        this.dummyView4 = this.rootView.findViewById(R.id.dummy_4);
        this.scroll4 = (ScrollView) this.rootView.findViewById(R.id.scroll_4);
        this.section4 = (LinearLayout) this.rootView.findViewById(R.id.ll_account_main_4);
        this.dummyView11 = this.rootView.findViewById(R.id.dummy_11);
        this.scroll11 = (ScrollView) this.rootView.findViewById(R.id.scroll_11);
        this.section11 = (LinearLayout) this.rootView.findViewById(R.id.ll_account_main_11);
        this.dummyView21 = this.rootView.findViewById(R.id.dummy_21);
        this.scroll21 = (ScrollView) this.rootView.findViewById(R.id.scroll_21);
        this.section21 = (LinearLayout) this.rootView.findViewById(R.id.ll_account_main_21);
        this.dummyView51 = this.rootView.findViewById(R.id.dummy_51);
        this.scroll51 = (ScrollView) this.rootView.findViewById(R.id.scroll_51);
        this.section51 = (LinearLayout) this.rootView.findViewById(R.id.ll_account_main_51);
        this.checkboxText = (TypefaceTextView) this.rootView.findViewById(R.id.txt_checkbox_4_1);
        this.messageText1 = (TypefaceTextView) this.rootView.findViewById(R.id.txt_account_main1_1);
        this.messageText2 = (TypefaceTextView) this.rootView.findViewById(R.id.txt_account_main2_1);
        this.secondaryText2 = (TypefaceTextView) this.rootView.findViewById(R.id.txt_account_main2_2);
        this.emailStatusText = (TypefaceTextView) this.rootView.findViewById(R.id.txt_account_main3_2);
        this.emailText4 = (TypefaceTextView) this.rootView.findViewById(R.id.txt_account_main4_1);
        this.hintText99 = (TypefaceTextView) this.rootView.findViewById(R.id.txt_account_main99_1);
        // secondaryText2 is clickable and gets its own listener instance, built with this view
        // like the shared ones.
        this.secondaryText2.setOnClickListener(new ResendCodeClickListener(this));
        this.mobileMaskText = (TypefaceTextView) this.rootView.findViewById(R.id.txt_account_main5_1);
        this.successMessageText = (TypefaceTextView) this.rootView.findViewById(R.id.txt_account_main5_2);
        this.closeButton3 = (TypefaceButton) this.rootView.findViewById(R.id.btn_account_main3_close);
        this.closeButton3.setOnClickListener(this.closeListener);
        // The mobile data frame, the two info icons and screenInfoIcon each get a dedicated
        // listener built with this view.
        this.mobileDataButtonFrame.setOnClickListener(new ToggleClickListener(this));
        this.infoIcon51.setOnClickListener(new ShowSingnetTipsListener(this));
        this.infoIcon61.setOnClickListener(new ShowIptvTipsListener(this));
        this.screenInfoIcon.setOnClickListener(new HideTipsListener(this));
    }

    /**
     * Hides all thirteen frames and resets backIcon to visible. showPage calls it first, so
     * afterwards exactly one frame is visible for a known page id and none for an unknown one.
     */
    public void hideAllPages() {
        this.page0Frame.setVisibility(GONE);
        this.page1Frame.setVisibility(GONE);
        this.page2Frame.setVisibility(GONE);
        this.page3Frame.setVisibility(GONE);
        this.page4Frame.setVisibility(GONE);
        this.page5Frame.setVisibility(GONE);
        this.page11Frame.setVisibility(GONE);
        this.page21Frame.setVisibility(GONE);
        this.page31Frame.setVisibility(GONE);
        this.page41Frame.setVisibility(GONE);
        this.page51Frame.setVisibility(GONE);
        this.page61Frame.setVisibility(GONE);
        this.page99Frame.setVisibility(GONE);
        this.backIcon.setVisibility(VISIBLE);
    }

    /**
     * Follows the same three steps as every showPageN method: push the page being left, set
     * currentPage, render. pushPage skips page 0, so leaving the home page never puts it on the
     * stack.
     */
    public void showHomePage() {
        this.pushPage();
        this.currentPage = 0;
        this.showPage();
    }

    /**
     * Showing page 1 this way also clears otpSentState, userId and resetFlag through showPage.
     */
    public void showPage1() {
        this.pushPage();
        this.currentPage = 1;
        this.showPage();
    }

    public void showPage11() {
        this.pushPage();
        this.currentPage = 11;
        this.showPage();
    }

    public void showPage2() {
        this.pushPage();
        this.currentPage = 2;
        this.showPage();
    }

    public void showPage21() {
        this.pushPage();
        this.currentPage = 21;
        this.showPage();
    }

    public void showPage3() {
        this.pushPage();
        this.currentPage = 3;
        this.showPage();
    }

    /**
     * No method here shows page 31 or page 99. Those are reached through the constructor's page
     * argument or by writing the public currentPage and calling showPage.
     */
    public void showPage41() {
        this.pushPage();
        this.currentPage = 41;
        this.showPage();
    }

    public void showPage5() {
        this.pushPage();
        this.currentPage = 5;
        this.showPage();
    }

    public void showPage51() {
        this.pushPage();
        this.currentPage = 51;
        this.showPage();
    }

    public void showPage61() {
        this.pushPage();
        this.currentPage = 61;
        this.showPage();
    }

    /**
     * With an empty email, emailButton3 is shown only while AppConfig.isAppLaunched is false, and
     * the status text is shown. With an email, the button is removed with GONE and the text is
     * made INVISIBLE, so it keeps its space. Either way AppConfig.lastSyncTimestamp is reset to 0,
     * which any other code reading AppConfig will see. bean must not be null, since its email is
     * read at once.
     */
    public void updateEmailState(UserInfoBean bean) {
        if (TextUtils.isEmpty(bean.getEmail())) {
            if (AppConfig.isAppLaunched) {
                this.emailButton3.setVisibility(GONE);
            } else {
                this.emailButton3.setVisibility(VISIBLE);
            }

            this.emailStatusText.setVisibility(VISIBLE);
        } else {
            this.emailButton3.setVisibility(GONE);
            this.emailStatusText.setVisibility(INVISIBLE);
        }

        AppConfig.lastSyncTimestamp = 0L;
    }

    public void setTvNoText(String text) {
        this.tvNoLoginField.setText(text);
    }

    /**
     * backHidden must be set before showPage, which reads it in the page 4 case. The value stays
     * in place after this call returns.
     */
    public void goToPage4(boolean hideBack) {
        this.pushPage();
        this.currentPage = 4;
        this.backHidden = hideBack;
        this.showPage();
    }

    /**
     * imageResId is applied only when showing. Hiding uses GONE and leaves the last image on the
     * view, so a later show must pass an id again.
     */
    public void setScreenInfo(boolean show, int imageResId) {
        if (show) {
            this.screenInfoShown = true;
            this.screenInfoIcon.setVisibility(VISIBLE);
            this.screenInfoIcon.setImageResource(imageResId);
        } else {
            this.screenInfoShown = false;
            this.screenInfoIcon.setVisibility(GONE);
        }

    }

    /**
     * Callbacks to the host; the constructor stores the given instance in the listener field, and
     * this class only declares the calls.
     */
    public interface AccountViewListener {
        void onRegisterEmail(String email, String password, String confirmPassword);

        void onLoginWithPassword(String account, String password, boolean remember);

        void onEmailChecked(String email);

        void onSubmitRegistration(String email, String mobile, String otp, String password, String confirmPassword, String loginType);

        void onMessage(String message);

        void onError(String error);

        void onShowLogin();

        void onCancelled();

        void onSubmitPlan(boolean enabled, String first, String second, String third, String fourth, String fifth, String sixth);
    }
}
