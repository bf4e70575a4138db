/*
 * Shows string options in a RecyclerView, colouring red the row whose text equals the fixed
 * selected string, ignoring case, and all others white. Rows reuse the change_selector_item
 * layout. A tap only forwards the label to the listener through OptionSelectorClickListener, and
 * the adapter never changes selected itself, so the highlight stays on the value given at
 * construction.
 */
package com.fennofen.mioott.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.play.R;

import java.util.List;

public class OptionSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    OptionSelectorListener listener;
    private Context context;
    private List<String> items;
    /**
     * Compared with each row's text on bind, and a null value matches no row, so every row stays
     * white.
     */
    private String selected;

    public OptionSelectorAdapter(Context context2, List<String> list, String str) {
        context = context2;
        items = list;
        selected = str;
    }

    public void setListener(OptionSelectorListener optionSelectorListener) {
        listener = optionSelectorListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OptionSelectorViewHolder holder = (OptionSelectorViewHolder) viewHolder;
        holder.typeText.setText(items.get(i));
        if (holder.typeText.getText().toString().equalsIgnoreCase(selected)) {
            holder.typeText.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.typeText.setTextColor(context.getResources().getColor(R.color.white));
        }
        // The click listener reads the row text when tapped, so a recycled holder reports its
        // current label.
        holder.container.setOnClickListener(new OptionSelectorClickListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OptionSelectorViewHolder(LayoutInflater.from(context).inflate(R.layout.change_selector_item, viewGroup, false));
    }

    public class OptionSelectorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView typeText;

        OptionSelectorViewHolder(View view) {
            super(view);
            typeText = (TextView) view.findViewById(R.id.type);
            container = (LinearLayout) view.findViewById(R.id.ll);
        }
    }

    public interface OptionSelectorListener {
        void getSelectorType(String str);
    }
}
