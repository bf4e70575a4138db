/*
 * A popup listing video quality options in one vertical RecyclerView. The constructor builds the
 * list at once with the current selection. Choices go straight from OptionSelectorAdapter to the
 * caller's listener, so the popup never sees them.
 */
package com.fennofen.mioott.view.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.view.OptionSelectorAdapter;
import com.fennofen.play.R;

import java.util.List;

public class QualityPopup extends PopupWindow {

    private Context context;
    private View anchorView;
    private RecyclerView recyclerView;
    private int yOffset, xOffset;
    private List<String> items;
    private OptionSelectorAdapter adapter;
    private OptionSelectorAdapter.OptionSelectorListener listener;
    private String selectedValue;

    /**
     * The items, selectedValue and listener are passed to the adapter during setupView, so they
     * must be ready before construction.
     */
    public QualityPopup(Context context, View anchorView, int xOffset, int yOffset, List<String> items, String selectedValue, OptionSelectorAdapter.OptionSelectorListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.yOffset = yOffset;
        this.items = items;
        this.xOffset = xOffset;
        this.selectedValue = selectedValue;
        this.listener = listener;
        setupView();
        // Logs the starting selection under the tag "ChangeVideoQualityPopup".
        Logger.log("ChangeVideoQualityPopup", "getSelectorType : init "+selectedValue);
    }

    /**
     * Inflated with no parent, so the popup takes the wrapped size of its content.
     */
    private void setupView() {
        View inflate = View.inflate(context, R.layout.change_selector_recycler, null);
        recyclerView = inflate.findViewById(R.id.recycler);
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The adapter keeps the items list, the selected value and the caller's listener; this
        // popup has no dismiss logic of its own after a pick.
        adapter = new OptionSelectorAdapter(context, items, selectedValue);
        adapter.setListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * With NO_GRAVITY the offsets are measured from the top-left of the anchor's window, not from
     * the anchor view, so (40, 120) places the popup 40 px right and 120 px down.
     */
    public void show() {
        showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset);
    }
}
