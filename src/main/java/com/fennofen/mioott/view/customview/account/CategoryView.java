/*
 * Builds one horizontally scrolling swimlane for a sub-page, all from the constructor: setupView
 * inflates a title row with an optional "view all" link, then feeds the sub-page's items to a
 * GenreItemAdapter inside a RecyclerView. The first item alone decides whether the whole lane uses
 * the landscape or portrait layout. setupView must run before addView, because it is what fills
 * categoryView.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.view.adapter.GenreItemAdapter;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryView extends LinearLayout {

    /**
     * Only the getter and setter use this list; setupView never reads it.
     */
    private ArrayList<SubPageVO> subPageVOList;
    private SubPageVO subPage;
    private LinearLayout contentLayout;
    private View categoryView;
    /**
     * This is the manager the lane uses; it replaces the one that createRecyclerView attaches.
     */
    private LinearLayoutManager layoutManager;
    private GenreItemAdapter adapter;
    Context context;
    private boolean showTitle;
    private boolean showViewAll;

    public CategoryView(Context context, SubPageVO subPage, boolean showTitle, boolean showViewAll) {
        super(context);
        this.subPage = subPage;
        this.context = context;
        this.showTitle = showTitle;
        this.showViewAll = showViewAll;

        setupView();

        addView(categoryView);
    }

    /**
     * The view's height is fixed at itemHeight pixels and its width fills the parent.
     */
    private RecyclerView createRecyclerView(int itemHeight) {
        RecyclerView recyclerView = new RecyclerView(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        recyclerView.setLayoutParams(lp);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);

        return recyclerView;
    }

    // Splits the items into rows of columnCount, each row keyed "item1", "item2", ...
    private List<HashMap<String, ItemVO>> groupItems(ArrayList<ItemVO> itemVoList, int columnCount) {
        List<HashMap<String, ItemVO>> groupedItemList = new ArrayList<>();

        HashMap<String, ItemVO> rowItem = new HashMap<>();

        int itemNumber = 1;

        // A null or empty item list yields an empty row list. columnCount must be positive,
        // because zero makes the modulo throw ArithmeticException on the first item.
        for (int i=0; itemVoList != null && i< itemVoList.size(); i++) {
            // Example with columnCount 2 and five items: rows {item1, item2}, {item1, item2},
            // {item1}.
            if (i % columnCount == 0) {
                rowItem = new HashMap<>();
                groupedItemList.add(rowItem);
                itemNumber = 1;
            }

            rowItem.put("item" + itemNumber, itemVoList.get(i));
            itemNumber++;
        }

        return groupedItemList;
    }

    private void setupView() {

        // It is inflated with no parent, so the root's XML layout params are dropped and are set
        // by hand further down.
        categoryView = LayoutInflater.from(context).inflate(R.layout.category_view, null);

        Log.d("gyy", "categoryVO getSubPageName: " + subPage.getSubPageName());

        TextView txtCategory = (TextView) categoryView.findViewById(R.id.txt_category);
        LinearLayout llTitle = (LinearLayout) categoryView.findViewById(R.id.ll_title);
        TextView txtViewAll = (TextView) categoryView.findViewById(R.id.txt_viewall);
        contentLayout = (LinearLayout) categoryView.findViewById(R.id.ll_content);

        if (showViewAll) {
            txtViewAll.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the link's space in the title row, while a hidden title uses GONE
            // and takes no space.
            txtViewAll.setVisibility(INVISIBLE);
        }

        categoryView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        txtViewAll.setOnClickListener(new OpenMyAccountClickListener(this));

        txtCategory.setText(subPage.getSubPageName());

        if (showTitle) {
            llTitle.setVisibility(VISIBLE);
        } else {
            llTitle.setVisibility(GONE);
        }

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        boolean isFirstImageBig = "First Image Big".equals(subPage.getSubPageImageType());
        boolean is2Rows = isFirstImageBig && "2".equals(subPage.getSubPageNoOfRows());

        // This default holds when the sub-page has no items, so an empty lane gets the two-column
        // landscape setup.
        String itemType = "landscape";

        if (subPage.getItemVOArrayList() != null && !subPage.getItemVOArrayList().isEmpty()) {
            ItemVO itemVO = subPage.getItemVOArrayList().get(0);
            Log.d("gyy", "AssetType" + itemVO.getAssetType() + ", ItemType" + itemVO.getItemType() + ", vendor" + itemVO.getVendorCode());
            // Only the first item is checked, so mixed lanes follow that item's orientation.
            itemType = CommonUtils.getOrientation(itemVO.getItemType(), itemVO.getVendorCode(), false);
        }
        int column;
        int orientation;

        // The match ignores case. Landscape gives column 2 and orientation 0; anything else gives
        // column 3 and orientation 1.
        if ("landscape".equalsIgnoreCase(itemType)) {
            orientation = 0;
            column = 2;
        } else {
            column = 3;
            orientation = 1;

        }
        // With a column count of 1, every row holds a single "item1" entry, so each item becomes
        // one adapter position.
        List<HashMap<String, ItemVO>> data1 = groupItems(subPage.getItemVOArrayList(), 1);

        adapter = new GenreItemAdapter(context, data1, column, orientation, 20);

        adapter.setSourceInfo(subPage.getAnalyticsPageName(), subPage.getAnalyticsSwimlaneName());

        // The lane's fixed height is taken from the adapter's static totalWidth value.
        RecyclerView recyclerView = createRecyclerView(GenreItemAdapter.totalWidth);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        if (recyclerView != null)
        contentLayout.addView(recyclerView);

    }

    public ArrayList<SubPageVO> getSubPageVOList() {
        return subPageVOList;
    }

    public void setSubPageVOList(ArrayList<SubPageVO> subPageVOList) {
        this.subPageVOList = subPageVOList;
    }
}
