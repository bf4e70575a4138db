/*
 * Handles the submit button of a multi-step account form, where the view's currentPage picks which
 * fields are read, checked and acted on. Valid input is saved into fields of the shared
 * AccountView, the view moves on through pushPage, a new currentPage and showPage, and the values
 * go to page.listener. Invalid input ends in one short toast whose text comes from
 * AppConfig.cachedNameMap when the key is present, else from a string resource. Values saved on
 * one click steer later clicks: pages 1, 21 and 51 fill fields that page 2 reads to choose its
 * listener call.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.EmailValidator;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.play.R;

import java.util.Date;

import com.fennofen.mioott.util.Logger;

/**
 * Keeps no state of its own; everything it remembers between clicks is written into the
 * AccountView, so the order in which pages are submitted decides what later pages send.
 */
class LoginClickListener implements View.OnClickListener {

    /**
     * Supplies currentPage, which selects the branch, the input fields, the listener and activity
     * used for callbacks and toasts, and the fields that carry values from one step to the next.
     */
    final AccountView page;

    LoginClickListener(AccountView page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // These locals are shared across the cases. t is assigned on every path that falls through
        // to the final show, and every other path returns first.
        String email;
        String phone;
        String pass;
        String pass2;
        CharSequence errorMsg;
        Toast t;
        EmailValidator emailValidator;
        Log.v("gyy", "next...." + page.currentPage);
        // Taken once per click and compared with AppConfig.lastSyncTimestamp on pages 1 and 21.
        // With a refreshIntervalMs of 60000, a click 30000 ms after lastSyncTimestamp gets the
        // error toast, and one 60000 ms or more after it goes ahead.
        long timestamp = new Date().getTime();

        switch (page.currentPage) {
            case 1:
                // mobile number input
                phone = page.phoneNumField.getText().toString().trim();
                Log.v("gyy", "mobileNoInput:[" + phone + "]");

                // The checks run in order: empty, then shape, then leading digit. The first one
                // that fails picks the message.
                if (TextUtils.isEmpty(phone)) {
                    errorMsg = AppConfig.cachedNameMap.get("200209") != null ? AppConfig.cachedNameMap.get("200209") : page.getResources().getText(R.string.msg_accounterror2);
                    t = Toast.makeText(page.activity, errorMsg, Toast.LENGTH_SHORT);
                } else if (!TextUtils.isDigitsOnly(phone) || phone.length() != 8) {
                    errorMsg = AppConfig.cachedNameMap.get("200201") != null ? AppConfig.cachedNameMap.get("200201") : page.getResources().getText(R.string.msg_accounterror24);
                    t = Toast.makeText(page.activity, errorMsg, Toast.LENGTH_SHORT);
                } else if (!phone.startsWith("8") && !phone.startsWith("9")) {
                    errorMsg = AppConfig.cachedNameMap.get("200201") != null ? AppConfig.cachedNameMap.get("200201") : page.getResources().getText(R.string.msg_accounterror24);
                    t = Toast.makeText(page.activity, errorMsg, Toast.LENGTH_SHORT);
                } else {
                    if (timestamp - AppConfig.lastSyncTimestamp >= AppConfig.refreshIntervalMs) {
                        // The analytics event is sent only when this flag is set, and it carries
                        // no values.
                        if(AppConfig.isAutoPlayEnabled) {
                            AnalyticsTracker.AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
                            event.setEventType(AnalyticsTracker.EventType.STANDARD);
                            event.setEventName(AnalyticsTracker.EventName.LOGIN_MOBILENUMBER_KEYIN);
                            event.setEventValues(null);
                            AppConfig.session.trackAppsFlyerEvent(page.activity, event);
                        }
                        // Where the number is stored depends on the login state, and page 2 later
                        // reads it from that same field.
                        if (AppConfig.isUserLoggedIn()) {
                            // The literal is the receiver, so a null sourceTag falls through
                            // instead of throwing.
                            if ("switchAccount".equalsIgnoreCase(page.sourceTag)) {
                                page.passwordInput = phone;
                            } else if (!TextUtils.isEmpty(AppConfig.userInfoBean.getFiberId())) {
                                page.emailInput = phone;
                            } else {
                                page.mobileNumber = phone;
                            }
                        } else {
                            Logger.debug("gyy" + page.phoneInput);
                            // A non-empty phoneInput, which page 51 sets, routes the number into
                            // emailInput instead of mobileNumber.
                            if (!TextUtils.isEmpty(page.phoneInput)) {
                                page.emailInput = phone;
                            } else {
                                page.mobileNumber = phone;
                            }
                        }

                        // The view switches to page 0 before the number is handed to
                        // listener.onError, and the return skips the toast.
                        page.pushPage();
                        page.currentPage = 0;
                        page.showPage();

                        page.listener.onError(phone);
                        return;
                    } else {
                        errorMsg = AppConfig.cachedNameMap.get("200203") != null ? AppConfig.cachedNameMap.get("200203") : page.getResources().getText(R.string.msg_accounterror25);
                        t = Toast.makeText(page.activity, errorMsg, Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 2:
                // OTP input
                String otp = page.otpField.getText().toString().trim();
                CharSequence errorMsg2;
                Log.v("gyy", "otpInput length:[" + otp.length() + "]");
                Log.v("gyy", "resetpassword set:[" + !TextUtils.isEmpty(page.otpSentState) + "]");
                // Each failing check sets its own message, and nothing is stored until all of them
                // pass.
                if (TextUtils.isEmpty(otp)) {
                    errorMsg2 = AppConfig.cachedNameMap.get("200210") != null ? AppConfig.cachedNameMap.get("200210") : page.getResources().getText(R.string.msg_accounterror4);
                    t = Toast.makeText(page.activity, errorMsg2, Toast.LENGTH_SHORT);
                } else if (!TextUtils.isDigitsOnly(otp) || otp.length() != 4) {
                    errorMsg2 = AppConfig.cachedNameMap.get("200211") != null ? AppConfig.cachedNameMap.get("200211") : page.getResources().getText(R.string.msg_accounterror5);
                    t = Toast.makeText(page.activity, errorMsg2, Toast.LENGTH_SHORT);
                } else {
                    // Every listener call below passes this value as the account argument.
                    page.pendingAccount = otp;

                    page.pushPage();
                    page.currentPage = 0;
                    page.showPage();
                    // An empty otpSentState means no reset is pending, because page 21 fills it,
                    // so the code takes the plan or registration route. Otherwise it takes the
                    // reset route.
                    if (TextUtils.isEmpty(page.otpSentState)) {
                        if (AppConfig.isUserLoggedIn()) {
                            // Switch-account uses passwordInput, which page 1 filled, for both
                            // number arguments.
                            if ("switchAccount".equalsIgnoreCase(page.sourceTag)) {
                                page.listener.onSubmitPlan(true, page.passwordInput, page.passwordInput,
                                        page.pendingAccount, "MSISDN", "", "");
                            } else if (!TextUtils.isEmpty(AppConfig.userInfoBean.getFibreMobileNumber())) {
                                page.listener.onSubmitRegistration(page.pendingEmail, AppConfig.userInfoBean.getFibreMobileNumber(), page.pendingAccount,
                                        page.pendingPassword, page.pendingToken, "FIBRE");
                            } else if (!TextUtils.isEmpty(page.emailInput)) {
                                page.listener.onSubmitRegistration(page.pendingEmail, page.emailInput, page.pendingAccount,
                                        page.pendingPassword, page.pendingToken, "FIBRE");
                            }
                        } else {
                            Logger.debug("gyy:" + page.phoneInput);
                            // A plan is submitted only when phoneInput is empty. After a page-51
                            // login has set it, this click sends nothing.
                            if (TextUtils.isEmpty(page.phoneInput)) {
                                page.listener.onSubmitPlan(true, page.mobileNumber, page.mobileNumber,
                                        page.pendingAccount, "MSISDN", "", "");
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(AppConfig.userInfoBean.getFiberId())) {
                            // sourceTag is dereferenced here, so it must be non-null on this path.
                            // "emailAdmin" skips the plan call and drops to the registration call
                            // below.
                            if(!page.sourceTag.equals("emailAdmin")){
                                page.listener.onSubmitPlan(true, AppConfig.userInfoBean.getMobile(),
                                        AppConfig.userInfoBean.getMobile(), page.pendingAccount, "MSISDN", "","");
                                return;
                            }
                        } else {
                            if(!page.sourceTag.equals("emailAdmin")){
                            page.listener.onSubmitPlan(true, AppConfig.userInfoBean.getFibreMobileNumber(),
                                    AppConfig.userInfoBean.getFibreMobileNumber(), page.pendingAccount, "FIBRE", "","");
                            return;
                        }
                        }
                        // Only "emailAdmin" reaches this call. It sends the email saved on page
                        // 21, the OTP, otpSentState, pendingPassword, and the login type kept in
                        // preferences, which is empty when none is stored.
                        page.listener.onSubmitRegistration(page.pendingResetEmail, AppConfig.userInfoBean.getMobile(),
                                page.pendingAccount, page.otpSentState, page.pendingPassword,
                                PrefManager.getInstance(page.getContext()).getString2(AppConfig.loginTypePrefKey, ""));
                    }
                    // Every valid-OTP route returns here, so no toast is shown after a successful
                    // entry.
                    return;
                }
                break;
            case 3:
                // Page 3 only forwards to page 4 and needs no input.
                page.pushPage();
                page.currentPage = 4;
                page.showPage();
                return;
            case 4:
                // email / password input with terms agreement
                email = page.emailField.getText().toString().toLowerCase().trim();
                pass = page.passwordField.getText().toString().trim();
                pass2 = page.password2Field.getText().toString().trim();
                Log.v("gyy", "emailInput:[" + email + "]");
                Log.v("gyy", "passInput length:[" + pass.length() + "]");
                Log.v("gyy", "pass2Input length:[" + pass2.length() + "]");

                emailValidator = EmailValidator.getInstance();
                // The outer test already requires all three fields to be filled, so the inner test
                // reduces to three rules: a valid email, a password of at least six characters,
                // and a confirmation that matches.
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pass) && !TextUtils.isEmpty(pass2)) {
                    if ((emailValidator.isValid(email) || TextUtils.isEmpty(email))
                            && (TextUtils.isEmpty(pass) || pass.length() >= 6)
                            && pass.equals(pass2)) {

                        // Valid input still needs the agreement box ticked. Without it the toast
                        // shows instead.
                        if (page.agreeCheckBox.isChecked()) {
                            // The email goes into pendingPhone and the password into pendingEmail,
                            // and the listener receives the email, the password and the
                            // confirmation in that order.
                            page.pendingPhone = email;
                            page.pendingEmail = pass;
                            Logger.debug("passord length:" + page.pendingEmail.length());
                            Logger.debug("confirmPassword length:" + pass2.length());

                            page.listener.onRegisterEmail(page.pendingPhone, page.pendingEmail, pass2);
                            return;
                        }
                        CharSequence errorMsg3 = AppConfig.cachedNameMap.get("200222") != null ? AppConfig.cachedNameMap.get("200222") : page.getResources().getText(R.string.msg_account15);
                        t = Toast.makeText(page.activity, errorMsg3, Toast.LENGTH_SHORT);
                    } else {
                        // Adds one message for each broken rule, joined by newlines. For example,
                        // "abc12" against "abc123" gives the short-password line and then the
                        // mismatch line.
                        String errorMsg4 = "";
                        if (!emailValidator.isValid(email) && !TextUtils.isEmpty(email)) {
                            if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                            errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200205") != null ? AppConfig.cachedNameMap.get("200205") : page.getResources().getText(R.string.msg_accounterror13));
                        }
                        if (!TextUtils.isEmpty(pass) && pass.length() < 6) {
                            if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                            errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200207") != null ? AppConfig.cachedNameMap.get("200207") : page.getResources().getText(R.string.msg_accounterror14));
                        }
                        if (!pass.equals(pass2)) {
                            if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                            errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200206") != null ? AppConfig.cachedNameMap.get("200206") : page.getResources().getText(R.string.msg_accounterror15));
                        }
                        t = Toast.makeText(page.activity, errorMsg4, Toast.LENGTH_SHORT);
                    }
                } else {
                    // Lists each empty field on its own line. When all three are blank, the toast
                    // has three lines.
                    String errorMsg4 = "";
                    if (TextUtils.isEmpty(email)) {
                        if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200214") != null ? AppConfig.cachedNameMap.get("200214") : page.getResources().getText(R.string.msg_accounterror10));
                    }
                    if (TextUtils.isEmpty(pass)) {
                        if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200215") != null ? AppConfig.cachedNameMap.get("200215") : page.getResources().getText(R.string.msg_accounterror11));
                    }
                    if (TextUtils.isEmpty(pass2)) {
                        if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200216") != null ? AppConfig.cachedNameMap.get("200216") : page.getResources().getText(R.string.msg_accounterror12));
                    }
                    t = Toast.makeText(page.activity, errorMsg4, Toast.LENGTH_SHORT);
                }
                break;
            case 11:
                // email login input
                phone = page.emailLoginField.getText().toString().toLowerCase().trim();
                pass = page.loginPasswordField.getText().toString().trim();

                emailValidator = EmailValidator.getInstance();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pass)) {
                    if ((emailValidator.isValid(phone) || TextUtils.isEmpty(phone)) &&
                            (TextUtils.isEmpty(pass) || pass.length() >= 6)) {

                        // The email and password are saved in pendingPhone and pendingEmail, then
                        // sent with type "EMAIL" and an empty account argument.
                        page.pendingPhone = phone;
                        page.pendingEmail = pass;

                        page.pushPage();
                        page.currentPage = 0;
                        page.showPage();

                        page.listener.onSubmitPlan(true, page.pendingPhone, page.pendingEmail,
                                "", "EMAIL","","");
                        return;
                    }
                    // Reached when the email is invalid or the password is shorter than six
                    // characters.
                    String errorMsg4 = "";
                    if (!emailValidator.isValid(phone) && !TextUtils.isEmpty(phone)) {
                        if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200205") != null ? AppConfig.cachedNameMap.get("200205") : page.getResources().getText(R.string.msg_accounterror13));
                    }
                    if (!TextUtils.isEmpty(pass) && pass.length() < 6) {
                        if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200207") != null ? AppConfig.cachedNameMap.get("200207") : page.getResources().getText(R.string.msg_accounterror14));
                    }
                    t = Toast.makeText(page.activity, errorMsg4, Toast.LENGTH_SHORT);
                } else {
                    String errorMsg4 = "";
                    if (TextUtils.isEmpty(phone)) {
                        if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200214") != null ? AppConfig.cachedNameMap.get("200214") : page.getResources().getText(R.string.msg_accounterror10));
                    }
                    if (TextUtils.isEmpty(pass)) {
                        if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200215") != null ? AppConfig.cachedNameMap.get("200215") : page.getResources().getText(R.string.msg_accounterror11));
                    }
                    t = Toast.makeText(page.activity, errorMsg4, Toast.LENGTH_SHORT);
                }
                break;
            case 21:
                // reset password input
                String password = page.resetPasswordField.getText().toString().trim();
                String confirmPassword = page.resetPassword2Field.getText().toString().trim();
                // Saved before validation, so it is stored even when this click fails. The
                // emailAdmin route on page 2 reads it.
                page.pendingResetEmail = page.resetEmailField.getText().toString().trim();

                if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
                    // Both fields are already non-empty here, so the password passes with six or
                    // more characters that match the confirmation.
                    if ((TextUtils.isEmpty(password) || password.length() >= 6) &&
                            password.equals(confirmPassword)) {

                        if (timestamp - AppConfig.lastSyncTimestamp >= AppConfig.refreshIntervalMs) {
                            // Storing the password in otpSentState makes it non-empty, which sends
                            // the next page-2 click down the reset route.
                            page.otpSentState = password;
                            page.pendingPassword = confirmPassword;

                            // Prefers the account's own mobile number over the fibre one. If both
                            // are empty, mobileNumber keeps whatever an earlier click put there.
                            if (!TextUtils.isEmpty(AppConfig.userInfoBean.getMobile())) {
                                page.mobileNumber = AppConfig.userInfoBean.getMobile();
                            } else if (!TextUtils.isEmpty(AppConfig.userInfoBean.getFibreMobileNumber())) {
                                page.mobileNumber = AppConfig.userInfoBean.getFibreMobileNumber();
                            }

                            // The view switches to page 0 before either the lookup or the listener
                            // call.
                            page.pushPage();
                            page.currentPage = 0;
                            page.showPage();

                            // On a mobile-only connection, this method returns right after handing
                            // PhoneLookupCallback to fetchTsiNumber. page.listener.onError
                            // is not called from here in that case.
                            if(CommonUtils.isOnlyMobileNetwork(page.activity)) {
                                // on a mobile-only connection, continue through the data source's callback
                                AppConfig.dataSource.fetchTsiNumber(page.activity, new PhoneLookupCallback(this));
                                return;
                            }
                            // On any other connection, the listener gets the chosen number right
                            // away.
                            page.listener.onError(page.mobileNumber);
                            return;
                        } else {
                            errorMsg = AppConfig.cachedNameMap.get("200203") != null ? AppConfig.cachedNameMap.get("200203") : page.getResources().getText(R.string.msg_accounterror25);
                            t = Toast.makeText(page.activity, errorMsg, Toast.LENGTH_SHORT);
                        }
                    } else {
                        // Lists the short-password and mismatch problems, one per line.
                        String errorMsg4 = "";
                        if (!TextUtils.isEmpty(password) && password.length() < 6) {
                            if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                            errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200207") != null ? AppConfig.cachedNameMap.get("200207") : page.getResources().getText(R.string.msg_accounterror14));
                        }
                        if (!password.equals(confirmPassword)) {
                            if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                            errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200206") != null ? AppConfig.cachedNameMap.get("200206") : page.getResources().getText(R.string.msg_accounterror15));
                        }
                        t = Toast.makeText(page.activity, errorMsg4, Toast.LENGTH_SHORT);
                    }
                } else {
                    // Lists each empty field, one per line.
                    String errorMsg4 = "";
                    if (TextUtils.isEmpty(password)) {
                        if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200215") != null ? AppConfig.cachedNameMap.get("200215") : page.getResources().getText(R.string.msg_accounterror11));
                    }
                    if (TextUtils.isEmpty(confirmPassword)) {
                        if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200216") != null ? AppConfig.cachedNameMap.get("200216") : page.getResources().getText(R.string.msg_accounterror12));
                    }
                    t = Toast.makeText(page.activity, errorMsg4, Toast.LENGTH_SHORT);
                }
                break;
            case 31:
                page.pushPage();
                // An account with no email is sent to page 4 to set one. An account that has an
                // email goes to page 21.
                if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
                    page.currentPage = 4;
                } else {
                    page.currentPage = 21;
                }
                page.showPage();
                return;
            case 41:
                // Page 41 goes on only when the device is not on Wi-Fi. On Wi-Fi it shows the
                // toast and stays on the page.
                if (!CommonUtils.isWifi(page.activity)) {
                    page.pushPage();
                    page.currentPage = 0;
                    page.showPage();
                    page.listener.onShowLogin();
                    return;
                }
                errorMsg = AppConfig.cachedNameMap.get("100202") != null ? AppConfig.cachedNameMap.get("100202") : page.getResources().getText(R.string.msg_accounterror27);
                t = Toast.makeText(page.activity, errorMsg, Toast.LENGTH_SHORT);
                break;
            case 51:
                // SingNet id / NRIC login input
                String singnetidInput = page.singnetIdLoginField.getText().toString().toLowerCase().trim();
                String nricInput = page.nricLoginField.getText().toString().trim();

                Log.v("gyy", "loginsingnetidInput:[" + singnetidInput + "]");
                Log.v("gyy", "loginnricInput:[" + nricInput + "]");

                if (!TextUtils.isEmpty(singnetidInput) && !TextUtils.isEmpty(nricInput)) {
                    // Saving the id into phoneInput also changes what later page-1 and page-2
                    // clicks do, because both test that field.
                    page.phoneInput = singnetidInput;
                    page.otpInput = nricInput;
                    page.pushPage();
                    page.currentPage = 0;
                    page.showPage();

                    // The credentials go in the last two arguments with type "FIBRE", and the
                    // number and account arguments are empty.
                    page.listener.onSubmitPlan(true, "", "",
                            "", "FIBRE", page.phoneInput, page.otpInput);
                    return;
                } else {
                    // Builds one line for each empty field.
                    String errorMsg4 = "";
                    if (TextUtils.isEmpty(singnetidInput)) {
                        if (!TextUtils.isEmpty(errorMsg4))
                            errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200226") != null ? AppConfig.cachedNameMap.get("200226") : page.getResources().getText(R.string.msg_accounterror28));
                    }
                    if (TextUtils.isEmpty(nricInput)) {
                        if (!TextUtils.isEmpty(errorMsg4))
                            errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200227") != null ? AppConfig.cachedNameMap.get("200227") : page.getResources().getText(R.string.msg_accounterror29));
                    }
                    t = Toast.makeText(page.activity, errorMsg4, Toast.LENGTH_SHORT);
                    break;
                }
            case 61:
                // PT login input
                String emailInput = page.tvNoLoginField.getText().toString().toLowerCase().trim();
                // The value from nricFinTvLoginField is stored as password2Input and sent together
                // with the TV number under type "PT".
                String password2Input = page.nricFinTvLoginField.getText().toString().trim();

                // Both the TV number and the NRIC/FIN value must be non-empty.
                if (!TextUtils.isEmpty(emailInput) && !TextUtils.isEmpty(password2Input)) {
                    page.loginEmailInput = emailInput;
                    page.password2Input = password2Input;
                    page.pushPage();
                    page.currentPage = 0;
                    page.showPage();

                    // Type "PT" carries the TV number and the NRIC/FIN value in the last two
                    // arguments.
                    page.listener.onSubmitPlan(true, "", "",
                            "", "PT", page.loginEmailInput, page.password2Input);
                    return;
                } else {
                    String errorMsg4 = "";
                    if (TextUtils.isEmpty(emailInput)) {
                        if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200233") != null ? AppConfig.cachedNameMap.get("200233") : page.getResources().getText(R.string.msg_accounterror37));
                    }


                    // A missing NRIC/FIN value uses the same message key as a missing NRIC on page
                    // 51.
                    if (TextUtils.isEmpty(password2Input)) {
                        if (!TextUtils.isEmpty(errorMsg4)) errorMsg4 = errorMsg4 + "\n";
                        errorMsg4 = errorMsg4 + (AppConfig.cachedNameMap.get("200227") != null ? AppConfig.cachedNameMap.get("200227") : page.getResources().getText(R.string.msg_accounterror29));
                    }
                    t = Toast.makeText(page.activity, errorMsg4, Toast.LENGTH_SHORT);
                    break;
                }
            case 99:
                // login with mobile number button
                if (AppConfig.isAutoPlayEnabled) {
                    AnalyticsTracker.AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
                    event.setEventType(AnalyticsTracker.EventType.STANDARD);
                    event.setEventName(AnalyticsTracker.EventName.LOGIN_MOBILENUMBER_BUTTON);
                    event.setEventValues(null);
                    AppConfig.session.trackAppsFlyerEvent(page.activity, event);
                }
                Logger.debug("gyy:" + CommonUtils.isWifi(page.activity));
                // On Wi-Fi the view moves to page 41, which refuses to continue until Wi-Fi is
                // off. Otherwise it does what page 41 does on success: page 0 and onShowLogin.
                if (CommonUtils.isWifi(page.activity)) {
                    page.pushPage();
                    page.currentPage = 41;
                    page.showPage();
                } else {
                    page.pushPage();
                    page.currentPage = 0;
                    page.showPage();
                    page.listener.onShowLogin();
                }
                return;
            default:
                // Any other page value ignores the click.
                return;
        }
        // This is the only place a toast is shown, and it is reached only by branches that
        // assigned t and did not return.
        t.show();
    }
}
