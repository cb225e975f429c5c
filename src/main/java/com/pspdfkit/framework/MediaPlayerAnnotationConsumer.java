/*
 * RxJava consumer that, for each emitted rich media annotation, looks up the page view for the
 * annotation's page and runs the stored media action on that page's media player. If either the
 * page view or its player is missing, nothing happens.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.RichMediaAnnotation;
import com.pspdfkit.model.actions.MediaAction;

import io.reactivex.functions.Consumer;

final class MediaPlayerAnnotationConsumer<T> implements Consumer<T> {
    final DocumentPresenter presenter;
    final MediaAction mediaAction;

    @Override
    public void accept(final T t) {
        // The cast throws ClassCastException if the stream emits anything other than a
        // RichMediaAnnotation.
        final RichMediaAnnotation annotation = (RichMediaAnnotation)t;
        final PageListener pageListener = DocumentPresenter.getDocumentView(this.presenter).getPageView(annotation.getPageIndex());
        if (pageListener != null) {
            final MediaAnnotationManager mediaPlayer = pageListener.getMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.executeMediaAction(this.mediaAction);
            }
        }
    }

    MediaPlayerAnnotationConsumer(final DocumentPresenter presenter, final MediaAction mediaAction) {
        this.presenter = presenter;
        this.mediaAction = mediaAction;
    }
}
