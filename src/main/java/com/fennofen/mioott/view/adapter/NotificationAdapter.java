/*
 * Shows InBoxNotification entries through an ArrayAdapter, one row per notification with its title
 * and body, and uses the title's weight to mark read state. Each row's two text views are looked
 * up once, when the row is inflated, and kept in a NotificationViewHolder in the row's tag.
 * Recycled rows therefore skip the lookups.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennofen.mioott.model.InBoxNotification;
import com.fennofen.play.R;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<InBoxNotification> {

    /**
     * The layout is kept here for inflation in getView. It must contain tv_title and tv_body, or
     * the holder fields stay null and the first setText throws.
     */
    private int layoutRes;
    public NotificationAdapter(Context context, int layoutRes, List<InBoxNotification> notifications) {
        super(context, layoutRes, notifications);
        this.layoutRes = layoutRes;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InBoxNotification notification = getItem(position);
        NotificationViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            viewHolder = new NotificationViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.bodyView = (TextView) convertView.findViewById(R.id.tv_body);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row can only have come from the branch above, so its tag holds the
            // holder.
            viewHolder = (NotificationViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(notification.getTitle());
        viewHolder.bodyView.setText(notification.getBody());
        // Unread notifications get a bold title
        viewHolder.titleView.setTypeface(notification.getRead() ? Typeface.defaultFromStyle(Typeface.NORMAL)
                : Typeface.defaultFromStyle(Typeface.BOLD));
        return convertView;
    }

    class NotificationViewHolder {
        TextView titleView;
        TextView bodyView;
    }
}
