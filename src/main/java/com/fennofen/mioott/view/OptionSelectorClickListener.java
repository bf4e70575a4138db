/*
 * Forwards the tapped row's label to the adapter's listener, so setListener must be called first,
 * since listener is used without a null check.
 */
package com.fennofen.mioott.view;

import android.view.View;

class OptionSelectorClickListener implements View.OnClickListener {
        final OptionSelectorAdapter adapter;
        final OptionSelectorAdapter.OptionSelectorViewHolder holder;

        OptionSelectorClickListener(OptionSelectorAdapter optionSelectorAdapter, OptionSelectorAdapter.OptionSelectorViewHolder optionSelectorViewHolder) {
            adapter = optionSelectorAdapter;
            holder = optionSelectorViewHolder;
        }

        @Override
        public void onClick(View view) {
            adapter.listener.getSelectorType(holder.typeText.getText().toString());
        }
    }
