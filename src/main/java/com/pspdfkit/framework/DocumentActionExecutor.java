package com.pspdfkit.framework;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.actions.ActionSender;
import com.pspdfkit.annotations.actions.AdditionalAction;
import com.pspdfkit.annotations.actions.VideoAction;
import com.pspdfkit.framework.views.document.DocumentView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Implementation of the {@link ActionExecutor} interface that interacts with the {@link DocumentView} to
 * execute annotation actions needing the view to function.
 */
public final class DocumentActionExecutor implements ActionExecutor {
    private final DocumentView documentView;

    public DocumentActionExecutor(DocumentView documentView) {
        this.documentView = documentView;
    }

    @Override
    public boolean executeAction(@NonNull AdditionalAction action, @NonNull ActionSender actionResolutionStrategy) {
        // The action is expected to be a video action.
        VideoAction videoAction = (VideoAction) action;
        // Without a document nothing is scheduled and false is returned.
        final AnnotationDocument document = documentView.getDocument();
        if (document == null) {
            return false;
        }
        videoAction.getScreenAnnotationAsync(document).observeOn(AndroidSchedulers.mainThread()).subscribe(new VideoActionHandler<>(this, videoAction), VideoActionErrorHandler.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        // True means the annotation lookup was started, not that the video action has run.
        return true;
    }
}
