/*
 * Inbox screen for phones. It lists the in-box notifications held on AppConfig.userInfoBean, and
 * on a tap it marks the entry read, logs the read event and opens NotificationDetailActivity with
 * the notification id. The list is disabled on each tap and enabled again in onResume, so a second
 * tap cannot start another detail screen before the user returns.
 */
package com.fennofen.mioott.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.model.InBoxNotification;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.adapter.NotificationAdapter;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.List;

public class AcNotification extends AcBase implements AdapterView.OnItemClickListener {

    // views
    private ListView notificationList;

    private List<InBoxNotification> notifications;

    @Override
    protected void setBackButtonListener() {
        super.setBackButtonListener();

        // An adapter is set only for a non-empty list; with no user info or no notifications the
        // ListView stays empty.
        notificationList = (ListView) findViewById(R.id.lv_notifications);

        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        if (userInfoBean != null)
            notifications = userInfoBean.getInBoxNotifications();

        if (notifications != null && notifications.size() > 0) {
            NotificationAdapter adapter = new NotificationAdapter(AcNotification.this,

                    R.layout.item_notification, notifications);
            notificationList.setAdapter(adapter);
        }

        notificationList.setOnItemClickListener(this);
    }

    @Override
    protected void findHeaderViews() {
        super.findHeaderViews();

        setHeaderText(getResources().getString(R.string.notification), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        initHeader();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        notificationList.setEnabled(false);
        InBoxNotification notification = notifications.get(position);

        if (AppConfig.isNotificationEnabled)
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuInboxReadMessage,
                    SettingsEvents.createInboxBundle(
                            notification.getNotificationId()));

        // The read flag is set through the global user info list at the same position, so that
        // list and notifications must stay in the same order.
        AppConfig.userInfoBean.getInBoxNotifications().get(position).setRead(true);

        Bundle bundle = new Bundle();
        bundle.putString("notification_id", notification.getNotificationId());

        Intent in;
        in = new Intent(AcNotification.this, NotificationDetailActivity.class);
        in.putExtras(bundle);
        startActivity(in);
    }

    @Override
    protected void onResume() {
        // Portrait is forced on every resume, before super.onResume, and the list is enabled again
        // for the next tap.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        notificationList.setEnabled(true);
        super.onResume();

        if (AppConfig.isNotificationEnabled)
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuInbox,
                    getSimpleActivityName());
    }

}
