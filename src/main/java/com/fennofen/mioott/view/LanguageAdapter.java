/*
 * Shows a list of LanguageVO rows in a RecyclerView; each row has a name and a tick that is
 * visible only when the item's selected flag is set. The selection state lives on the LanguageVO
 * objects themselves, and selectItem clears every flag, sets one and rebinds all rows. Each bind
 * attaches a LanguageItemClickListener that carries the adapter, the item and the holder, and
 * callers can register an OnLanguageSelectedListener.
 */
package com.fennofen.mioott.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.model.LanguageVO;
import com.fennofen.play.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept by reference, so flag changes made here are visible to whoever passed the
     * list in.
     */
    private List<LanguageVO> languages;
    /**
     * Public, and also settable through setListener.
     */
    public OnLanguageSelectedListener listener;
    private Context context;
    /**
     * Initial selected position supplied by the constructor; it has package access.
     */
    int selectedIndex;

    public void setListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    public LanguageAdapter(List<LanguageVO> languages,Context context,int selectedIndex) {
        this.languages=languages;
        this.context=context;
        this.selectedIndex=selectedIndex;
    }

    // Marks only the given position as selected
    void selectItem(int position) {
        // With three items and position 1, the flags end up false, true, false. The position must
        // be in range, or get throws IndexOutOfBoundsException after every flag has already been
        // cleared.
        for (int index = 0; index < languages.size(); index++) {
            languages.get(index).setSelected(false);
        }
        languages.get(position).setSelected(true);
        // A full rebind is used because the previously ticked row could be anywhere in the list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
        final LanguageViewHolder holder = (LanguageViewHolder) vh;
        final LanguageVO languageVO = languages.get(position);


        holder.title.setText(languageVO.getName());

        // The tick is set in both directions because holders are recycled; otherwise a reused row
        // could keep an old tick.
        if (languageVO.isSelected()) {
            holder.showTick();
        } else {
            holder.hideTick();
        }
        // A new listener is attached on every bind, so it always refers to the item currently
        // bound to this reused holder.
        holder.container.setOnClickListener(new LanguageItemClickListener(this,languageVO,holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is passed
        // only for layout params.
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.language_selector_item, parent, false);
        return new LanguageViewHolder(view);
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;
        ImageView tickIcon;


        private LanguageViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text_lan);
            container = (LinearLayout) view.findViewById(R.id.ll_lan);
            tickIcon = (ImageView) view.findViewById(R.id.im_lan_tick);
        }

        private void hideTick() {
            // INVISIBLE keeps the tick's space reserved, so rows keep the same layout whether or
            // not they are selected.
            tickIcon.setVisibility(View.INVISIBLE);
        }

        private void showTick() {
            tickIcon.setVisibility(View.VISIBLE);
        }
    }

    public interface OnLanguageSelectedListener{
        /**
         * Reports the chosen item and its position together with the previously selected position.
         */
        public void onLanguageSelected(LanguageVO languageVO,int position,int previousPos);
    }
}
