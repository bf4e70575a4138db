/*
 * Shows a flat list of ItemVO entries as poster cells. The constructor reads the orientation from
 * the first item, picks a column count from that orientation and AppConfig.isRefreshRequired, and
 * works out a poster width from the screen width. getView reuses or inflates a cell, sizes the
 * poster and its placeholder, loads the icon with Glide, and shows or hides the title, source and
 * dot views by item type and category. Every poster shares one PackageItemClickListener, which
 * finds the item in the tag stored under R.id.image_tag. The sizing fields are set only in the
 * constructor and are read by every getView call.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.AppConfig.CarouselItemType;
import com.fennofen.mioott.util.AppConfig.ContentType;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.ViewFinder;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

public class PackageDetailAdapter extends BaseAdapter {

    /**
     * Left package-private so PackageItemClickListener can read adapter.context when a poster is
     * clicked.
     */
    Context context;


    // space between item icons
    private int spacing;

    private final List<ItemVO> items;
    private int itemWidth;
    private int itemHeight;

    private int columnCount = 2;
    private List<String> pageNames;

    /**
     * Stays "landscape" when items is null or empty, because only a first item can replace it.
     */
    String orientation = "landscape";


    /**
     * One listener serves every cell; the clicked item comes from the view's tag, not from the
     * listener.
     */
    private View.OnClickListener itemClickListener = new PackageItemClickListener(this);


    public PackageDetailAdapter(Context context, List<ItemVO> items, String pageName, int foo) {
        this.items = items;
        this.context = context;

        if (items != null && !items.isEmpty()) {
            ItemVO itemVO = items.get(0);
            Log.d("dbg", "PackageDetailAdapterPhone AssetType" + itemVO.getAssetType() + ", ItemType" + itemVO.getItemType() + ", vendor" + itemVO.getVendorCode());
            // Only the first item decides the orientation, and that orientation then applies to
            // every cell.
            orientation = CommonUtils.getOrientation(itemVO.getItemType(), itemVO.getVendorCode(), true);
        }

        // Columns are landscape 2, or 5 when isRefreshRequired is set; portrait 3, or 7 when it is
        // set.
        if ("landscape".equalsIgnoreCase(orientation)) {

            if (!AppConfig.isRefreshRequired) {
                columnCount = 2;
            } else {
                columnCount = 5;
            }
        } else {
            if (AppConfig.isRefreshRequired) {
                columnCount = 7;
            } else {
                columnCount = 3;
            }
        }



        spacing = DisplayUtils.dpToPx(context, 6f);
        // The usable width is AppConfig.screenWidth less 10dp padding on each side. Gaps sit only
        // between columns, so there are columnCount - 1 of them.
        int totalWidth = (AppConfig.screenWidth - (DisplayUtils.dpToPx(context, 10f) * 2));
        int totalSpacing = (columnCount - 1) * spacing;

        // Example with 3 px per dp and a 1080 px screen at 5 columns: totalWidth 1080 - 60 = 1020,
        // spacing 4 * 18 = 72, itemWidth (1020 - 72) / 5 = 189 after integer division, itemHeight
        // 189 / 1.7 truncated to 111.
        itemWidth = (int) ((totalWidth - totalSpacing) / columnCount);
        itemHeight = (int) (itemWidth / 1.7);


        pageNames = new ArrayList<>();
        pageNames.add(pageName);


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
        return 0; // todo understand the use of it
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        // Each visibility, gravity and title size below is set in both branches, so a recycled
        // cell does not keep the previous item's layout.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.package_detail_item_phone, null);
        }

        final ItemVO itemVO = items.get(position);


        ImageView imgPoster = (ImageView) ViewFinder.findCachedView(view, R.id.img_poster);
        TextView txtPackTitle = (TextView) ViewFinder.findCachedView(view, R.id.txt_title);
        TextView txtPackSource = (TextView) ViewFinder.findCachedView(view, R.id.txt_source);
        TextView txtEpisode = (TextView) ViewFinder.findCachedView(view, R.id.txt_episode);
        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findCachedView(view, R.id.rl_placeholder);
        LinearLayout llTitleLayout = (LinearLayout) ViewFinder.findCachedView(view, R.id.ll_title);
        LinearLayout llSourceLayout = (LinearLayout) ViewFinder.findCachedView(view, R.id.ll_source);
        View vDot = ViewFinder.findCachedView(view, R.id.v_dot);

        RelativeLayout.LayoutParams posterLayoutParam = (RelativeLayout.LayoutParams) imgPoster.getLayoutParams();
        posterLayoutParam.width = itemWidth;
        posterLayoutParam.height = itemHeight;
        double orientationDouble;
        // Landscape height is width / highScaleFactor and portrait height is width *
        // lowScaleFactor, truncated to int; this replaces the itemHeight assigned just above.
        if ("landscape".equalsIgnoreCase(orientation)) {
            orientationDouble = posterLayoutParam.width / AppConfig.highScaleFactor;
        } else {
            orientationDouble = posterLayoutParam.width * AppConfig.lowScaleFactor;
        }
        posterLayoutParam.height = (int) orientationDouble;
        imgPoster.setLayoutParams(posterLayoutParam);

        // PackageItemClickListener reads the item back from this key, so the key must match there.
        imgPoster.setTag(R.id.image_tag, itemVO);
        imgPoster.setOnClickListener(itemClickListener);

        Glide.with(context).load(itemVO.getItemIcon()).into(imgPoster);

        RelativeLayout.LayoutParams relativeLayoutLayoutParam = (RelativeLayout.LayoutParams)
                relativeLayout.getLayoutParams();
        relativeLayoutLayoutParam.width = posterLayoutParam.width;
        // The placeholder takes the poster's final width and is 15dp taller than the poster.
        relativeLayoutLayoutParam.height = posterLayoutParam.height + DisplayUtils.dpToPx(context, 15f);
        relativeLayout.setLayoutParams(relativeLayoutLayoutParam);

        txtPackTitle.setText(itemVO.getItemName());
        txtPackSource.setText(itemVO.getChannel());
        txtEpisode.setText(itemVO.getEpisodeName());

        // CHANNEL and EXTERNAL items hide the whole title row; type matching ignores case.
        if (CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(itemVO.getItemType()) || CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(itemVO.getItemType())) {
            llTitleLayout.setVisibility(View.GONE);
        } else {
            llTitleLayout.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams llTitle = (LinearLayout.LayoutParams) txtPackTitle.getLayoutParams();

        // CHANNEL, PACKAGE and EXTERNAL use a centred 16sp title and hide the source row; every
        // other type gets a left-aligned 12sp title and shows the source.
        if (CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(itemVO.getItemType()) ||
                CarouselItemType.PACKAGE.getValue().equalsIgnoreCase(itemVO.getItemType()) ||
                CarouselItemType.EXTERNAL.getValue().equalsIgnoreCase(itemVO.getItemType())) {
            txtPackTitle.setTextSize(16);
            llSourceLayout.setVisibility(View.GONE);
            llTitle.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            llTitle.gravity = Gravity.LEFT;
            llSourceLayout.setVisibility(View.VISIBLE);
            txtPackTitle.setTextSize(12);
        }

        // For channels the episode line shows the current program title for the item id.
        // TextUtils.isEmpty also treats null as empty, so a missing title falls back to the item
        // name.
        if (CarouselItemType.CHANNEL.getValue().equalsIgnoreCase(itemVO.getItemType())) {

            String program = CommonUtils.getProgramTitle(itemVO.getItemId());
            if (TextUtils.isEmpty(program)) {
                program = itemVO.getItemName();
            }

            txtEpisode.setTextSize(12);
            txtEpisode.setText(program);
        }

        // Only the TVSERIES category shows the dot. The match is case-sensitive, and a null
        // category hides the dot.
        if (ContentType.TVSERIES.getValue().equals(itemVO.getCategory())) {
            vDot.setVisibility(View.VISIBLE);
        } else {
            vDot.setVisibility(View.GONE);
        }

        return view;
    }
}
