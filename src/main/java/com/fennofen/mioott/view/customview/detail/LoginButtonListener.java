/*
 * Handles the "next" button for every page of the account view, choosing the work by
 * owner.viewMode. Input pages (mobile number, OTP, reset password, email registration, email
 * login, and the two ID-pair logins) read and trim their fields and validate them. On failure they
 * show a toast; on success they store the values on owner and report to owner.listener. Page moves
 * follow one order: pushPage runs while viewMode still holds the page being left, then viewMode is
 * set and showPage is called. Values kept on owner by one mode (fiberNo, resetFlowToken, the
 * mobile numbers) steer what later modes send.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fennofen.mioott.util.AnalyticsTracker.AppsFlyerEvent;
import com.fennofen.mioott.util.AnalyticsTracker.EventName;
import com.fennofen.mioott.util.AnalyticsTracker.EventType;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.EmailValidator;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.play.R;

import java.util.Date;

import com.fennofen.mioott.util.Logger;

class LoginButtonListener implements View.OnClickListener {
	/**
	 * All state this listener reads or writes lives on this view: its input fields, viewMode, the
	 * stored numbers and tokens, and the listener that receives each submission.
	 */
	final AccountView owner;

	LoginButtonListener(AccountView owner) {
		this.owner = owner;
	}

	/**
	 * Each branch ends in at most one of these: a toast, a page change, a listener call, or a page
	 * change followed by a listener call. Modes with no case, 0 among them, do nothing.
	 */
	@Override
	public void onClick(View view) {
		Log.v("dev","next...."+owner.viewMode);
		// Read once per click and used only by the elapsed-time checks in modes 1 and 21.
		long now = (new Date()).getTime();
		switch (owner.viewMode) {
			case 1: {
				// Mode 1 takes a mobile number.
				String mobileNoInput = owner.phoneNumField.getText().toString().trim();
				Log.v("dev", "mobileNoInput:["+mobileNoInput+"]");
				Toast toast;
				// An accepted number is non-empty, exactly 8 characters, digits only, and starts
				// with 8 or 9. For example "91234567" passes. "9123456" fails on length and
				// "71234567" fails on its first digit, and both show the same 200201 message.
				if (TextUtils.isEmpty(mobileNoInput)) {
					toast = Toast.makeText(owner.activity, AppConfig.cachedNameMap.get("200209") != null
							? AppConfig.cachedNameMap.get("200209")
							: owner.getResources().getText(R.string.msg_accounterror2), Toast.LENGTH_SHORT);
					toast.show();

				} else if (TextUtils.isDigitsOnly(mobileNoInput)
						&& mobileNoInput.length() == 8) {
					if (mobileNoInput.startsWith("8") || mobileNoInput.startsWith("9")) {
						// The number is only taken once refreshIntervalMs has passed since
						// lastSyncTimestamp. For example, with an interval of 60000 ms and a last
						// sync 30000 ms ago, the check fails and the 200203 toast shows instead.
						if (now - AppConfig.lastSyncTimestamp >= AppConfig.refreshIntervalMs) {

							// The analytics event is sent only when this flag is on, and it is
							// sent before the number is stored.
							if (AppConfig.isAutoPlayEnabled) {
								AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
								event.setEventType(EventType.STANDARD);
								event.setEventName(EventName.LOGIN_MOBILENUMBER_KEYIN);
								event.setEventValues(null);
								AppConfig.session.trackAppsFlyerEvent(owner.activity, event);
							}

							// The field that receives the number decides which number mode 2 later
							// submits. switchAccountMobileNo goes to the switch-account login.
							// fibreMobileNo goes to the FIBRE registration. mobileNo goes to the
							// plain MSISDN login.
							if (AppConfig.isUserLoggedIn()) {
								// Calling equalsIgnoreCase on the literal accepts a null
								// sessionTag.
								if ("switchAccount".equalsIgnoreCase(owner.sessionTag)) {
									owner.switchAccountMobileNo = mobileNoInput;
								} else {
									if (!TextUtils.isEmpty(AppConfig.userInfoBean.getFiberId())) {
										owner.fibreMobileNo = mobileNoInput;

									} else {
										owner.mobileNo = mobileNoInput;
									}
								}
							} else {
                                Logger.log("dev" + owner.fiberNo);
                                // A non-empty fiberNo is left by a successful mode 51 login.
                                if (!TextUtils.isEmpty(owner.fiberNo)) {
                                    owner.fibreMobileNo = mobileNoInput;
                                } else {
                                    owner.mobileNo = mobileNoInput;
                                }
                            }

							// The page leaves mode 1 before the listener is told, so the
							// listener's work starts from mode 0.
							owner.pushPage();
							owner.viewMode = 0;
							owner.showPage();
							// The raw input is passed on, whichever owner field stored it.
							owner.listener.onEmailRequested(mobileNoInput);

						} else {
							// Shown when the time check fails, using the cached text when present
							// and the string resource otherwise.
							toast = Toast.makeText(owner.activity,
									AppConfig.cachedNameMap.get("200203") != null
											? AppConfig.cachedNameMap.get("200203")
											: owner.getResources().getText(R.string.msg_accounterror25),
									Toast.LENGTH_SHORT);
							toast.show();
						}
					} else {
						// Shown for an 8-digit number that does not start with 8 or 9.
						toast = Toast.makeText(owner.activity,
								AppConfig.cachedNameMap.get("200201") != null ? AppConfig.cachedNameMap.get("200201")
										: owner.getResources().getText(R.string.msg_accounterror24),
								Toast.LENGTH_SHORT);
						toast.show();
					}
				} else {
					// Shown for any input that is not exactly 8 digits.
					toast = Toast.makeText(owner.activity,
							AppConfig.cachedNameMap.get("200201") != null ? AppConfig.cachedNameMap.get("200201")
									: owner.getResources().getText(R.string.msg_accounterror24),
							Toast.LENGTH_SHORT);
					toast.show();
				}
				break;
			}
			case 2: {
				// Mode 2 takes the OTP.
				String otpInput = owner.otpField.getText().toString().trim();
				// Only emptiness is logged, as "" or "***", never the OTP or the reset value
				// itself.
				Log.v("dev", "otpInput:["+(TextUtils.isEmpty(otpInput) ? "" : "***")+"]");
				Log.v("dev", "resetpassword value:["+(TextUtils.isEmpty(owner.resetFlowToken) ? "" : "***")+"]");
				Toast toast;
				// An accepted OTP is exactly 4 digits. "0123" passes, while "123" or "12a4" shows
				// the 200211 message.
				if (TextUtils.isEmpty(otpInput)) {
					toast = Toast.makeText(owner.activity, AppConfig.cachedNameMap.get("200210") != null
							? AppConfig.cachedNameMap.get("200210") : owner.getResources().getText(R.string.msg_accounterror4), Toast.LENGTH_SHORT);
					toast.show();

				} else if (TextUtils.isDigitsOnly(otpInput)
						&& otpInput.length() == 4) {
					// The OTP is stored and the page moves to mode 0 before any branch decides
					// what to submit. The returns below therefore leave the page at mode 0.
					owner.otpCode = otpInput;
					owner.pushPage();
					owner.viewMode = 0;
					owner.showPage();
					// An empty resetFlowToken means the normal login or registration path. A
					// non-empty one was set by mode 21, and this OTP then completes a password
					// reset.
					if(TextUtils.isEmpty(owner.resetFlowToken)) {
                        if (AppConfig.isUserLoggedIn()) {

                            // A logged-in user who is not switching account sends a "FIBRE"
                            // registration. It uses the fibre mobile number when one is on
                            // record, and otherwise the fibreMobileNo typed in mode 1. If
                            // neither applies, nothing is sent, although the page has already
                            // moved to mode 0.
                            if (!"switchAccount".equalsIgnoreCase(owner.sessionTag)) {
                                if (!TextUtils.isEmpty(AppConfig.userInfoBean.getFibreMobileNumber())) {
                                    owner.listener.onRegistrationSubmitted(owner.registerEmail,
                                            AppConfig.userInfoBean.getFibreMobileNumber(), owner.otpCode, owner.registerPassword, owner.registerConfirmPassword, "FIBRE");
                                } else {
                                    if (TextUtils.isEmpty(owner.fibreMobileNo)) return;
                                    owner.listener.onRegistrationSubmitted(owner.registerEmail,
                                            owner.fibreMobileNo, owner.otpCode, owner.registerPassword, owner.registerConfirmPassword, "FIBRE");
                                }
                                return;
                            }
						// Reached only by a logged-in user whose sessionTag is "switchAccount".
						// The number typed in mode 1 is sent as both of the first two values.
						owner.listener.onTvLoginSubmitted(true,
								owner.switchAccountMobileNo, owner.switchAccountMobileNo, owner.otpCode,
								"MSISDN", "", "");
						} else {
                            Logger.log("dev:" + owner.fiberNo);
                            // After a mode 51 login, a not-logged-in user's OTP is not submitted.
                            if (!TextUtils.isEmpty(owner.fiberNo)) return;
                            owner.listener.onTvLoginSubmitted(true,
                                    owner.mobileNo, owner.mobileNo, owner.otpCode,
                                    "MSISDN", "", "");
                        }
                    }
                    else{
						// The reset flow picks the login type from the user record. A fibre ID
						// sends FIBRE with the fibre mobile number. Otherwise the type depends on
						// sessionTag, which is matched case-sensitively here, unlike the
						// equalsIgnoreCase checks above. A null sessionTag takes the MSISDN
						// branch.
						if (!TextUtils.isEmpty(AppConfig.userInfoBean.getFiberId())) {
							owner.listener.onTvLoginSubmitted(true,
									AppConfig.userInfoBean.getFibreMobileNumber(), AppConfig.userInfoBean.getFibreMobileNumber(), owner.otpCode,
									"FIBRE", "", "");
						} else if(!"emailAdmin".equals(owner.sessionTag)){
							owner.listener.onTvLoginSubmitted(true,
									AppConfig.userInfoBean.getMobile(), AppConfig.userInfoBean.getMobile(), owner.otpCode,
									"MSISDN", "", "");
						}else{
                            // This branch uses the values mode 21 stored: otpValue from its email
                            // field, and resetFlowToken and resetConfirmPassword from its two
                            // password fields. The last value is the login type kept in
                            // preferences, defaulting to "".
                            owner.listener.onRegistrationSubmitted(owner.otpValue,
                                    AppConfig.userInfoBean.getMobile(), owner.otpCode, owner.resetFlowToken, owner.resetConfirmPassword, PrefManager.getInstance(owner.getContext()).getString2(AppConfig.loginTypePrefKey, ""));

                        }
					}
				} else {
					// Shown for an OTP that is non-empty but not exactly 4 digits.
					toast = Toast.makeText(owner.activity,
							AppConfig.cachedNameMap.get("200211") != null ? AppConfig.cachedNameMap.get("200211")
									: owner.getResources().getText(R.string.msg_accounterror5),
							Toast.LENGTH_SHORT);
					toast.show();
				}
				break;
			}
			case 21:{
				Toast toast;
				// Mode 21 takes the new password and its confirmation.
				String passwordInput = owner.resetPasswordField.getText().toString().trim();
				String confirmPasswordInput = owner.resetPassword2Field.getText().toString().trim();
				// Set on every click in this mode, even when validation below fails, and read
				// later by the emailAdmin branch of mode 2.
				owner.otpValue=owner.resetEmailField.getText().toString().trim();
				// Empty fields are checked first, and each missing field adds its own line. With
				// both empty, the toast holds two lines in field order.
				if(TextUtils.isEmpty(passwordInput)|| TextUtils.isEmpty(confirmPasswordInput)  ){
					String errorMsg = "";
					if (TextUtils.isEmpty(passwordInput)) {
						// password is empty
						if(!TextUtils.isEmpty(errorMsg)){
							errorMsg += "\n";
						}
						errorMsg +=AppConfig.cachedNameMap.get("200215") != null
								? AppConfig.cachedNameMap.get("200215")
								: owner.getResources().getText(R.string.msg_accounterror11);
					}

					if (TextUtils.isEmpty(confirmPasswordInput)) {
						// comfirm password is empty
						if(!TextUtils.isEmpty(errorMsg)){
							errorMsg += "\n";
						}
						errorMsg += AppConfig.cachedNameMap.get("200216") != null
								? AppConfig.cachedNameMap.get("200216")
								: owner.getResources().getText(R.string.msg_accounterror12);
					}

					toast = Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT);
					toast.show();

				}else if ((!TextUtils.isEmpty(passwordInput) && passwordInput.length() < 6) || !passwordInput.equals(confirmPasswordInput) ) {
					String errorMsg = "";
					if (!TextUtils.isEmpty(passwordInput) && passwordInput.length() < 6) {
						// password is too short
						if(!TextUtils.isEmpty(errorMsg)){
							errorMsg += "\n";
						}
						errorMsg += AppConfig.cachedNameMap.get("200207") != null
								? AppConfig.cachedNameMap.get("200207") : owner.getResources().getText(R.string.msg_accounterror14);
					}

					if (passwordInput.equals(confirmPasswordInput)) {
						// comfirm password is equal password
					} else {
						if(!TextUtils.isEmpty(errorMsg)){
							errorMsg += "\n";
						}
						errorMsg += AppConfig.cachedNameMap.get("200206") != null
								? AppConfig.cachedNameMap.get("200206")
								: owner.getResources().getText(R.string.msg_accounterror15);

					}

					toast = Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT);
					toast.show();

				}else if (now- AppConfig.lastSyncTimestamp < AppConfig.refreshIntervalMs) {

                    // Unlike mode 1, the time check comes after validation, so this toast only
                    // appears for a valid pair.
                    toast = Toast.makeText(owner.activity,
                            AppConfig.cachedNameMap.get("200203") != null
                                    ? AppConfig.cachedNameMap.get("200203")
                                    : owner.getResources().getText(R.string.msg_accounterror25),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }else {
					// A non-empty resetFlowToken is what makes mode 2 take its reset branch.
					owner.resetFlowToken=passwordInput;
					owner.resetConfirmPassword=confirmPasswordInput;
					// The mobile number is preferred over the fibre mobile number. If the user
					// record has neither, mobileNo keeps whatever an earlier mode left in it.
					if(!TextUtils.isEmpty( AppConfig.userInfoBean.getMobile())){
						owner.mobileNo= AppConfig.userInfoBean.getMobile();
					}else if(!TextUtils.isEmpty( AppConfig.userInfoBean.getFibreMobileNumber())){
						owner.mobileNo= AppConfig.userInfoBean.getFibreMobileNumber();
					}
					// The page moves to mode 0 before the number lookup or the email request
					// starts.
					owner.pushPage();
					owner.viewMode = 0;
					owner.showPage();

					// On a mobile-only connection the number comes from a lookup whose result goes
					// to MsisdnLookupCallback, built with this listener. Otherwise the stored
					// mobileNo is used directly.
					if (CommonUtils.isOnlyMobileNetwork(owner.activity)) {
						AppConfig.dataSource.fetchTsiNumber(owner.activity, new MsisdnLookupCallback(this));
					} else {
						owner.listener.onEmailRequested(owner.mobileNo);
					}
				}
				break;

			}

            case 4: {
                // Mode 4 takes the registration email, lower-cased and trimmed, plus a password
                // and its confirmation.
                String emailInput = owner.emailField.getText().toString().toLowerCase().trim();
                String passInput = owner.passwordField.getText().toString().trim();
                String pass2Input = owner.password2Field.getText().toString().trim();
                Log.v("dev", "emailInput:["+emailInput+"]");
                Log.v("dev", "passInput:["+(TextUtils.isEmpty(passInput) ? "" : "***")+"]");
                Log.v("dev", "pass2Input:["+(TextUtils.isEmpty(pass2Input) ? "" : "***")+"]");


                // The same validator instance is used for the success test and for the error lines
                // below.
                EmailValidator emailValidator = EmailValidator.getInstance();
                Toast toast;
                // Empty fields are reported first, one line per missing field in field order:
                // email, password, confirmation.
                if (TextUtils.isEmpty(emailInput) || TextUtils.isEmpty(passInput) || TextUtils.isEmpty(pass2Input)) {
                    String errorMsg = "";
                    if (TextUtils.isEmpty(emailInput)) {
                        // email address is empty
                        if(!TextUtils.isEmpty(errorMsg)){
                            errorMsg += "\n";
                        }
                        errorMsg += AppConfig.cachedNameMap.get("200214") != null
                                ? AppConfig.cachedNameMap.get("200214")
                                : owner.getResources().getText(R.string.msg_accounterror10);
                    }

                    if (TextUtils.isEmpty(passInput)) {
                        // password is empty
                        if(!TextUtils.isEmpty(errorMsg)){
                            errorMsg += "\n";
                        }
                        errorMsg +=AppConfig.cachedNameMap.get("200215") != null
                                ? AppConfig.cachedNameMap.get("200215")
                                : owner.getResources().getText(R.string.msg_accounterror11);
                    }

                    if (TextUtils.isEmpty(pass2Input)) {
                        // comfirm password is empty
                        if(!TextUtils.isEmpty(errorMsg)){
                            errorMsg += "\n";
                        }
                        errorMsg += AppConfig.cachedNameMap.get("200216") != null
                                ? AppConfig.cachedNameMap.get("200216")
                                : owner.getResources().getText(R.string.msg_accounterror12);
                    }

                    toast = Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT);
                    toast.show();

                } else if ((emailValidator.isValid(emailInput) || TextUtils.isEmpty(emailInput))
                        && (TextUtils.isEmpty(passInput)
                        || (!TextUtils.isEmpty(passInput) && passInput.length() >= 6))
                        && passInput.equals(pass2Input) ) {

                    // With valid input, the checkbox must still be ticked. Unlike the other modes,
                    // success here leaves the page unchanged and only calls onEmailSubmitted.
                    if (owner.checkbox41.isChecked()) {
                        owner.emailAddress = emailInput;
                        owner.passwordValue = passInput;
                        Logger.log("passord"+ (TextUtils.isEmpty(owner.passwordValue) ? "" : "***"));
                        Logger.log("confirmPassword:" + (TextUtils.isEmpty(pass2Input) ? "" : "***"));
                        // The confirmation goes to the listener as typed, already known to equal
                        // the password.
                        owner.listener.onEmailSubmitted(owner.emailAddress, owner.passwordValue, pass2Input);
                    }else {
                        // Shown when the input is valid but the checkbox is not ticked.
                        toast = Toast.makeText(owner.activity,
                                AppConfig.cachedNameMap.get("200222") != null
                                        ? AppConfig.cachedNameMap.get("200222")
                                        : owner.getResources().getText(R.string.msg_account15),
                                Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }else {
                    // Up to three lines can be joined here. For example a valid email with
                    // password "12345" and confirmation "123456" gives the too-short line and then
                    // the mismatch line.
                    String errorMsg = "";
                    if ((!emailValidator.isValid(emailInput) && !TextUtils.isEmpty(emailInput))) {
                        // email address is not valid
                        if(!TextUtils.isEmpty(errorMsg)){
                            errorMsg += "\n";
                        }
                        errorMsg += AppConfig.cachedNameMap.get("200205") != null
                                ? AppConfig.cachedNameMap.get("200205")
                                : owner.getResources().getText(R.string.msg_accounterror13);
                    }

                    if (!TextUtils.isEmpty(passInput) && passInput.length() < 6) {
                        // password is invalid
                        if(!TextUtils.isEmpty(errorMsg)){
                            errorMsg += "\n";
                        }
                        errorMsg += AppConfig.cachedNameMap.get("200207") != null
                                ? AppConfig.cachedNameMap.get("200207")
                                : owner.getResources().getText(R.string.msg_accounterror14);
                    }

                    if (passInput.equals(pass2Input)) {
                        // comfirm password is equal password
                    } else {
                        // comfirm password is not equal to password.
                        if(!TextUtils.isEmpty(errorMsg)){
                            errorMsg += "\n";
                        }
                        errorMsg += AppConfig.cachedNameMap.get("200206") != null
                                ? AppConfig.cachedNameMap.get("200206")
                                : owner.getResources().getText(R.string.msg_accounterror15);
                    }

                    toast = Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT);
                    toast.show();
                }

                break;
            }
            case 11: {
                // Mode 11 takes an email login, with the email lower-cased as in mode 4 but with
                // no confirmation field and no checkbox.
                String emailInput = owner.emailLoginField.getText().toString().toLowerCase().trim();
                String passInput = owner.passwordLoginField.getText().toString().trim();

                EmailValidator emailValidator = EmailValidator.getInstance();
                Toast toast;
                // Both fields must be filled, then the email must pass the validator and the
                // password must be at least 6 characters.
                if (TextUtils.isEmpty(emailInput) || TextUtils.isEmpty(passInput)) {
                    String errorMsg = "";
                    if (TextUtils.isEmpty(emailInput)) {
                        // email address is empty
                        if(!TextUtils.isEmpty(errorMsg)){
                            errorMsg += "\n";
                        }
                        errorMsg += AppConfig.cachedNameMap.get("200214") != null
                                ? AppConfig.cachedNameMap.get("200214") : owner.getResources().getText(R.string.msg_accounterror10);
                    }

                    if (TextUtils.isEmpty(passInput)) {
                        // password is empty
                        if(!TextUtils.isEmpty(errorMsg)){
                            errorMsg += "\n";
                        }
                        errorMsg += AppConfig.cachedNameMap.get("200215") != null
                                ? AppConfig.cachedNameMap.get("200215")
                                : owner.getResources().getText(R.string.msg_accounterror11);
                    }

                    toast = Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT);
                    toast.show();

                } else if ((emailValidator.isValid(emailInput) || TextUtils.isEmpty(emailInput))
                        && (TextUtils.isEmpty(passInput)
                        || (!TextUtils.isEmpty(passInput) && passInput.length() >= 6))) {
                    // The password goes in the second credential slot with an empty OTP and type
                    // "EMAIL".
                    owner.emailAddress = emailInput;
                    owner.passwordValue = passInput;

                    owner.pushPage();
                    owner.viewMode = 0;
                    owner.showPage();
					owner.listener.onTvLoginSubmitted(true, owner.emailAddress, owner.passwordValue, "",
							"EMAIL", "", "");
                    } else {
                    // Only the invalid-email and too-short lines can appear, since both fields are
                    // known to be filled here.
                    String errorMsg = "";
                    if ((!emailValidator.isValid(emailInput) && !TextUtils.isEmpty(emailInput))) {
                        // email address is not valid
                        if(!TextUtils.isEmpty(errorMsg)){
                            errorMsg += "\n";
                        }
                        errorMsg += AppConfig.cachedNameMap.get("200205") != null
                                ? AppConfig.cachedNameMap.get("200205")
                                : owner.getResources().getText(R.string.msg_accounterror13);
                    }

                    if (!TextUtils.isEmpty(passInput) && passInput.length() < 6) {
                        // password is invalid
                        if(!TextUtils.isEmpty(errorMsg)){
                            errorMsg += "\n";
                        }
                        errorMsg += AppConfig.cachedNameMap.get("200207") != null
                                ? AppConfig.cachedNameMap.get("200207")
                                : owner.getResources().getText(R.string.msg_accounterror14);
                    }

                    toast = Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT);
                    toast.show();
                }

                break;
            }
            case 61: {
                // Mode 61 lower-cases the first field but not the second. The only check is that
                // both are non-empty.
                String tvNoInput = owner.tvNoField.getText().toString().toLowerCase().trim();
                String nricFinNoInput = owner.nricFinField.getText().toString().trim();

                Toast toast;
                if (TextUtils.isEmpty(tvNoInput) || TextUtils.isEmpty(nricFinNoInput)) {
                    String errorMsg = "";
                    if (TextUtils.isEmpty(tvNoInput)) {
                        // tvNo is empty
                        if(!TextUtils.isEmpty(errorMsg)){
                            errorMsg += "\n";
                        }
                        errorMsg += AppConfig.cachedNameMap.get("200233") != null
                                ? AppConfig.cachedNameMap.get("200233")
                                : owner.getResources().getText(R.string.msg_accounterror37);
					}

					if (TextUtils.isEmpty(nricFinNoInput)) {
						// nricFinNo is empty
						if(!TextUtils.isEmpty(errorMsg)){
							errorMsg += "\n";
						}
						errorMsg += AppConfig.cachedNameMap.get("200227") != null
								? AppConfig.cachedNameMap.get("200227")
								: owner.getResources().getText(R.string.msg_accounterror29);
					}

					toast = Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT);
					toast.show();

				} else {
					// Both values are stored on owner and then sent as the last two arguments with
					// type "PT". The mobile and OTP slots stay empty.
					owner.singnetIdValue = tvNoInput;
					owner.nricFinNo = nricFinNoInput;

					owner.pushPage();
					owner.viewMode = 0;
					owner.showPage();
					owner.listener.onTvLoginSubmitted(true, "", "", "", 
							"PT", owner.singnetIdValue, owner.nricFinNo);
				}

				break;
			}
			case 51: {
				// Mode 51 works like mode 61, but the values go into fiberNo and snbbNo and are
				// sent with type "FIBRE".
				String singnetIdInput = owner.singnetIdField.getText().toString().toLowerCase().trim();
				String snbbNoInput = owner.nricField.getText().toString().trim();
				Log.v("dev", "loginsingnetidInput:["+singnetIdInput+"]");
				Log.v("dev", "loginnricInput:["+snbbNoInput+"]");
				Toast toast;
				if (TextUtils.isEmpty(singnetIdInput) || TextUtils.isEmpty(snbbNoInput)) {
					String errorMsg = "";
					if (TextUtils.isEmpty(singnetIdInput)) {
						// fiberNo is empty
						if(!TextUtils.isEmpty(errorMsg)){
							errorMsg += "\n";
						}
						errorMsg += AppConfig.cachedNameMap.get("200226") != null
								? AppConfig.cachedNameMap.get("200226")
								: owner.getResources().getText(R.string.msg_accounterror28);
					}

					if (TextUtils.isEmpty(snbbNoInput)) {
						// snbbNo is empty
						if(!TextUtils.isEmpty(errorMsg)){
							errorMsg += "\n";
						}
						errorMsg += AppConfig.cachedNameMap.get("200227") != null
								? AppConfig.cachedNameMap.get("200227")
								: owner.getResources().getText(R.string.msg_accounterror29);
					}

					toast = Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT);
					toast.show();

				} else {
					// Storing fiberNo here changes later behaviour. For a not-logged-in user, mode
					// 1 then files the number under fibreMobileNo, and mode 2 then submits
					// nothing.
					owner.fiberNo = singnetIdInput;
					owner.snbbNo = snbbNoInput;

					owner.pushPage();
					owner.viewMode = 0;
					owner.showPage();
					owner.listener.onTvLoginSubmitted(true, "", "", "",
							"FIBRE", owner.fiberNo, owner.snbbNo);
				}

				break;
			}
			case 99: {
				// Mode 99 records its analytics event before checking the connection.
				if (AppConfig.isAutoPlayEnabled) {
					AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
					event.setEventType(EventType.STANDARD);
					event.setEventName(EventName.LOGIN_MOBILENUMBER_BUTTON);
					event.setEventValues(null);
					AppConfig.session.trackAppsFlyerEvent(owner.activity, event);
				}

				Logger.log("dev:" + CommonUtils.isWifi(owner.activity));
				// On Wi-Fi the page moves to mode 41 with no listener call. Off Wi-Fi it returns
				// to mode 0 and cancels.
				if (CommonUtils.isWifi(owner.activity)) {
					owner.pushPage();
					owner.viewMode = 41;
					owner.showPage();
					return;
				} else {
					owner.pushPage();
					owner.viewMode = 0;
					owner.showPage();
					owner.listener.onCancelRequested();
				}
				return;
			}
			case 41: {
				// Mode 41 is left only once the device is off Wi-Fi. Each press while still on
				// Wi-Fi shows the 100202 toast and keeps the page.
				if (!CommonUtils.isWifi(owner.activity)) {
					owner.pushPage();
					owner.viewMode = 0;
					owner.showPage();
					owner.listener.onCancelRequested();
					return;
				} else {
					Toast.makeText(owner.activity,
							AppConfig.cachedNameMap.get("100202") != null ? AppConfig.cachedNameMap.get("100202")
									: owner.getResources().getText(R.string.msg_accounterror27),
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			case 3: {
				// Mode 3 only moves to the mode 4 registration page, with no validation and no
				// listener call.
				owner.pushPage();
				owner.viewMode = 4;
				owner.showPage();
				return;
			}
			case 31: {
				// A user with an email on record goes to the mode 21 reset page. Any other user
				// goes to mode 4 registration.
				if(!TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())){
					owner.pushPage();
					owner.viewMode = 21;
					owner.showPage();
				}else {
					owner.pushPage();
					owner.viewMode = 4;
					owner.showPage();
				}
				return;
			}
			// Any other mode, including 0, ignores the click.
			default:
				break;
		}
	}
}
