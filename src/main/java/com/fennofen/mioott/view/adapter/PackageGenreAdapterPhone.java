/*
 * Lists SubPageVO packages on phones, one row per package, each with a heading, a view-all link
 * and a horizontal strip of the package's items. getView fills a recycled or newly inflated row
 * and tags the view-all link with its SubPageVO for ViewAllClickListener. It picks the column
 * count from the sub-page's image type, then wraps the items in a GenreItemAdapter inside a new
 * horizontal RecyclerView. columnCount, itemPadding and itemWidth are fields rewritten on each
 * getView call, so they hold the values of the row bound last.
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

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.ViewFinder;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackageGenreAdapterPhone extends BaseAdapter {
    private final List<SubPageVO> pages;
    /**
     * Package-private so ViewAllClickListener can use it for analytics and for starting the
     * view-all activity.
     */
    Context context;
    private int columnCount = 2;
    private int itemPadding = 4;

    private int gutter;
    private int itemWidth;
    private View.OnClickListener itemClickListener = new PackageSubItemClickListener(this);
    private View.OnClickListener viewAllListener = new ViewAllClickListener(this);

    public PackageGenreAdapterPhone(Context context, List<SubPageVO> pages) {
        this.pages = pages;
        this.context = context;
        // Space between columns in pixels, used in the itemWidth formula; 6dp is 18px at 3x
        // density.
        this.gutter = DisplayUtils.dpToPx(this.context, 6.0F);
    }

    /**
     * Builds a full-width RecyclerView of the given pixel height with a horizontal
     * LinearLayoutManager; getView replaces that manager with its own right after.
     */
    private RecyclerView createRecyclerView(int height) {
        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        recyclerView.setLayoutParams(lp);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }

    /**
     * Groups items into maps of at most pageSize entries keyed item1, item2 and so on, restarting
     * the numbering in each map. Example: five items with pageSize 2 give {item1,item2},
     * {item1,item2}, {item1}. An empty list gives an empty result, and pageSize must be positive
     * because the modulo throws on zero.
     */
    private List<HashMap<String, ItemVO>> splitIntoPages(ArrayList<ItemVO> items, int pageSize) {
        List<HashMap<String, ItemVO>> pages = new ArrayList<HashMap<String, ItemVO>>();
        HashMap<String, ItemVO> page = new HashMap<String, ItemVO>();
        int number = 1;
        for (int i = 0; i < items.size(); i++) {
            if (i % pageSize == 0) {
                page = new HashMap<String, ItemVO>();
                pages.add(page);
                number = 1;
            }
            String key = "item" + number++;
            page.put(key, items.get(i));
        }
        return pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.package_genre_item_phone, null);
        }

        LinearLayout heading = (LinearLayout) ViewFinder.findCachedView(rootView, R.id.gl_genre);
        TextView tv_pack_name = (TextView) ViewFinder.findCachedView(rootView, R.id.tv_pack_name);
        TextView tv_pack_category = (TextView) ViewFinder.findCachedView(rootView, R.id.tv_pack_genre);
        TextView tv_view_all = (TextView) ViewFinder.findCachedView(rootView, R.id.tv_view_all);

        LinearLayout ll_close = (LinearLayout) ViewFinder.findCachedView(rootView, R.id.ll_instruction_pack);
        // The instruction panel is hidden on every row, including recycled ones.
        ll_close.setVisibility(View.GONE);

        SubPageVO subPage = this.pages.get(position);

        tv_pack_name.setText(subPage.getSubPageName());
        tv_pack_category.setText(subPage.getSubPageImageType() == null ? "" : subPage.getSubPageImageType());
        // ViewAllClickListener reads this tag back to know which package was tapped.
        tv_view_all.setTag(subPage);
        tv_view_all.setOnClickListener(this.viewAllListener);

        if (AppConfig.CarouselItemType.MOVIES.getValue().equalsIgnoreCase(subPage.getSubPageImageType())) {
            columnCount = 3;
        } else {
            columnCount = 2;
        }
        // Gives 6 for three columns and 4 for two.
        itemPadding = columnCount * 2;

        int totalWidth = AppConfig.screenWidth - 2 * DisplayUtils.dpToPx(context, 10.0F);
        // Integer division. Example: screenWidth 1080 at 3x density gives 10dp = 30px and gutter
        // 18px. With 3 columns, (1020 - 36) / 3 = 328.
        this.itemWidth = (totalWidth - (columnCount - 1) * gutter) / columnCount;

        // Clears the strip added when this row view was last bound; otherwise a recycled row would
        // stack a second RecyclerView under the first.
        heading.removeAllViews();
        RecyclerView rowlayout;

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        Log.d("gyy", "categoryVO5 :  " + subPage.getSubPageImageType());
        // With a null or empty item list, heading stays empty and no strip is created.
        if (subPage.getItemVOArrayList() != null && !subPage.getItemVOArrayList().isEmpty()) {
            // Page size 1 wraps each item in its own map under the key item1.
            List<HashMap<String, ItemVO>> itemsPerRow = splitIntoPages(subPage.getItemVOArrayList(), 1);

            int noItemsPerRow = 3;
            int noSideMagin = 1;
            ItemVO itemVO = subPage.getItemVOArrayList().get(0);
            Log.d("gyy", "PackageGenrePackAdapterPhone AssetType" + itemVO.getAssetType() + ", ItemType" + itemVO.getItemType() + ", vendor" + itemVO.getVendorCode());
            // The first item alone decides the layout of the whole strip: landscape gives two
            // items per row and no side margin, anything else three items and a side margin of 1.
            String orientation = CommonUtils.getOrientation(itemVO.getItemType(), itemVO.getVendorCode(), true);
            if ("landscape".equalsIgnoreCase(orientation)) {
                noItemsPerRow = 2;
                noSideMagin = 0;
            }

            GenreItemAdapter adapter = new GenreItemAdapter(context, itemsPerRow, noItemsPerRow, noSideMagin, -20);
            adapter.setSourceInfo(subPage.getAnalyticsPageName(), subPage.getAnalyticsSwimlaneName());
            rowlayout = createRecyclerView(GenreItemAdapter.totalWidth);
            rowlayout.setLayoutManager(layoutManager);
            rowlayout.setAdapter(adapter);
        } else {
            rowlayout = null;
        }

        if (rowlayout != null) heading.addView(rowlayout);
        return rootView;
    }
}
