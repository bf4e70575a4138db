package com.fennofen.mioott.view.customview.account;

class AutoScrollTask implements Runnable {

    final HeaderBannerView owner;
    AutoScrollTask(HeaderBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // An empty list would make the modulo throw. For example, 3 items on page 2 give page 0.
        if (owner.items.size() > 0) {
            // Move the banner to the next page, wrapping back to the first one
            int nextPage = (owner.currentPage + 1) % owner.items.size();
            // Posting through the handler runs the page change on the handler's looper thread.
            owner.handler.sendMessage(owner.handler.obtainMessage(1, nextPage, 0));
        }
    }
}
