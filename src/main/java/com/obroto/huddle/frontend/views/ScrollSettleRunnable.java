/*
 * Polls the scroll position every 100 ms until scrolling stops, then decides from the resting
 * position whether the preview should show.
 */
package com.obroto.huddle.frontend.views;

class ScrollSettleRunnable implements Runnable {
    final ListeningScrollView scrollView;

    ScrollSettleRunnable(ListeningScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        int currentY = scrollView.getScrollY();
        // Matching the Y saved on the previous run means no movement in the last 100 ms, so
        // scrolling counts as settled.
        if (scrollView.scrollOffset - currentY == 0) {
            DocumentScrollListener flingListener = (DocumentScrollListener) scrollView.flingListener;

            // Resting within the top quarter of the document layout, but not at 0, shows the
            // preview. For example, a 2000 px layout gives a 500 px limit, and stopping at 300
            // shows it.
            if (flingListener.documentView.scrollView.getScrollY() < flingListener.documentView.documentLayout.getHeight() / 4
                    && flingListener.documentView.scrollView.getScrollY() > 0) {

                flingListener.documentView.callbacks.setPreviewVisible(true);

            }
            // Resting exactly at the top hides the preview and sets the animation duration to 100
            // ms.
            if (flingListener.documentView.scrollView.getScrollY() == 0) {
                flingListener.documentView.animationDuration = 100;
                flingListener.documentView.callbacks.setPreviewVisible(false);
            }
            scrollView.removeCallbacks(scrollView.flingRunnable);
        } else {
            // The view is still moving, so the current Y is saved for the next comparison and
            // flingRunnable is re-posted 100 ms later.
            scrollView.scrollOffset = scrollView.getScrollY();
            scrollView.postDelayed(scrollView.flingRunnable, 100);
        }
    }
}
