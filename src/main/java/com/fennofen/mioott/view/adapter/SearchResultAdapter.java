/*
 * Shows a mixed search result list in which String entries become section headers and the
 * remaining entries, cast to ItemVO, become poster tiles. The constructor computes a landscape and
 * a portrait tile size from AppConfig.screenWidth. onBindViewHolder picks one size from the
 * orientation string, sizes the tile's views, tags the poster with its ItemVO and attaches a
 * SearchItemClickListener, which reads the query and title held here. View type 0 is a header;
 * types 1 and 2 both use the same tile layout and holder.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds String headers and ItemVO tiles; an entry of any other type fails the cast in
     * onBindViewHolder.
     */
    private List<?> items=new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    private String type;
    int portraitItemWidth = 0, portraitItemHeight = 0;
    int landscapeItemWidth = 0, landscapeItemHeight = 0;
    int headerHeight = 0;
    int itemWidth, itemHeight;
    boolean tablet;
    private String orientation;
    String query, title;

    public SearchResultAdapter(Context context, List<?> items, String type, boolean tablet,String orientation, String query, String title) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.tablet = tablet;
        // Null query and title become empty strings, so the analytics bundle built on click never
        // receives null for them.
        this.query = query == null ? "" : query;
        this.title = title == null ? "" : title;
        this.orientation = orientation;

        inflater = LayoutInflater.from(context);
        int gap = DisplayUtils.dpToPx(context, 10);
        // Landscape rows hold 2 tiles on tablets and 5 otherwise.
        int count = tablet ? 2 : 5;
        // The usable width is AppConfig.screenWidth less a 10 dp margin on each side.
        int totalWidth = AppConfig.screenWidth - DisplayUtils.dpToPx(context, 10) * 2;
        // Splits the usable width among count tiles separated by count - 1 gaps. At density 3 with
        // screenWidth 1080, totalWidth is 1020 and the phone width is (1020 - 4 * 30) / 5 = 180
        // px.
        landscapeItemWidth = (totalWidth - gap * (count - 1)) / count;
        // The landscape height is the width divided by AppConfig.highScaleFactor, truncated to an
        // int.
        landscapeItemHeight = (int)(landscapeItemWidth / AppConfig.highScaleFactor);

        // Portrait rows hold 3 tiles on tablets and 7 otherwise. For the same 1020 px width, a
        // phone gets (1020 - 6 * 30) / 7 = 120 px.
        count = tablet ? 3 : 7;
        portraitItemWidth = (totalWidth - gap * (count - 1)) / count;
        // The portrait height is the width multiplied by AppConfig.lowScaleFactor, truncated.
        portraitItemHeight = (int)(portraitItemWidth * AppConfig.lowScaleFactor);

        // Used as the height of every tile's title row.
        headerHeight = DisplayUtils.dpToPx(context, 45);
    }

    /**
     * Requires the view's parent to be a LinearLayout. A null view is skipped, and the params are
     * set again so that the view requests a new layout.
     */
    private void setLinearSize(View view, int width, int height) {
        if (view == null) {
            return;
        }

        LinearLayout.LayoutParams holder = (LinearLayout.LayoutParams) view.getLayoutParams();
        holder.width = width;
        holder.height = height;
        view.setLayoutParams(holder);
    }

    /**
     * Same as setLinearSize, but for views whose parent is a RelativeLayout.
     */
    private void setRelativeSize(View view, int width, int height) {
        if (view == null) {
            return;
        }

        RelativeLayout.LayoutParams holder = (RelativeLayout.LayoutParams) view.getLayoutParams();
        holder.width = width;
        holder.height = height;
        view.setLayoutParams(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any String entry is a header, whatever the adapter type.
        if (items.get(position) instanceof String) {
            return 0;
        }
        // Non-header entries get type 2 when the adapter type matches either movie carousel value,
        // ignoring case, and type 1 otherwise. Both types render identically.
        if(AppConfig.CarouselItemType.MOVIE.getValue().equalsIgnoreCase(type)||AppConfig.CarouselItemType.MOVIES.getValue().equalsIgnoreCase(type)) {
            return 2;
        }else{
            return 1;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (2 == holder.getItemViewType()||1==holder.getItemViewType()) {

            // This is true when orientation is any suffix of "portrait", such as "portrait" itself
            // or the empty string. Any other value selects the landscape size.
            if ("portrait".endsWith(orientation)){
                // itemWidth and itemHeight are adapter fields that are reassigned on every bind,
                // not per-holder state.
                itemWidth = portraitItemWidth;
                itemHeight = portraitItemHeight;
            } else {
                itemWidth = landscapeItemWidth;
                itemHeight = landscapeItemHeight;
            }
            SearchItemViewHolder vh = (SearchItemViewHolder) holder;
            ItemVO itemVO = (ItemVO) items.get(position);
            int spacing = DisplayUtils.dpToPx(context, 8);
            // The placeholder is 8 dp wider than the poster for spacing, and 15 dp taller for the
            // text below it.
            setLinearSize(vh.placeholder, itemWidth + spacing, itemHeight + DisplayUtils.dpToPx(context, 15));
            setRelativeSize(vh.poster, itemWidth, itemHeight);
            setRelativeSize(vh.titleLayout, itemWidth, headerHeight);

            com.bumptech.glide.Glide.with(context).load(itemVO.getItemIcon()).into(vh.poster);
            // SearchItemClickListener reads this tag key; it must be set before any click can
            // happen.
            vh.poster.setTag(R.id.image_tag, itemVO);
            vh.poster.setOnClickListener(new SearchItemClickListener(SearchResultAdapter.this));
            vh.title.setText(itemVO.getItemName());
            vh.source.setText(itemVO.getChannel());
            vh.episode.setText(itemVO.getEpisodeName());
            // The divider dot is shown only when an episode name follows the channel.
            if(TextUtils.isEmpty(itemVO.getEpisodeName())){
                vh.divider.setVisibility(View.GONE);
            }else{
                vh.divider.setVisibility(View.VISIBLE);
            }
        } else {
            // Only String entries reach this branch, because only they get view type 0.
            SearchHeaderViewHolder headerViewHolder=(SearchHeaderViewHolder) holder;
            String headerValue= (String) items.get(position);
            headerViewHolder.header.setText(headerValue);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (2 == viewType||1==viewType) {
            // Passing the parent with attachToRoot false resolves the XML layout params against
            // the RecyclerView without adding the view to it.
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.search_result_item, parent,false);
            holder = new SearchItemViewHolder(view);
        } else {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.search_result_header, parent,false);
            holder = new SearchHeaderViewHolder(view);
        }

        return holder;
    }

    public class SearchHeaderViewHolder extends RecyclerView.ViewHolder{
        TextView header;

        public SearchHeaderViewHolder(View itemView) {
            super(itemView);
            header= itemView.findViewById(R.id.txt_title);
        }
    }

    public class SearchItemViewHolder extends RecyclerView.ViewHolder{

        ImageView poster;
        public TextView title;
        public TextView source;
        public TextView episode;
        public RelativeLayout placeholder;
        public LinearLayout titleLayout, sourceLayout;
        public View divider;

        public SearchItemViewHolder(View v) {
            super(v);
            poster = v.findViewById(R.id.img_poster);
            title = v.findViewById(R.id.txt_title);
            source = v.findViewById(R.id.txt_source);
            episode = v.findViewById(R.id.txt_episode);
            placeholder =v.findViewById(R.id.rl_placeholder);
            titleLayout = v.findViewById(R.id.ll_title);
            sourceLayout = v.findViewById(R.id.ll_source);
            divider = v.findViewById(R.id.v_dot);

        }
    }
}
