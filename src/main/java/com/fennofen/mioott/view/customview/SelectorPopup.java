/*
 * A popup listing options in one vertical RecyclerView through ChangeSelectorAdapter. The adapter
 * gets the player, index map and title view. This popup listens to the adapter and closes itself
 * once an option is chosen.
 */
package com.fennofen.mioott.view.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.ExoplayerView;
import com.fennofen.mioott.view.ChangeSelectorAdapter;
import com.fennofen.play.R;

import java.util.List;
import java.util.Map;

public class SelectorPopup extends PopupWindow implements ChangeSelectorAdapter.ChangeSelectorListener {

    private Context context;
    private View anchorView;
    private RecyclerView recyclerView;
    private int yOffset, xOffset;
    List<String> items;
    ExoplayerView player;
    Map<String, Integer> indexMap;
    private ChangeSelectorAdapter adapter;
    private TextView titleView;

    /**
     * Builds the view at once; items, player, indexMap and titleView go to the adapter in
     * setupView and are not read again afterward.
     */
    public SelectorPopup(Context context, View anchorView, int xOffset, int yOffset, List<String> items, ExoplayerView player, Map<String, Integer> indexMap, TextView titleView) {
        this.context = context;
        this.anchorView = anchorView;
        this.yOffset = yOffset;
        this.items = items;
        this.player = player;
        this.indexMap = indexMap;
        this.xOffset = xOffset;
        this.titleView = titleView;
        setupView();
    }

    private void setupView() {
        View inflate = View.inflate(context, R.layout.change_selector_recycler, null);
        recyclerView = inflate.findViewById(R.id.recycler);
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The adapter receives the player, index map and title view; this class only lays out the
        // list.
        adapter = new ChangeSelectorAdapter(context, items, player, indexMap, titleView);
        // Registers this popup so the adapter's callback can dismiss it.
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Positions the popup at absolute window coordinates (xOffset, yOffset) in the anchor's
     * window.
     */
    public void show() {
        showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset);
    }

    /**
     * Any selection closes the popup; the selectorType value is not read here.
     */
    @Override
    public void getSelectorType(String selectorType) {
        dismiss();
    }
}
