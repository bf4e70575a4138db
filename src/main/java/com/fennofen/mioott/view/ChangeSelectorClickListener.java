/*
 * Handles a tap on a selector row: it reports the label to the adapter's listener, switches the
 * player, then writes the label into selectedLabel so that later binds highlight this row.
 */
package com.fennofen.mioott.view;

import android.view.View;

class ChangeSelectorClickListener implements View.OnClickListener {
        final ChangeSelectorAdapter adapter;
        final ChangeSelectorAdapter.ChangeSelectorViewHolder holder;

        ChangeSelectorClickListener(ChangeSelectorAdapter changeSelectorAdapter, ChangeSelectorAdapter.ChangeSelectorViewHolder changeSelectorViewHolder) {
            adapter = changeSelectorAdapter;
            holder = changeSelectorViewHolder;
        }

        @Override
        public void onClick(View view) {
            // The adapter's listener must be set before any tap, since it is called without a null
            // check.
            adapter.listener.getSelectorType(holder.typeText.getText().toString());
            if (holder.typeText.getText().toString() != null && holder.typeText.getText().toString()
                    .equalsIgnoreCase("Auto")) {
                // "Auto", in any letter case, calls changeSure with 0 and true instead of a value
                // from indexMap.
                adapter.player.changeSure(0, true);
            } else {
                adapter.player.changeSure(adapter.indexMap.get(holder.typeText.getText()
                        .toString()), false);
            }
            adapter.selectedLabel.setText(holder.typeText.getText().toString());
        }
    }
