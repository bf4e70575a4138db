/*
 * Shows one notification and turns a tap on its image into navigation to the content it points at.
 * onCreate reads notification_id from the extras, and onResume asks AppConfig.dataSource to load
 * that message with NotificationDetailLoadCallback, so the load repeats each time the screen
 * returns to the foreground. The loaded contentType and contentId drive onClick. onClick either
 * opens a screen directly or hands off to an asynchronous data-source or service call that has its
 * own callback.
 */
package com.fennofen.mioott.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.view.view.phone.AcOttMovieDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageGenrePhone;
import com.fennofen.mioott.view.view.phone.AcWebView;
import com.fennofen.mioott.view.view.tablet.AcOttMovieDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttPackageDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttPackageGenreTablet;
import com.fennofen.play.R;

public class NotificationDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Package-private, so classes in the same package, such as the callbacks handed this activity,
     * can reach them.
     */
    TextView titleText;
    ImageView notificationImage;
    WebView bodyWebView;

    String contentId;
    String contentType;

    private ImageButton closeButton;
    private String notificationId;

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle data;
        switch (v.getId()) {
            case R.id.bt_close:
                finish();
                break;

            // contentType and contentId are set by the message load; a tap before it completes
            // does nothing.
            case R.id.iv_notification:
                if (contentType == null) {
                    return;
                }
                // Content types match case-sensitively. Movie opens the tablet or phone detail
                // screen with movieId, and unrecognised types are ignored.
                if (contentType.equals("Movie")) {
                    intent = new Intent();
                    data = new Bundle();
                    intent.setClass(NotificationDetailActivity.this, (AppConfig.isRefreshRequired ? AcOttMovieDetailTablet.class : AcOttMovieDetailPhone.class));
                    data.putString("movieId", contentId);
                } else if (contentType.equals("Series")) {
                    // Series is resolved through hideTitledMessage with its own callback, and the
                    // method returns without starting anything here.
                    AppConfig.dataSource.hideTitledMessage(this, new NotificationDetailSeriesCallback(this), contentId, "");
                    return;
                } else if (contentType.equals("Package")) {
                    intent = new Intent();
                    data = new Bundle();
                    // The package's group-by flag picks the screen, ignoring case: a value such as
                    // "yes" or "YES" opens the genre screen, and any other value opens the detail
                    // screen, each in tablet or phone form.
                    intent.setClass(NotificationDetailActivity.this, ("Yes".equalsIgnoreCase(AppConfig.packagesById.get(contentId).getPackageGroupBy()) ? (AppConfig.isRefreshRequired ? AcOttPackageGenreTablet.class : AcOttPackageGenrePhone.class) : (AppConfig.isRefreshRequired ? AcOttPackageDetailTablet.class : AcOttPackageDetailPhone.class)));
                    data.putString("packageId", contentId);
                } else if (contentType.equals("URL")) {
                    intent = new Intent();
                    data = new Bundle();
                    intent.setClass(this, AcWebView.class);
                    // For URL notifications, contentId is the page address, shown under the fixed
                    // title CAST.
                    data.putString(AcWebView.webPageUrlKey, contentId);
                    data.putString(AcWebView.titleKey, "CAST");
                } else if (contentType.equals("Channel")) {
                    // Channel playback is delegated with type CHANNEL and the false flag, and the
                    // result arrives in ActivityStreamCallback.
                    CommonUtils.dispatchToServiceFlag(this, new ActivityStreamCallback(this), contentId, "CHANNEL", false);
                    return;
                } else {
                    return;
                }
                intent.putExtras(data);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        titleText = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.bt_close);
        notificationImage = findViewById(R.id.iv_notification);
        bodyWebView = findViewById(R.id.wv_body);
        bodyWebView.setBackgroundColor(getResources().getColor(R.color.gray));
        bodyWebView.getSettings().setJavaScriptEnabled(true);
        closeButton.setOnClickListener(this);
        notificationImage.setOnClickListener(this);
        // getExtras() is used without a check, so the activity has to be started with extras that
        // hold notification_id.
        notificationId = getIntent().getExtras().getString("notification_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.dataSource.loadMessage(this, new NotificationDetailLoadCallback(this), notificationId);
    }

}
