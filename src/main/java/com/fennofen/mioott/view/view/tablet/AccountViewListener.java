/*
 * Sends each AccountView action to a call on AppConfig.dataSource, passing the tablet activity and
 * a new callback that holds this listener as its owner. The callbacks reach the account view and
 * activity through that owner. onCancelRequested starts a chain that runs TsiCallback,
 * MsisdnCallback, LoginInfoCallback and MobileLoginCallback in order, each holding the one before
 * it as owner. onBackPressed only sets a result and does not finish the activity.
 */
package com.fennofen.mioott.view.view.tablet;

import android.content.Intent;
import android.os.Bundle;

import com.fennofen.mioott.api.task.OtpTask;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.view.customview.detail.AccountView;

import com.fennofen.mioott.util.Logger;

class AccountViewListener implements AccountView.AccountListener {
  /**
   * Callbacks started here reach the account view, the result and the activity through this field,
   * directly or through their owner links.
   */
  final AcOttAccountTablet activity;
  AccountViewListener(AcOttAccountTablet activity){
    this.activity = activity;
  }
  @Override
  public void onBackPressed() {
    // No result is set without a loginResult; when one exists its code is used, and the item, if
    // present, is passed back under the "item_vo" key.
    if (activity.loginResult != null) {
      Bundle bundle = new Bundle();
      if (activity.item != null) {
        bundle.putSerializable("item_vo", activity.item);
      }
      Intent itnt = new Intent();
      itnt.putExtras(bundle);
      activity.activity.setResult(activity.loginResult.getCode(), itnt);
    }
  }

  @Override
  public void onNricSubmitted(String nric) {
    // AutoFillCallback writes the looked-up TV number into the account view.
    AppConfig.dataSource.pauseMessage(AccountViewListener.this.activity.activity,new AutoFillCallback(AccountViewListener.this),nric);
  }

  @Override
  public void onEmailSubmitted(String email, String firstInput, String secondInput) {
    AppConfig.dataSource.queueMessage(activity.activity,new RegisterCallback(AccountViewListener.this,email,firstInput,secondInput),email);
  }

  @Override
  public void onRegistrationSubmitted(String email, String mobile, String otp, String password, String confirmPassword, String loginType) {
    AppConfig.dataSource.displayMessageComplete(activity.activity,new EmailVerifyCallback(AccountViewListener.this,email,mobile),email,mobile,otp,password,confirmPassword,loginType);
  }

  @Override
  public void onLoginSubmitted(String email,String password, boolean rememberMe) {
    AppConfig.dataSource.displayMessageFlagged(activity.activity,new TokenSentCallback(AccountViewListener.this),email,password,rememberMe);
  }

  @Override
  public void onTvLoginSubmitted( boolean rememberMe, String pin,
                                  String email, String number, String type,String newsletterFlag, String tncFlag) {
    // PrefManager and every input are handed to LoginResultCallback, so the callback can use them
    // once the response arrives.
    PrefManager loginCtrlr = PrefManager.getInstance(AccountViewListener.this.activity.activity);
    Logger.debug("loginType:" + type);
    AppConfig.dataSource.displayFlaggedMessageFull(activity.activity,new LoginResultCallback(this,type,email,loginCtrlr,newsletterFlag,tncFlag,number,pin),
            rememberMe,
            pin,
            email,
            number,
            type,
            newsletterFlag,
            tncFlag);
  }

  @Override
  public void onCancelRequested() {
    // Any failing step of the chain shows an error message and returns the account view to its
    // confirm page.
    AppConfig.dataSource.fetchTsiNumber(activity.activity,new TsiCallback(AccountViewListener.this));
  }

  @Override
  public void onMobileSubmitted(String phoneNo) {
    // onEmailRequested uses the same displayScreenWithLink call; only the request type (RESEND
    // here, GET there) and the callback differ.
    AppConfig.dataSource.displayScreenWithLink(activity.activity,new OtpResendCallback(AccountViewListener.this),OtpTask.OtpRequestType.RESEND,phoneNo,null);
  }

  @Override
  public void onEmailRequested(String email) {
    AppConfig.dataSource.displayScreenWithLink(activity.activity,new OtpSendCallback(AccountViewListener.this),OtpTask.OtpRequestType.GET,email,null);
  }

}
