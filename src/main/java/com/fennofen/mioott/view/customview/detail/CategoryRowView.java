/*
 * Builds one horizontal row of a category page. It inflates the category layout, shows or hides
 * the title and "view all" parts, picks a card shape from the first item and fills a horizontally
 * scrolling RecyclerView through a GenreItemAdapter. All of this happens once, in the constructor,
 * through initViews. The "view all" label opens the account screen through
 * OpenAccountClickListener, which reads this row's context field.
 */
package com.fennofen.mioott.view.customview.detail;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.view.adapter.GenreItemAdapter;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryRowView extends LinearLayout {

    private GenreItemAdapter adapter;
    private LinearLayoutManager layoutManager;
    private View categoryView;
    private LinearLayout contentLayout;
    private SubPageVO subPage;
    /**
     * Package-private so that click listeners in this package can start activities from it.
     */
    Context context;
    private ArrayList<SubPageVO> subPages;
    private boolean showTitle;
    private boolean showViewAll;

    /**
     * initViews has to run before addView, because it is what creates categoryView. isPopular
     * drives the title section and isFullView drives the "view all" label.
     */
    public CategoryRowView(Context context, SubPageVO subPageVO, final boolean isPopular, final boolean isFullView) {
        super(context);
        this.subPage = subPageVO;
        this.context = context;
        this.showTitle = isPopular;
        this.showViewAll = isFullView;
        initViews();
        this.addView(categoryView);
    }

    /**
     * The cellSize argument becomes the list's height, not a column width.
     */
    private RecyclerView createRecyclerView(int cellSize) {
        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, cellSize);
        recyclerView.setLayoutParams(listViewParams);

        // initViews replaces this manager with the field layoutManager before it sets the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }

    // Groups the items into rows of rowDepth entries keyed "item1".."itemN";
    // with isStickyHead the first item gets a row of its own.
    private List<HashMap<String, ItemVO>> buildItemRows(ArrayList<ItemVO> list, int rowDepth, boolean isStickyHead) {
        List<HashMap<String, ItemVO>> dualColData = new ArrayList<>();
        HashMap<String, ItemVO> item;
        int columnIdx;
        int offset = 0;

        if (isStickyHead) {
            item = new HashMap<>();
            item.put("item" + 1, list.get(0));
            dualColData.add(item);
            offset = 1;
        } else {
            item = new HashMap<>();
        }
        columnIdx=1;

        // Example: five items a..e with rowDepth 2 and a sticky head give {item1:a}, {item1:b,
        // item2:c}, {item1:d, item2:e}. rowDepth must be positive, since zero divides by zero. A
        // sticky head needs a non-empty list, because list.get(0) is read without a check.
        for (int i=offset; i<list.size(); i++) {
            if ((i - offset) % rowDepth == 0) {
                item = new HashMap<>();
                dualColData.add(item);
                columnIdx = 1;
            }

            item.put("item" + columnIdx, list.get(i));
            columnIdx++;
        }

        return dualColData;
    }

    private void initViews() {
        int orientation;

        // Inflated without a parent, so the layout params are set by hand just below.
        categoryView = LayoutInflater.from(context).inflate(R.layout.category_view, null);
        TextView categoryLabel = (TextView) categoryView.findViewById(R.id.txt_category);
        TextView viewAllLabel = (TextView) categoryView.findViewById(R.id.txt_viewall);
        LinearLayout titleSection = (LinearLayout) categoryView.findViewById(R.id.ll_title);
        contentLayout = (LinearLayout) categoryView.findViewById(R.id.ll_content);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        categoryView.setLayoutParams(rlp);

        viewAllLabel.setPadding(0, 0, DisplayUtils.dpToPx(context, 12.0F), 0);
        if (showViewAll) {
            viewAllLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike the title's GONE, keeps the label's space in the title bar.
            viewAllLabel.setVisibility(View.INVISIBLE);
        }
        viewAllLabel.setOnClickListener(new OpenAccountClickListener(this));

        String categoryName = subPage.getSubPageName();
        categoryLabel.setText(categoryName);

        if (showTitle) {
            titleSection.setVisibility(View.VISIBLE);
        } else {
            titleSection.setVisibility(View.GONE);
        }

        int maxRowDepth;
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        String type;

        Log.d("dbg", "categoryVO tab: 4");
        // The first item alone decides the card shape for the whole row. With no items the row
        // defaults to landscape.
        if (subPage.getItemVOArrayList() != null && !subPage.getItemVOArrayList().isEmpty()) {
            ItemVO item = subPage.getItemVOArrayList().get(0);
            Log.d("dbg", "AssetType" + item.getAssetType() + ", ItemType" + item.getItemType() + ", vendor" + item.getVendorCode());
            type = CommonUtils.getOrientation(item.getItemType(), item.getVendorCode(), false);
        } else {
            type = "landscape";
        }

        // Landscape rows pass 5 and orientation 0 to the adapter; every other type passes 7 and 1.
        if ("landscape".equalsIgnoreCase(type)) {
            maxRowDepth = 5;
            orientation = 0;
        } else {
            maxRowDepth = 7;
            orientation = 1;
        }

        // buildItemRows reads list.size(), so a null item list is passed as an empty one. rowDepth 1
        // puts each item alone under "item1".
        ArrayList<ItemVO> itemList = subPage.getItemVOArrayList() != null
                ? subPage.getItemVOArrayList() : new ArrayList<ItemVO>();
        List<HashMap<String, ItemVO>> twoColData =
                buildItemRows(itemList, 1, false);
        adapter = new GenreItemAdapter(context, twoColData, maxRowDepth, orientation, 40);
        adapter.setSourceInfo(subPage.getAnalyticsPageName(), subPage.getAnalyticsSwimlaneName());
        // The row height is taken from the adapter class's static totalWidth.
        RecyclerView contentRecyclerView = createRecyclerView(GenreItemAdapter.totalWidth);
        contentRecyclerView.setLayoutManager(layoutManager);
        contentRecyclerView.setHasFixedSize(true);
        contentRecyclerView.setAdapter(adapter);
        contentLayout.addView(contentRecyclerView);
    }

    public ArrayList<SubPageVO> getSubPageVOList() {
        return subPages;
    }

    public void setSubPageVOList(ArrayList<SubPageVO> subPages) {
        this.subPages = subPages;
    }
}
