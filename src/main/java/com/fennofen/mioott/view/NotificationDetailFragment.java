/*
 * Fragment form of the notification detail screen: it shows one notification and turns a tap on
 * its image into navigation to the linked content. newInstance stores the id in the arguments,
 * onCreate reads it back, and onCreateView binds the views. onResume loads the message through
 * AppConfig.dataSource with FragmentNotificationCallback, using the host activity as context.
 * onClick dispatches on the loaded contentType as NotificationDetailActivity does, but with
 * Fragment callbacks and without a close button.
 */
package com.fennofen.mioott.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

public class NotificationDetailFragment extends Fragment implements View.OnClickListener {

    TextView titleText;
    ImageView notificationImage;
    WebView bodyWebView;

    String contentId;
    String contentType;

    private String notificationId;

    /**
     * Passing the id as arguments rather than through a constructor lets it survive when the
     * framework recreates the fragment.
     */
    public static NotificationDetailFragment newInstance(String notificationId) {
        NotificationDetailFragment fragment = new NotificationDetailFragment();
        Bundle args = new Bundle();
        args.putString("notificationId", notificationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle data;
        switch (v.getId()) {
            case R.id.iv_notification:
                // Relies on contentType having been set by the message load. Movie opens the
                // tablet or phone movie detail screen with movieId, and unrecognised types return
                // without action.
                if (contentType.equals("Movie")) {
                    intent = new Intent();
                    data = new Bundle();
                    intent.setClass(getActivity(), (AppConfig.isRefreshRequired ? AcOttMovieDetailTablet.class : AcOttMovieDetailPhone.class));
                    data.putString("movieId", contentId);
                } else if (contentType.equals("Series")) {
                    // Series is resolved asynchronously by the data source and
                    // FragmentSeriesCallback, so the method returns without starting anything.
                    AppConfig.dataSource.hideTitledMessage(getActivity(),
                            new FragmentSeriesCallback(this), contentId, "");
                    return;
                } else if (contentType.equals("Package")) {
                    intent = new Intent();
                    data = new Bundle();
                    // A package whose group-by flag equals yes in any case, such as "Yes", opens
                    // the genre screen; any other value opens the package detail screen, each in
                    // tablet or phone form.
                    intent.setClass(getActivity(), ("Yes".equalsIgnoreCase(AppConfig.packagesById.get(contentId).getPackageGroupBy()) ? (AppConfig.isRefreshRequired ? AcOttPackageGenreTablet.class : AcOttPackageGenrePhone.class) : (AppConfig.isRefreshRequired ? AcOttPackageDetailTablet.class : AcOttPackageDetailPhone.class)));
                    data.putString("packageId", contentId);
                } else if (contentType.equals("URL")) {
                    intent = new Intent();
                    data = new Bundle();
                    intent.setClass(getActivity(), AcWebView.class);
                    data.putString(AcWebView.webPageUrlKey, contentId);
                    data.putString(AcWebView.titleKey, "CAST");
                } else if (contentType.equals("Channel")) {
                    // Channel playback is handed to CommonUtils with type CHANNEL and the false
                    // flag, and FragmentStreamCallback receives the result.
                    CommonUtils.dispatchToServiceFlag(getActivity(), new FragmentStreamCallback(this), contentId, "CHANNEL", false);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, notificationId stays null, and that null is what onResume passes to
        // loadMessage.
        if (getArguments() != null) {
            notificationId = getArguments().getString("notificationId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_detail, container, false);
        titleText = view.findViewById(R.id.tv_title);
        notificationImage = view.findViewById(R.id.iv_notification);
        bodyWebView = view.findViewById(R.id.wv_body);
        bodyWebView.setBackgroundColor(getResources().getColor(R.color.gray));
        bodyWebView.getSettings().setJavaScriptEnabled(true);
        notificationImage.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity serves as the load's context; the fragment is attached during
        // onResume, so getActivity() returns it here.
        AppConfig.dataSource.loadMessage(getActivity(), new FragmentNotificationCallback(this), notificationId);
    }

}
