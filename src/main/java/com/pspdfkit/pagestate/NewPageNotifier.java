package com.pspdfkit.pagestate;

import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.document.service.NewPage;

/**
 * A {@link Notifier} that delivers a new page to the listener.
 */
public final class NewPageNotifier implements Notifier {

    private final NewPage newPage;

    /**
     * A null newPage is rejected here, so notifyListener never passes null to onNewPageReady.
     */
    public NewPageNotifier(final NewPage newPage) {
        Preconditions.checkArgumentNotNull(newPage, "newPage");
        this.newPage = newPage;
    }

    @Override
    public void notifyListener(final Listener listener) {
        listener.onNewPageReady(newPage);
    }
}
