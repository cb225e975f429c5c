/*
 * Handles document actions for a PDF UI host by dispatching on the action's type and, for named
 * actions, on the named-action type. Search and outline actions toggle views, print and save-as
 * actions open dialogs, and embedded-file actions start a chain. That chain loads the embedded
 * file asynchronously, prepares a URI for it on a background scheduler, and then launches a new
 * activity. The new activity shows that file at the action's page, using a copy of the host's
 * configuration. Every step after the first callback happens later, so `onExecuteAction` returns
 * before the new activity starts.
 */
package com.pspdfkit.framework;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.pspdfkit.annotations.actions.AdditionalAction;
import com.pspdfkit.annotations.actions.EmbeddedFileAction;
import com.pspdfkit.annotations.actions.NamedAction;
import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.document.sharing.SharingLauncher;
import com.pspdfkit.model.DocumentActionListener;
import com.pspdfkit.embedded.EmbeddedFile;
import com.pspdfkit.ui.PdfActivity;
import com.pspdfkit.ui.PdfActivityIntentBuilder;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfUi;
import com.pspdfkit.ui.PdfViews;

public final class ActionHandler implements DocumentActionListener {
    private final PdfUi fragmentHost;

    public ActionHandler(PdfUi pdfUi) {
        this.fragmentHost = pdfUi;
    }

    @Override // com.pspdfkit.model.DocumentActionListener
    public boolean onExecuteAction(AdditionalAction additionalAction) {
        // Dispatch is by enum ordinal. Ordinal 2 is always cast to `EmbeddedFileAction` and
        // ordinal 6 to `NamedAction`, so those ordinals must keep matching those action classes.
        // Any other type returns false, which reports the action as unhandled.
        int ordinal = additionalAction.getType().ordinal();
        if (ordinal != 2) {
            if (ordinal != 6) {
                return false;
            }
            // Named ordinals 7 and 10 both toggle the search view, 8 opens printing, 9 toggles the
            // outline, and 14 opens save-as. Every other named type falls through to false.
            int ordinal2 = ((NamedAction) additionalAction).getNamedActionType().ordinal();
            if (ordinal2 == 7 || ordinal2 == 10) {
                this.fragmentHost.getViews().toggleView(PdfViews.Type.VIEW_SEARCH);
                return true;
            } else if (ordinal2 == 8) {
                this.fragmentHost.showPrintDialog();
                return true;
            } else if (ordinal2 != 9) {
                if (ordinal2 != 14) {
                    return false;
                }
                this.fragmentHost.showSaveAsDialog();
                return true;
            } else {
                this.fragmentHost.getViews().toggleView(PdfViews.Type.VIEW_OUTLINE);
                return true;
            }
        }
        return saveEmbeddedFile((EmbeddedFileAction) additionalAction);
    }

    /**
     * Returns true as soon as the load is subscribed, before the file has arrived. It returns
     * false, with nothing started, when the action cannot be opened, has an empty or null file
     * name, or the fragment has no document loaded.
     */
    private boolean saveEmbeddedFile(EmbeddedFileAction action) {
        if (!action.canOpen()) {
            return false;
        }
        PdfFragment fragment = this.fragmentHost.getViews().getFragment();
        if (TextUtils.isEmpty(action.getFileName()) || fragment.getDocument() == null) {
            return false;
        }
        // The file is looked up by the action's file name. Once it is delivered, it is handed on
        // together with the action so that the action's page index reaches the new activity.
        fragment.getDocument().getEmbeddedFilesProvider().getEmbeddedFileWithFileNameAsync(action.getFileName(), true).subscribe(embeddedFile -> onEmbeddedFileLoaded(action, embeddedFile), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        return true;
    }

    private void onEmbeddedFileLoaded(EmbeddedFileAction action, EmbeddedFile embeddedFile) throws Exception {
        shareDocument(embeddedFile, action.getPageIndex());
    }

    private void shareDocument(EmbeddedFile embeddedFile, int pageIndex) {
        Activity hostingActivity = this.fragmentHost.getHostingActivity();
        // The URI is prepared on the scheduler obtained from the thread utilities. Errors in
        // either asynchronous step go to RxJava's default missing-error handler, not to the
        // caller.
        SharingLauncher.prepareUri(hostingActivity, embeddedFile).subscribeOn(ServiceLocator.getThreadUtils().getCompletable(10)).subscribe(uri -> startConfiguredActivity(pageIndex, hostingActivity, uri), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    private void startConfiguredActivity(int pageIndex, Activity activity, Uri uri) throws Exception {
        // The host's current configuration is copied through the builder and only the page is
        // overridden. The opened file therefore keeps the host's settings but starts at the
        // action's page index.
        PdfActivityConfiguration.Builder builder = new PdfActivityConfiguration.Builder(this.fragmentHost.getConfiguration());
        builder.page(pageIndex);
        PdfActivityConfiguration configuration = builder.build();
        PdfActivityIntentBuilder intentBuilder = PdfActivityIntentBuilder.fromUri(activity, uri);
        intentBuilder.configuration(configuration);
        // When the host is a `PdfActivity` or a subclass of it, the intent targets that same class
        // so the file opens in the same activity type. Otherwise the intent builder's default
        // class is used.
        if (activity instanceof PdfActivity) {
            intentBuilder.activityClass((Class) activity.getClass());
        }
        activity.startActivity(intentBuilder.build());
    }
}
