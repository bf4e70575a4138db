/*
 * Lists string labels in a RecyclerView and colours each row red when its text matches the shared
 * selectedLabel, ignoring case, and white otherwise. Each bound row gets a
 * ChangeSelectorClickListener, which reads the adapter's listener, player, indexMap and
 * selectedLabel fields directly, so those fields are not private. selectedLabel is the shared
 * state: binding reads it and clicks overwrite it.
 */
package com.fennofen.mioott.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.ExoplayerView;
import com.fennofen.play.R;

import java.util.List;
import java.util.Map;

public class ChangeSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> items;
    private View itemView;
    public ChangeSelectorListener listener;
    ExoplayerView player;
    /**
     * Maps each label other than "Auto" to the value that a click passes to player.changeSure, so
     * every such label must be a key here.
     */
    Map<String, Integer> indexMap;
    TextView selectedLabel;

    public ChangeSelectorAdapter(Context context2, List<String> list, ExoplayerView exoplayerView, Map<String, Integer> map, TextView textView) {
        context = context2;
        items = list;
        player = exoplayerView;
        indexMap = map;
        selectedLabel = textView;
    }

    public void setListener(ChangeSelectorListener changeSelectorListener) {
        listener = changeSelectorListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChangeSelectorViewHolder holder = (ChangeSelectorViewHolder) viewHolder;
        holder.typeText.setText(items.get(i));
        // Example: if selectedLabel reads "AUTO", the "Auto" row turns red, because the match
        // ignores case.
        if (holder.typeText.getText().toString().equalsIgnoreCase(selectedLabel.getText().toString())) {
            holder.typeText.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.typeText.setTextColor(context.getResources().getColor(R.color.white));
        }
        // A fresh listener is attached on every bind, and it reads the row text only when clicked,
        // so a recycled holder reports its current label.
        holder.container.setOnClickListener(new ChangeSelectorClickListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(context).inflate(R.layout.change_selector_item, viewGroup, false);
        return new ChangeSelectorViewHolder(itemView);
    }

    class ChangeSelectorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView typeText;

        public ChangeSelectorViewHolder(View view) {
            super(view);
            typeText = (TextView) view.findViewById(R.id.type);
            container = (LinearLayout) view.findViewById(R.id.ll);
        }
    }

    public interface ChangeSelectorListener {
        void getSelectorType(String str);
    }
}
