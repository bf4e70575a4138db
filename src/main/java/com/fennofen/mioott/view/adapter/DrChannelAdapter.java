/*
 * Binds a list of DRModeChannel entries into a RecyclerView, each row showing the channel logo,
 * name and channel number. Clicks on a row's container go through the view holder to the
 * ChannelClickListener given at construction. That listener receives the channel at the row's
 * current adapter position. The list is stored as given, not copied, so later changes to it show
 * up in getItemCount and binding.
 */
package com.fennofen.mioott.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.model.DRModeChannel;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.play.R;

import java.util.List;

import com.bumptech.glide.Glide;

public class DrChannelAdapter extends RecyclerView.Adapter<DrChannelAdapter.ChannelViewHolder> {

    private List<DRModeChannel> channels;
    private ChannelClickListener listener;

    public DrChannelAdapter(List<DRModeChannel> channels, ChannelClickListener listener) {
        this.channels = channels;
        this.listener = listener;
    }
    /**
     * Looks up the row views once per holder and handles clicks on the clParent container itself.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView logo;
        private TypefaceTextView titleView;
        private TypefaceTextView descriptionView;
        private ConstraintLayout container;
        public ChannelViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.ivPoster);
            titleView = itemView.findViewById(R.id.tvTitle);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            container = itemView.findViewById(R.id.clParent);
            container.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // The position is read at click time rather than captured at bind time, so it follows
            // row moves. NO_POSITION, reported for a row being removed or not yet laid out, is
            // ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onChannelClick(channels.get(position));
            }
        }
    }
    public interface ChannelClickListener {
        void onChannelClick(DRModeChannel channel);
    }
    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dr_mode_channel_info, parent, false);
        return new ChannelViewHolder(v);
    }
    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        DRModeChannel channel = channels.get(position);
        holder.titleView.setText(channel.getName());
        // The description view shows the channel number.
        holder.descriptionView.setText(channel.getChannelNo());
        // The Glide request is tied to the logo view's own context.
        Glide.with(holder.logo.getContext())
                .load(channel.getLogo())
                .into(holder.logo);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
