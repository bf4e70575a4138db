/*
 * Shows each SubPageVO as a row holding its name, its image type in upper case, a view-all link
 * and a horizontal RecyclerView of its items built with GenreItemAdapter. Each getView call
 * recomputes columnCount and itemWidth for its row, wraps each item in its own map, and sets the
 * inner column count and orientation from the orientation of the row's first item. View-all taps
 * go to PackageViewAllClickListener, which gets the SubPageVO from the tag. columnCount and
 * itemWidth are fields that every getView call overwrites, so their values belong to the last row
 * bound.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.AppConfig.CarouselItemType;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.ViewFinder;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackageGenreAdapter extends BaseAdapter {
    private final List<SubPageVO> subPages;


    /**
     * Left package-private so the click listeners can reach the context through the adapter.
     */
    Context context;
    private int itemWidth;
    private int itemHeight;

    // space between item icons
    private int spacing;

    /**
     * Holds the count for the row bound last; getView sets it to 6 for MOVIES rows and 5 for all
     * others.
     */
    private int columnCount = 5;
    private View.OnClickListener itemClickListener = new PackageGenreItemClickListener(this);
    private View.OnClickListener viewAllClickListener = new PackageViewAllClickListener(this);


    public PackageGenreAdapter(Context context, List<SubPageVO> subPages) {
        this.subPages = subPages;
        this.context = context;

        spacing = DisplayUtils.dpToPx(context, 6f);
        int totalWidth = (AppConfig.screenWidth - (DisplayUtils.dpToPx(context, 10f) * 2));
        int totalSpacing = (this.columnCount - 1) * spacing;

        itemWidth = (int) ((totalWidth - totalSpacing) / this.columnCount);
        // itemHeight is derived here from the 5-column width and getView never recomputes it, so
        // 6-column rows keep this height.
        itemHeight = (int) (itemWidth / 1.7);
    }

    /**
     * Builds a full-width list of the given height with a horizontal LinearLayoutManager; getView
     * then swaps in a manager of its own.
     */
    private RecyclerView createRecyclerView(int height) {
        RecyclerView itemsList = new RecyclerView(context);
        itemsList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        LinearLayoutManager ohTwoLayoutManager = new LinearLayoutManager(context);
        ohTwoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemsList.setLayoutManager(ohTwoLayoutManager);
        return itemsList;
    }


    /**
     * Splits the list into maps of up to itemsInEachRow entries keyed "item1", "item2" and so on.
     * Example: 5 items with 2 per row give [{item1, item2}, {item1, item2}, {item1}]. An empty
     * list gives an empty result, and itemsInEachRow must be above zero for the modulo to work.
     */
    private List<HashMap<String, ItemVO>> groupItems(ArrayList<ItemVO> list, int itemsInEachRow) {
        HashMap<String, ItemVO> item = null;
        List<HashMap<String, ItemVO>> group = new ArrayList<HashMap<String, ItemVO>>();
        int m = 1;

        for (int itemIndex = 0; itemIndex < list.size(); itemIndex++) {
            // Index 0 always starts a map, so item is never null when put runs, and m restarts the
            // keys at "item1" for each map.
            if (itemIndex % itemsInEachRow == 0) {
                item = new HashMap<String, ItemVO>();
                group.add(item);
                m = 1;
            }
            item.put("item" + m, list.get(itemIndex));
            m++;
           }
        return group;

    }

    @Override
    public int getCount() {
        return subPages.size();
    }

    @Override
    public Object getItem(int position) {
        return subPages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0; // todo understand the use of it
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        RecyclerView itemsList = null;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.package_genre_item, null);
        }

        LinearLayout gl_genre = (LinearLayout)ViewFinder.findCachedView(view, R.id.gl_genre);
        TextView tvPackName = (TextView)ViewFinder.findCachedView(view, R.id.tv_pack_name);
        TextView tvPackGenre = (TextView)ViewFinder.findCachedView(view, R.id.tv_pack_genre);
        TextView tvPackViewAll = (TextView)ViewFinder.findCachedView(view, R.id.tv_view_all);
        LinearLayout llInstructionPack = (LinearLayout)ViewFinder.findCachedView(view, R.id.ll_instruction_pack);

        final SubPageVO subPageVO = subPages.get(position);

        llInstructionPack.setVisibility(View.GONE);

        tvPackName.setText(subPageVO.getSubPageName());
        // A null image type shows as an empty string instead of failing on toUpperCase.
        tvPackGenre.setText(subPageVO.getSubPageImageType() != null ? subPageVO.getSubPageImageType().toUpperCase() : "");

        // The view-all listener reads the SubPageVO back from this plain tag.
        tvPackViewAll.setTag(subPageVO);
        tvPackViewAll.setOnClickListener(viewAllClickListener);

        if (CarouselItemType.MOVIES.getValue().equalsIgnoreCase(subPageVO.getSubPageImageType())) {
            this.columnCount = 6;
        } else {
            this.columnCount = 5;
        }

        int totalWidth = (AppConfig.screenWidth - (DisplayUtils.dpToPx(context, 10f) * 2));
        int totalSpacing = (this.columnCount - 1) * spacing;

        // Example: with 1020 px usable, 18 px spacing and 6 columns, itemWidth = (1020 - 90) / 6 =
        // 155.
        itemWidth = (int) ((totalWidth - totalSpacing) / this.columnCount);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        layoutParams.rightMargin = spacing;

        LinearLayout.LayoutParams layoutParams2 =
                new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
        layoutParams2.width = itemWidth;
        layoutParams2.height = itemHeight;

        // A recycled view still holds the previous row's RecyclerView, and clearing it stops lists
        // from piling up.
        gl_genre.removeAllViews();
        final LinearLayoutManager ohTwoManager = new LinearLayoutManager(context);
        ohTwoManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        Log.d("dbg", "categoryVO5 :  " + subPageVO.getSubPageImageType());
        if (subPageVO.getItemVOArrayList() != null && !subPageVO.getItemVOArrayList().isEmpty()) {
            // One item per map, so each map holds just "item1" and the result has one map per
            // item.
            List<HashMap<String, ItemVO>> itemRowList = groupItems(subPageVO.getItemVOArrayList(), 1);

            ItemVO itemVO = (ItemVO) subPageVO.getItemVOArrayList().get(0);
            Log.d("dbg", "PackageGenrePackAdapter AssetType" + itemVO.getAssetType() + ", ItemType" + itemVO.getItemType() + ", vendor" + itemVO.getVendorCode());
            // These locals hide the fields of the same name and only configure GenreItemAdapter:
            // portrait rows get 7 columns laid out vertically, landscape rows 5 columns laid out
            // horizontally.
            int columnCount = 7;
            int orientation = LinearLayoutManager.VERTICAL;
            int gap = -20;

                if ("landscape".equalsIgnoreCase(CommonUtils.getOrientation(itemVO.getItemType(), itemVO.getVendorCode(), true))) {
                    columnCount = 5;
                    orientation = LinearLayoutManager.HORIZONTAL;
                }

            GenreItemAdapter ohTwoAdapter = new GenreItemAdapter(context, itemRowList, columnCount, orientation, gap);
            ohTwoAdapter.setSourceInfo(subPageVO.getAnalyticsPageName(), subPageVO.getAnalyticsSwimlaneName());

            // The static GenreItemAdapter.totalWidth is passed in as the list's height.
            itemsList = createRecyclerView(GenreItemAdapter.totalWidth);
            // Replaces the manager that createRecyclerView set with this new horizontal one.
            itemsList.setLayoutManager(ohTwoManager);
            itemsList.setHasFixedSize(true);
            itemsList.setAdapter(ohTwoAdapter);

        }

        // itemsList stays null when the sub-page has no items, so that row shows only its header
        // texts.
        if (itemsList != null) {
            gl_genre.addView(itemsList);
        }

        return view;
    }
}
