/*
 * Shows document info for the bound document inside a container view. Providers and changes
 * listeners are kept in two lists so they survive rebinding. Each bindDocument with a document
 * creates a new presenter and binder and registers every stored entry on them. Binding null drops
 * both and keeps only the lists. Add and remove calls update the matching list and also forward at
 * once when a presenter or binder exists.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.widget.LinearLayout;

import com.pspdfkit.IdResources;
import com.pspdfkit.StringResources;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.ui.documentinfo.DocumentInfoItem;
import com.pspdfkit.framework.utilities.LocalizationUtils;
import com.pspdfkit.framework.utilities.ObservableList;
import com.pspdfkit.ui.documentinfo.DocumentInfoChangesListener;
import com.pspdfkit.ui.documentinfo.DocumentInfoProvider;

/**
 * A tab that displays the document info of the bound document.
 */

public class DocumentInfoTab extends ScrollableTab<DocumentInfoItem> {

    private final DocumentInfoContainer container;
    private DocumentInfoBinder bindingPresenter;
    private DocumentInfoPresenter presenter;

    /**
     * Every provider added and not yet removed; replayed onto each new binder in bindDocument.
     */
    private final ObservableList<DocumentInfoProvider> pendingListeners = new ObservableList<>();
    /**
     * Every changes listener added and not yet removed; replayed onto each new presenter in
     * bindDocument.
     */
    private final ObservableList<DocumentInfoChangesListener> pendingActions = new ObservableList<>();

    public DocumentInfoTab(Context context) {
        super(context);
        container = new DocumentInfoContainer(context);
        addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void bindDocument(DocumentState document, PdfConfiguration configuration) {
        // Binding null leaves the container with a null binder, while the stored providers and
        // listeners wait for the next document.
        if (document != null) {
            presenter = new DocumentInfoPresenter(getContext(), document);
            bindingPresenter = new DocumentInfoBinder(presenter);
            for (DocumentInfoProvider provider : pendingListeners) {
                bindingPresenter.addDocumentInfoProvider(provider);
            }
            for (DocumentInfoChangesListener change : pendingActions) {
                presenter.addDocumentInfoListener(change);
            }
        } else {
            bindingPresenter = null;
            presenter = null;
        }
        container.setPresenter(bindingPresenter);
    }

    @Override
    public int getTabButtonId() {
        return IdResources.pspdf__menu_pdf_outline_view_document_info;
    }

    @Override
    public String getTitle() {
        return LocalizationUtils.getString(getContext(), StringResources.pspdf__document_info);
    }

    @Override
    public void handleEvent(OutlineViewStyle handledItems) {
        container.applyStyle(handledItems);
    }

    public void addDocumentInfoListener(DocumentInfoProvider listener) {
        pendingListeners.add(listener);
        // Before any document is bound the provider is only stored; bindDocument registers it
        // later.
        if (bindingPresenter != null) {
            bindingPresenter.addDocumentInfoProvider(listener);
        }
    }

    public void removeDocumentInfoListener(DocumentInfoProvider listener) {
        pendingListeners.remove(listener);
        if (bindingPresenter != null) {
            bindingPresenter.removeDocumentInfoProvider(listener);
        }
    }

    public void addDocumentInfoAction(DocumentInfoChangesListener action) {
        pendingActions.add(action);
        // Without a bound presenter the action is only stored and registered on the next
        // bindDocument.
        if (presenter != null) {
            presenter.addDocumentInfoListener(action);
        }
    }

    public void removeDocumentInfoAction(DocumentInfoChangesListener action) {
        pendingActions.remove(action);
        if (presenter != null) {
            presenter.removeDocumentInfoListener(action);
        }
    }
}
