/*
 * Lays out a grid of ItemVO posters whose cell size is computed once in the constructor, from the
 * screen width, the column count and the size mode, and then reused for every cell. getView loads
 * each poster through Glide and shows or hides the title and source rows by item type. For a
 * channel it replaces the episode line with the current program title. It decides the subscription
 * badge from the free flag, the subscribedOnly switch and the shared AppConfig.subscribedPackages
 * list. Taps go to one shared ItemPlayClickListener, and the item is stored under image_tag on the
 * placeholder.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.ViewFinder;
import com.fennofen.play.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ItemGridAdapter extends BaseAdapter {
    private final List<ItemVO> items;
    Context context;
    private int columnCount = 2;
    private int sizeMode = 0;
    private View.OnClickListener posterClickListener = new ItemPlayClickListener(this);
    private int itemWidth, itemHeight, spacing;
    /**
     * When this is true, the badge is hidden on every cell, whatever the item's packages are.
     */
    private boolean subscribedOnly;

    /**
     * columnCount must be at least 1. Width is AppConfig.screenWidth minus 10dp on each side and 6dp
     * between columns, split evenly. At 3 px per dp with 1080, two columns give (1080 - 60 - 18) /
     * 2 = 501.
     */
    public ItemGridAdapter(Context context, List<ItemVO> items, int columnCount, int sizeMode, boolean subscribedOnly){
        this.items = items;
        this.context = context;
        this.columnCount = columnCount;
        this.sizeMode = sizeMode;
        this.subscribedOnly = subscribedOnly;
        spacing = DisplayUtils.dpToPx(this.context, 6);
        // The width is the same in both modes and only the height rule differs. Mode 0 divides by
        // highScaleFactor, and any other value multiplies by lowScaleFactor. Both results are
        // truncated to int.
        if(sizeMode == 0){
            itemWidth = (AppConfig.screenWidth - DisplayUtils.dpToPx(this.context, 10) * 2 - (columnCount - 1) * spacing) / columnCount;
            itemHeight = (int)(itemWidth / AppConfig.highScaleFactor);
        }else{
            itemWidth = (AppConfig.screenWidth - DisplayUtils.dpToPx(this.context, 10) * 2 - (columnCount - 1) * spacing) / columnCount;
            itemHeight = (int)(itemWidth * AppConfig.lowScaleFactor);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, so the texts, size, tag and listener below are
        // rewritten on each call.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.viewall_item_phone, null);
        }
        ItemVO item = items.get(position);
        ImageView posterImgView = (ImageView)ViewFinder.findCachedView(convertView, R.id.img_poster);
        ImageView subscribeImgView = (ImageView)ViewFinder.findCachedView(convertView, R.id.img_subscribe);
        TextView titleTxtView = (TextView)ViewFinder.findCachedView(convertView, R.id.txt_title);
        TextView sourceTxtView = (TextView)ViewFinder.findCachedView(convertView, R.id.txt_source);
        TextView episodeTxtView = (TextView)ViewFinder.findCachedView(convertView, R.id.txt_episode);
        RelativeLayout placeholderImgView = (RelativeLayout)ViewFinder.findCachedView(convertView, R.id.rl_placeholder);
        LinearLayout titleLayout = (LinearLayout)ViewFinder.findCachedView(convertView, R.id.ll_title);
        LinearLayout sourceLayout = (LinearLayout)ViewFinder.findCachedView(convertView, R.id.ll_source);
        View dot = ViewFinder.findCachedView(convertView, R.id.v_dot);
        posterImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        titleTxtView.setText(item.getItemName());
        sourceTxtView.setText(item.getChannel());
        episodeTxtView.setText(item.getEpisodeName());
        // The item goes on the placeholder rather than the poster because the placeholder is the
        // view that receives the click listener.
        placeholderImgView.setTag(R.id.image_tag, item);
        placeholderImgView.setOnClickListener(posterClickListener);
        // The poster's parent must be a RelativeLayout for this cast. Writing the cached width and
        // height gives every cell the same size whatever image Glide loads.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) posterImgView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        posterImgView.setLayoutParams(params);
        Glide.with(context).load(item.getItemIcon()).into(posterImgView);

        titleLayout.getLayoutParams().width = itemWidth;
        // Channel, external and package items show only artwork: this check drops the title row,
        // and the next one enlarges the title text and drops the source row. The matches ignore
        // case, and a null item type matches none of the three.
        if(AppConfig.CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(item.getItemType()) ||
                AppConfig.CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(item.getItemType()) ||
                AppConfig.CarouselItemType.PACKAGE.getValue().equalsIgnoreCase(item.getItemType())) {
            titleLayout.setVisibility(View.GONE);
        }else{
            titleLayout.setVisibility(View.VISIBLE);
        }
        if(AppConfig.CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(item.getItemType()) ||
                AppConfig.CarouselItemType.PACKAGE.getValue().equalsIgnoreCase(item.getItemType()) ||
                AppConfig.CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(item.getItemType())){
            titleTxtView.setTextSize(16);
            sourceLayout.setVisibility(View.GONE);
        }else{
            titleTxtView.setTextSize(12);
            sourceLayout.setVisibility(View.VISIBLE);
        }
        if(AppConfig.CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(item.getItemType())){
            // A channel's episode line shows its current program title from
            // CommonUtils.getProgramTitle, falling back to the item name when that title is empty.
            // Other items keep the episode name set above.
            String programTitle = CommonUtils.getProgramTitle(item.getItemId());
            programTitle = TextUtils.isEmpty(programTitle) ? item.getItemName() : programTitle;
            episodeTxtView.setTextSize(12);
            episodeTxtView.setText(programTitle);
        }

        // The category match is case-sensitive, unlike the item-type checks above.
        if(AppConfig.ContentType.MOVIES.getValue().equals(item.getCategory())) {
            dot.setVisibility(View.GONE);
        }
        // Badge shows for free items and items in one of the subscribed packages
        if(!subscribedOnly){
            if(item.getIsFree()){
                subscribeImgView.setVisibility(View.VISIBLE);
                return convertView;
            }
            if(item.getIsFree()){
                return convertView;
            }
            // An empty subscribed list falls through to the hide at the end. Otherwise the badge
            // is hidden first, then shown if any subscribed package id equals any id in
            // item.getPackages(), ignoring case. getPackages() must not be null, and every pair is
            // checked without stopping early. For example, subscribed {A, B} and item packages {b}
            // show the badge.
            if (AppConfig.subscribedPackages.size() != 0) {
                subscribeImgView.setVisibility(View.GONE);

                for(PackageInfoVO subscribedPackage : AppConfig.subscribedPackages){
                    for(String packageId : item.getPackages()){
                        if(subscribedPackage.getPackageId().equalsIgnoreCase(packageId)) {
                            subscribeImgView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return convertView;
            }
        }
        // This is reached when subscribedOnly is set, free or not, or when a non-free item meets
        // an empty subscribed list.
        subscribeImgView.setVisibility(View.GONE);
        return convertView;
    }
}
