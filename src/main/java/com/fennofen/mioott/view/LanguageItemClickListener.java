/*
 * Handles a tap on a language row, and does nothing when no listener is set or the tapped item is
 * already selected.
 */
package com.fennofen.mioott.view;

import android.view.View;

import com.fennofen.mioott.model.LanguageVO;

class LanguageItemClickListener implements View.OnClickListener {
        final LanguageAdapter adapter;
        final LanguageVO item;
        final LanguageAdapter.LanguageViewHolder holder;

        LanguageItemClickListener(LanguageAdapter languageAdapter, LanguageVO languageVO, LanguageAdapter.LanguageViewHolder languageViewHolder) {
            adapter = languageAdapter;
            item = languageVO;
            holder = languageViewHolder;
        }

        @Override
        public void onClick(View view) {
            if (!(adapter.listener == null || item.isSelected())) {
                // The listener is called before selectItem, so it receives the new position
                // together with selectedIndex as it stood at the tap.
                adapter.listener.onLanguageSelected(item, holder.getAdapterPosition(), adapter.selectedIndex);
                adapter.selectItem(holder.getAdapterPosition());
            }
        }
    }
