/*
 * Lays out a horizontal row of ItemVO cells, each taken from the "item1" entry of a map, and
 * reports taps to analytics. The constructor derives every cell and poster size once from
 * AppConfig.screenWidth, the row count, the mode and the margin. onBindViewHolder then applies
 * those same sizes to each recycled cell and picks which title, source, badge and show-more views
 * appear based on the item type. trackItemClick reads the screen and section names set by
 * setSourceInfo and logs nothing until both are set. The static totalWidth is overwritten by each
 * new adapter, so readers see the value of the most recently built one.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ParamsBuilder.EventNames;
import com.fennofen.mioott.analytics.ParamsBuilder.EventPrefix;
import com.fennofen.mioott.analytics.event.AssetEvents.GenreKeys;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.analytics.event.CastEvents;
import com.fennofen.mioott.analytics.event.LibraryEvents;
import com.fennofen.mioott.analytics.event.PackEvents;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.AppConfig.CarouselItemType;
import com.fennofen.mioott.util.AppConfig.ContentType;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.Logger;
import com.fennofen.play.R;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

/**
 * Horizontal row adapter. Each entry is a map whose "item1" key holds the ItemVO shown. Sizes are
 * computed once in the constructor from AppConfig.screenWidth and are shared by every cell.
 */
public class GenreItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays 1 here, so the gap term in totalWidth is multiplied by zero and totalWidth equals
     * cellWidth.
     */
    public int columns = 1;
    /**
     * Both defaults are replaced in the constructor: itemsPerRow comes from rows and gapCount from
     * the margin.
     */
    public int itemsPerRow = 7;
    public int gapCount = itemsPerRow-1;
    /**
     * Static, so it is shared by all instances; each constructor call replaces it with its own
     * cellWidth.
     */
    static public int totalWidth = 0;
    private int itemWidth=0;
    private int cellWidth=0;
    /**
     * Used as the left margin before every cell but the first, and as the width subtracted per gap
     * when sizing cells.
     */
    private int spacing=0;
    private int gap=0;
    private int margin=0;
    private int imageWidth=0;
    private int imageHeight=0;
    /**
     * Cleared by a negative margin argument; when false, onBindViewHolder keeps the subscription
     * badge hidden.
     */
    private boolean showSubscribeState = true;
    final Context context;
    private boolean hasPendingUpdate = false;

    private final LayoutInflater inflater;

    /**
     * Only the "item1" entry of each map is ever read.
     */
    private List<HashMap<String, ItemVO>> items;

    /**
     * Both stay null until setSourceInfo runs; trackItemClick returns early while either is empty.
     */
    private String screenName;
    private String sectionName;

    /**
     * margin is in dp and may be negative; mode 1 sizes posters with lowScaleFactor, and any other
     * mode uses highScaleFactor.
     */
    public GenreItemAdapter(Context context, List<HashMap<String, ItemVO>> items,int rows,int mode,int margin) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        // a negative margin also hides the subscription badge
        if(margin < 0) {
            // The sign is dropped so the rest of the sizing uses the magnitude, e.g. -10 becomes
            // 10 dp.
            margin = 0 - margin;
            showSubscribeState = false;
        }
        Log.i("gyy", "1 -------------rows");
        itemsPerRow = rows;
        spacing = DisplayUtils.dpToPx(context, 6); //black space
        gap = DisplayUtils.dpToPx(context, 0);  //column
        this.margin = DisplayUtils.dpToPx(context, margin);
        // A margin adds one gap: with 3 per row, no margin gives 2 gaps and any margin gives 3.
        gapCount = margin==0? itemsPerRow-1:itemsPerRow;
        // plus is extra size added into cellWidth below; only the first item's type is checked,
        // and an EXTERNAL or PACKAGE type sets it to 0 for the whole row.
        int plus = DisplayUtils.dpToPx(context, 15);
        if(items.isEmpty()==false){
            HashMap<String, ItemVO> item = items.get(0);
            if (CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(item.get("item1").getItemType())||CarouselItemType.PACKAGE.getValue().equalsIgnoreCase(item.get("item1").getItemType())) {
                plus = 0;
            }
        }
        if(1==mode) {
            // Integer division drops the remainder. For example, with screenWidth 1080, 18 px
            // spacing, 2 gaps, no margin and 3 per row: (1080 - 36 - 0) / 3 = 348.
            itemWidth = (AppConfig.screenWidth -(spacing*gapCount)  - this.margin)/itemsPerRow;
            // Continuing the example, the poster is 4 dp narrower than the cell, e.g. 348 - 12 =
            // 336 at 3 px per dp.
            imageWidth = itemWidth - DisplayUtils.dpToPx(context, 4);
            // Mode 1 multiplies by lowScaleFactor and the cast truncates; for a factor of 0.5, 336
            // gives 168.
            imageHeight = (int) (imageWidth * AppConfig.lowScaleFactor);
        }else {
            itemWidth = (AppConfig.screenWidth -(spacing*gapCount)  - this.margin)/itemsPerRow;
            imageWidth =  itemWidth - DisplayUtils.dpToPx(context, 4);
            // Other modes divide by highScaleFactor instead; for a factor of 0.75, 336 / 0.75 =
            // 448.
            imageHeight = (int) (imageWidth / AppConfig.highScaleFactor);
        }
        // cellWidth is built from the poster height, not its width, plus the plus pixels; e.g. 168
        // + 45 = 213 at 3 px per dp.
        cellWidth = imageHeight+plus;
        totalWidth = cellWidth * columns + gap * (columns - 1);
    }

    // Logs the analytics events for a tapped item
    final void trackItemClick(ItemVO item) {
        // Events are logged in a fixed order: pack detail, third-party app, swimlane, then movie
        // or series detail, and several can fire for one tap.
        String eventName;
        // Without both names no source can be built, so nothing at all is logged; setSourceInfo
        // must run first.
        if (TextUtils.isEmpty(screenName) || TextUtils.isEmpty(sectionName))
            return;
        String source = screenName + "_" + sectionName;
        // Pack detail is logged only for PACKAGE items and only while
        // AppConfig.isNotificationEnabled is set.
        if (CarouselItemType.PACKAGE.getValue().equalsIgnoreCase(item.getItemType())
                && AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(EventNames.packDetailPage,
                    PackEvents.createPackNameBundle(ParamsBuilder.normalizeKey(item.getItemName()), source));
        }
        if (item.getIsExternalApp()) {
            String channelName;
            // For movie and series types the channel name falls back from channel to vendor code
            // to item name, taking the first non-empty one; other types use the item name
            // directly.
            if (CarouselItemType.MOVIE.getValue().equalsIgnoreCase(item.getItemType()) || CarouselItemType.MOVIES.getValue().equalsIgnoreCase(item.getItemType()) || CarouselItemType.TV_SERIES.getValue().equalsIgnoreCase(item.getItemType()) || CarouselItemType.SERIES.getValue().equalsIgnoreCase(item.getItemType())) {
                if (!TextUtils.isEmpty(item.getChannel())) {
                    channelName = item.getChannel();
                } else if (!TextUtils.isEmpty(item.getVendorCode())) {
                    channelName = item.getVendorCode();
                } else {
                    channelName = item.getItemName();
                }
            } else {
                channelName = item.getItemName();
            }
            Boolean isSubscribed = CommonUtils.isSubscribedTo(item.getPackages());
            String source3rd = screenName.equalsIgnoreCase(EventPrefix.homepagePrefix)
                    ? source
                    : screenName + "_" + sectionName;
            ParamsBuilder.getInstance().logEvent(EventNames.thirdPartyApp,
                    SubscriptionEvents.createThirdPartyBundle(source3rd, isSubscribed, channelName));
        }
        // The home screen uses the fixed homeSwimlanes name; any other screen gets its own name
        // plus swimlanesSuffix.
        eventName = screenName.equalsIgnoreCase(EventPrefix.homepagePrefix)
                ? EventNames.homeSwimlanes
                : screenName + EventPrefix.swimlanesSuffix;
        ParamsBuilder.getInstance().logEvent(eventName,
                LibraryEvents.createLibrarySwimlaneBundle(screenName, sectionName));
        // For channel items the source is stored in the static CastEvents.pendingSource rather
        // than logged here.
        if (CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(item.getItemType())) {
            CastEvents.pendingSource = screenName + "_" + sectionName;
        }
        // Detail events fire only for items that are not external apps; external ones were
        // reported as third-party above.
        if ((CarouselItemType.MOVIE.getValue().equalsIgnoreCase(item.getItemType()) || CarouselItemType.MOVIES.getValue().equalsIgnoreCase(item.getItemType())) && !item.getIsExternalApp()) {
            ParamsBuilder.getInstance().logEvent(EventNames.svodDetailPage,
                    AssetEvents.createEntryAssetBundle(screenName + "_" + sectionName, GenreKeys.movie, item.getItemName()));
        }
        if ((CarouselItemType.TV_SERIES.getValue().equalsIgnoreCase(item.getItemType()) || CarouselItemType.SERIES.getValue().equalsIgnoreCase(item.getItemType())) && !item.getIsExternalApp()) {
            ParamsBuilder.getInstance().logEvent(EventNames.svodDetailPage,
                    AssetEvents.createEntryAssetBundle(screenName + "_" + sectionName, GenreKeys.series, item.getItemName()));
        }
    }

    /**
     * Must be called before taps are tracked; if either name is empty, trackItemClick logs
     * nothing.
     */
    public void setSourceInfo(String screenName, String sectionName) {
        this.screenName = screenName;
        this.sectionName = sectionName;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the default view type is used, so every holder comes from the one
        // onCreateViewHolder path.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on onCreateViewHolder always returning an ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final HashMap<String, ItemVO> item = items.get(position);

        // populate item
        Logger.log("Adapter","Recyclerview Title: "+item.get("item1").getItemName());
        ViewGroup.LayoutParams paramsImg = itemViewHolder.poster.getLayoutParams();
        ViewGroup.LayoutParams paramsCell = itemViewHolder.placeholderLayout.getLayoutParams();

        // The ItemVO is kept as the tag for the click listener to read; the show-more branch below
        // may replace it.
        itemViewHolder.placeholderLayout.setTag(item.get("item1"));
        // A new listener holding this adapter is attached on every bind.
        itemViewHolder.placeholderLayout.setOnClickListener(new ItemClickListener(this));

        //setup imageview size
        paramsImg.width = imageWidth;
        paramsImg.height = imageHeight;
        ViewGroup.LayoutParams paramsTitle = itemViewHolder.titleLayout.getLayoutParams();
        paramsTitle.width = imageWidth;
        // The cell takes the full itemWidth while the poster and title are 4 dp narrower, leaving
        // that slack inside the cell.
        paramsCell.width = itemWidth;
        // EXTERNAL and PACKAGE cells are exactly the poster height, while other cells add 20 dp
        // for the title line; the casts require the poster to sit in a RelativeLayout.
        paramsCell.height =  (CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(item.get("item1").getItemType())||CarouselItemType.PACKAGE.getValue().equalsIgnoreCase(item.get("item1").getItemType())) ?((RelativeLayout.LayoutParams)paramsImg).height:((RelativeLayout.LayoutParams)paramsImg).height+DisplayUtils.dpToPx(context, 20);
        // Channel logos are fitted inside a fixed background colour; other posters are stretched
        // with FIT_XY and have their margins reset.
        if(CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(item.get("item1").getItemType())){
            itemViewHolder.poster.setBackgroundColor(ContextCompat.getColor(context, R.color.tv_channel_icon_bg));
            itemViewHolder.poster.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else{
            ((ViewGroup.MarginLayoutParams)paramsImg).setMargins(0, 0, 0, 0);
            itemViewHolder.poster.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Only the first cell sits flush at the start; each later cell gets spacing on its left,
        // matching the gaps counted in the constructor.
        if(position!=0){

            ((ViewGroup.MarginLayoutParams)paramsCell).setMargins(spacing, 0, 0, 0);
        }else{
            ((ViewGroup.MarginLayoutParams)paramsCell).setMargins(0, 0, 0, 0);
        }
        String imageUrl =item.get("item1").getItemIcon();
        // Show-more cells load no image because their poster is hidden below.
        if(!item.get("item1").isShowmore()) {
            Glide.with(context)
                    .load(imageUrl)
                    .into(itemViewHolder.poster);
        }
        itemViewHolder.titleView.setText(item.get("item1").getItemName());
        itemViewHolder.sourceView.setText(item.get("item1").getChannel());
        // The episode text is set only for the TVSERIES category; other items get an empty string,
        // so a reused view shows no old text.
        itemViewHolder.episodeView.setText(ContentType.TVSERIES.getValue().equals(item.get("item1").getCategory())?item.get("item1").getEpisodeName():"");

        // The badge is reset first because holders are reused. It is then shown for free items, or
        // for paid items when any subscribed package ID matches any of the item's packages,
        // ignoring case.
        itemViewHolder.subscribeIcon.setVisibility(View.GONE);
        if(showSubscribeState) {
            if (item.get("item1").getIsFree()) {
                itemViewHolder.subscribeIcon.setVisibility(View.VISIBLE);
            } else if (item.get("item1").getIsFree() == false && AppConfig.subscribedPackages.size() != 0) {
                for (SubscribedPackageInfoVO subscribedPackageInfoVO : AppConfig.subscribedPackages) {
                    for (String item_1 : item.get("item1").getPackages()) {
                        if (subscribedPackageInfoVO.getPackageId().equalsIgnoreCase(item_1)) {
                            itemViewHolder.subscribeIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams)itemViewHolder.titleView.getLayoutParams();
        // A visible badge gives the title a 20 dp right margin so the text stays clear of it.
        if(itemViewHolder.subscribeIcon.getVisibility()==View.VISIBLE){
            layoutParams.setMargins(0,0, DisplayUtils.dpToPx(context, 20),0);
        }else{
            layoutParams.setMargins(0,0,0,0);
        }
        if(item.get("item1").getSubscribedCategory()){
            itemViewHolder.categoryCheck.setVisibility(View.VISIBLE);
        }else{
            itemViewHolder.categoryCheck.setVisibility(View.GONE);
        }
        // Channel, external and package cells hide the title block here, but the later channel and
        // show-more blocks set it again.
        if( (CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(item.get("item1").getItemType()))||(CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(item.get("item1").getItemType()))||(CarouselItemType.PACKAGE.getValue().equalsIgnoreCase(item.get("item1").getItemType())) ){
            itemViewHolder.titleLayout.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) itemViewHolder.titleView.getLayoutParams();
        // These three types get a larger centred title and no source line; other types get a
        // smaller left-aligned title with the source shown.
        if(CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(item.get("item1").getItemType())||(CarouselItemType.PACKAGE.getValue().equalsIgnoreCase(item.get("item1").getItemType())||(CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(item.get("item1").getItemType())) )
                ){
            itemViewHolder.titleView.setTextSize(16);
            itemViewHolder.sourceLayout.setVisibility(View.GONE);
            titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }else{
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            itemViewHolder.sourceLayout.setVisibility(View.VISIBLE);
            itemViewHolder.sourceView.setVisibility(View.VISIBLE);
            itemViewHolder.titleView.setTextSize(12);
        }

        if(CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(item.get("item1").getItemType())||(CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(item.get("item1").getItemType()))||(CarouselItemType.PACKAGE.getValue().equalsIgnoreCase(item.get("item1").getItemType()))){
           itemViewHolder. titleRow.setVisibility(View.GONE);
        }else{
            itemViewHolder. titleRow.setVisibility(View.VISIBLE);
        }
        // Channel cells show the current program title in the episode view, falling back to the
        // item name when CommonUtils returns an empty title.
        if(CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(item.get("item1").getItemType())){
            String title = CommonUtils.getProgramTitle(item.get("item1").getItemId());
            if(TextUtils.isEmpty(title)){
                title=item.get("item1").getItemName();
            }
            itemViewHolder.episodeView.setTextSize(12);
            // A TextView must be selected before a marquee ellipsize, if the layout sets one, will
            // scroll.
            itemViewHolder.episodeView.setSelected(true);
            itemViewHolder.episodeView.setText(title);
            itemViewHolder.sourceLayout.setVisibility(View.VISIBLE);
            itemViewHolder.titleLayout.setVisibility(View.VISIBLE);
            itemViewHolder.sourceView.setVisibility(View.GONE);
            itemViewHolder.titleRow.setVisibility(View.GONE);
        }

        // The dot is shown only for TVSERIES items, alongside the episode name.
        itemViewHolder.dotView.setVisibility(ContentType.TVSERIES.getValue().equals(item.get("item1").getCategory())?View.VISIBLE:View.GONE);

        // This block runs last, so its visibility settings for the title block and poster override
        // those made above.
        if(item.get("item1").isShowmore()){
            itemViewHolder.showmoreLayout.setVisibility(View.VISIBLE);
            itemViewHolder.titleLayout.setVisibility(View.GONE);
            itemViewHolder.poster.setVisibility(View.GONE);
            // Taps on a show-more cell open its package item rather than the cell's own ItemVO.
            itemViewHolder.placeholderLayout.setTag(item.get("item1").getItsPackageItem());
            // The 35 dp icon and 12 sp text apply only when AppConfig.isRefreshRequired is false;
            // otherwise the layout's own sizes remain.
            if(!AppConfig.isRefreshRequired) {
                ViewGroup.LayoutParams showmoreIconParams = itemViewHolder.showmoreIcon.getLayoutParams();
                showmoreIconParams.height = DisplayUtils.dpToPx(context, 35);
                showmoreIconParams.width = DisplayUtils.dpToPx(context, 35);
                itemViewHolder.showmoreText.setTextSize(12);
            }
        }else{
            itemViewHolder.showmoreLayout.setVisibility(View.GONE);
            itemViewHolder.titleLayout.setVisibility(View.VISIBLE);
            itemViewHolder.poster.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the sizes that matter are set on the child views in
        // onBindViewHolder.
        View itemView = inflater.inflate(R.layout.movieitem_new, null);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder instanceof ItemViewHolder){
            // Clearing cancels any pending Glide load, so a reused cell does not receive the
            // previous item's image.
            Glide.clear(((ItemViewHolder) holder).poster);
        }
    }

    /**
     * Looks up the views of movieitem_new once per holder so binding need not search the tree
     * again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public ImageView subscribeIcon;
        public ImageView categoryCheck;
        public ImageView showmoreIcon;
        public TextView  titleView;
        public TextView  sourceView;
        public TextView  episodeView;
        public TextView  showmoreText;
        public View  dotView;
        public RelativeLayout placeholderLayout;
        public LinearLayout titleLayout;
        public LinearLayout sourceLayout;
        public FrameLayout showmoreLayout;
        public RelativeLayout titleRow;


        public ItemViewHolder (View containerView) {
            super(containerView);

            poster = (ImageView) containerView.findViewById(R.id.img_poster);
            subscribeIcon = (ImageView) containerView.findViewById(R.id.img_subscribe);
            showmoreIcon = (ImageView) containerView.findViewById(R.id.img_showmore);
            categoryCheck = (ImageView) containerView.findViewById(R.id.img_category_check);
            titleView = (TextView) containerView.findViewById(R.id.txt_title);
            sourceView = (TextView) containerView.findViewById(R.id.txt_source);
            episodeView = (TextView) containerView.findViewById(R.id.txt_episode);
            showmoreText =  (TextView) containerView.findViewById(R.id.tv_showmore2);
            placeholderLayout = (RelativeLayout) containerView.findViewById(R.id.rl_placeholder);
            titleLayout = (LinearLayout) containerView.findViewById(R.id.ll_title);
            sourceLayout = (LinearLayout) containerView.findViewById(R.id.ll_source);
            dotView = containerView.findViewById(R.id.v_dot);
            titleRow = containerView.findViewById(R.id.rl_title);
            showmoreLayout = containerView.findViewById(R.id.fl_showmore);
        }

    }

}
