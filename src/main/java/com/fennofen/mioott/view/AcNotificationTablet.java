/*
 * Tablet inbox with a list pane and a detail pane. It extends AppCompatActivity directly, so it
 * sets its own header and back button. It fills the list from AppConfig.userInfoBean and shows
 * each selected notification through NotificationDetailFragment in the fg_notification_detail
 * container. The first entry opens on its own when the list has items.
 */
package com.fennofen.mioott.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.model.InBoxNotification;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.adapter.NotificationAdapter;
import com.fennofen.play.R;

import java.util.List;

public class AcNotificationTablet extends AppCompatActivity implements
        AdapterView.OnItemClickListener, ImageView.OnClickListener {

    // views
    private TextView headerText, header2Text;
    private ImageView backButton;
    private ListView listView;

    private List<InBoxNotification> notifications;

    /**
     * Each call replaces the container's fragment and adds a back-stack entry; the overridden back
     * handling finishes the activity instead of popping these entries.
     */
    public void showFragment(final Fragment fragment, final int containerId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, fragment);
        ft.addToBackStack((String) null);
        ft.commit();
    }

    /**
     * Back always finishes the activity, whatever the fragment back stack holds.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The only click listener registered here is the back image, so any click closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_notification_tablet);

        listView = (ListView) findViewById(R.id.lv_notifications);

        backButton = (ImageView) findViewById(R.id.iv_back);

        headerText = (TextView) findViewById(R.id.tv_header);
        header2Text = (TextView) findViewById(R.id.tv_header2);
        // The second header line is hidden on this screen.
        header2Text.setVisibility(View.GONE);

        // set title here
        headerText.setText(getResources().getString(R.string.notification));

        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        if (userInfoBean != null)
            notifications = userInfoBean.getInBoxNotifications();

        if (notifications != null && notifications.size() > 0) {
            NotificationAdapter adapter = new NotificationAdapter(this,
                    R.layout.item_notification, notifications);
            listView.setAdapter(adapter);
            // Only the first notification is opened on start; it is not marked read or logged,
            // unlike a tapped entry.
            showFragment(NotificationDetailFragment.newInstance(notifications.get(0).getNotificationId()), R.id.fg_notification_detail);
        }

        listView.setOnItemClickListener(this);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InBoxNotification notification = notifications.get(position);

        // Marks the entry read through the global user info list at the tapped position, which
        // relies on that list matching the order of notifications. The list stays enabled because
        // the detail is swapped in place.
        AppConfig.userInfoBean.getInBoxNotifications().get(position).setRead(true);


        if (AppConfig.isNotificationEnabled)
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuInboxReadMessage,
                    SettingsEvents.createInboxBundle(
                            notification.getNotificationId()));


        showFragment(NotificationDetailFragment.newInstance(notification.getNotificationId()), R.id.fg_notification_detail);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen views are logged only when AppConfig.isNotificationEnabled is set.
        if (AppConfig.isNotificationEnabled)
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuInbox,
                    AcNotificationTablet.class.getSimpleName());
    }

}
