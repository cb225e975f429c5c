/*
 * Manages the media annotations of one page: it loads them asynchronously, keeps every known
 * MediaWrapper as a key of a map whose value is its MediaView, and creates, plays, pauses, seeks
 * and removes these overlay views inside the page view. Three flags gate the first update: load
 * completion sets documentLoaded, setPendingStates sets annotationsLoaded and activate sets
 * attached. updateMediaViews runs only when all three are set and needsUpdate is true, and then it
 * either restores saved playback states or starts autoplay media. Taps, video actions and seek
 * actions each resolve to a wrapper and go through playMedia, pauseMedia or releaseMediaView.
 * deactivate removes the views and sets needsUpdate again, so the next activate reapplies the
 * states.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.MediaAnnotation;
import com.pspdfkit.annotations.RichMediaAnnotation;
import com.pspdfkit.annotations.ScreenAnnotation;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.annotations.actions.ActionResolver;
import com.pspdfkit.annotations.actions.AdditionalAction;
import com.pspdfkit.annotations.actions.SeekAction;
import com.pspdfkit.annotations.actions.VideoAction;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.utilities.ViewTouchUtils;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MediaAnnotationManager implements Recyclable {

    /**
     * Annotation types loaded for a page and accepted by prepareAnnotations; hit testing is
     * narrowed further to MediaAnnotation instances by the filter set in the constructor.
     */
    private static final EnumSet<AnnotationType> MEDIA_SUBTYPES = EnumSet.of(AnnotationType.SCREEN, AnnotationType.RICHMEDIA, AnnotationType.LINK);
    private final @NonNull PageListener view;
    private final @NonNull PdfConfiguration configuration;
    private final @NonNull ActionResolver actionHandler;
    private final @NonNull FilteredAnnotationHitTester hitTester;
    private GestureReceiver touchHandler;
    private Disposable disposable;
    /**
     * Null means there are no saved states to restore. Only setPendingStates assigns it, and only
     * with a non-empty list; updateMediaViews clears it once a state has matched a wrapper.
     */
    private @Nullable List<PendingState> pendingStates = null;
    /**
     * Keys are all known wrappers, and a value stays null until getOrCreateMediaView creates a
     * view. Removing views resets values to null and keeps the keys, so keySet lists the known
     * media and values holds the live views plus nulls.
     */
    private Map<MediaWrapper, MediaView> mediaViews = new HashMap<>();
    private boolean attached = false;
    private boolean documentLoaded = false;
    private boolean annotationsLoaded = false;
    /**
     * Starts true. refreshAnnotation ignores annotations while it is true, because the full update
     * will handle them; updateMediaViews clears it and deactivate sets it again.
     */
    private boolean needsUpdate = true;
    private MediaView.PlaybackListener playbackListener;
    /**
     * When null, loading, video and seek actions return early and getOrCreateMediaView creates no
     * view.
     */
    private PdfDocument annotationDocument;

    private class MediaGestureHandler extends SimpleGestureReceiver {
        /**
         * Filled in onDown and reused unchanged by onTap, so onTap hit-tests with the
         * transformation captured when the gesture began.
         */
        @NonNull private final Matrix transformMatrix = new Matrix();
        private boolean pressed;

        @Override
        public void onDown(@NonNull MotionEvent event) {
            final Annotation hitTestedAnnotation = hitTester.hitTestFirst(event, view.getTransformation(transformMatrix), true);
            // Only gestures that start on a media annotation are claimed, through
            // canHandleGesture.
            pressed = hitTestedAnnotation != null;
        }

        @Override
        public boolean canHandleGesture(@NonNull MotionEvent event) {
            return pressed;
        }

        @SuppressWarnings("SimplifiableIfStatement")
        @Override
        public boolean onTap(@NonNull MotionEvent event) {
            final Annotation hitTestedAnnotation = hitTester.hitTestFirst(event, transformMatrix, true);
            // A widget runs its own action and consumes the tap only when it has one. Any other
            // hit starts playback, but the tap still returns false.
            if (hitTestedAnnotation instanceof WidgetAnnotation) {
                AdditionalAction action = ((WidgetAnnotation) hitTestedAnnotation).getAction();
                if (action != null) {
                    actionHandler.executeAction(action);
                    return true;
                }
                return false;
            } else if (hitTestedAnnotation != null) {
                // findMediaWrapper never returns null when it is given an annotation it does not
                // know; it builds a fresh wrapper, and playMedia then stores it in the map with a
                // new view.
                MediaWrapper wrapper = findMediaWrapper(hitTestedAnnotation);
                if (wrapper != null) {
                    playMedia(wrapper);
                }
            }
            return false;
        }
    }

    MediaAnnotationManager(@NonNull PageListener view, @Nullable final AnnotationDocument document,
                           @NonNull PdfConfiguration configuration, @NonNull ActionResolver actionHandler,
                           @NonNull RenderHandlerProvider renderHandlerProvider) {
        this.view = view;
        this.configuration = configuration;
        this.actionHandler = actionHandler;
        this.touchHandler = new MediaGestureHandler();
        this.hitTester = new FilteredAnnotationHitTester(renderHandlerProvider);
        // Hit testing then only returns MediaAnnotation instances and skips every other
        // annotation.
        this.hitTester.setFilter(MediaAnnotationManager::isMediaAnnotation);
        this.annotationDocument = document;
    }

    private static boolean isMediaAnnotation(Annotation annotation) {
        return annotation instanceof MediaAnnotation;
    }

    private void disposeSubscription() {
        // markNotLoaded is handed to DisposableUtils.dispose together with the subscription. The
        // field is nulled afterwards, so a later call does not reach the old subscription.
        DisposableUtils.dispose(disposable, MediaAnnotationManager.this::markNotLoaded);
        disposable = null;
    }

    private void removeAllMediaViews() {
        disposeSubscription();
        // Each view is stopped, detached from its content and removed from the page. Its key stays
        // in the map with a null value, so a later access recreates the view. Replacing the value
        // of an existing key does not change the key set being iterated.
        Set<MediaWrapper> mediaWrappers = mediaViews.keySet();
        for (MediaWrapper wrapper : mediaWrappers) {
            MediaView mediaView = mediaViews.get(wrapper);
            if (mediaView != null) {
                mediaView.stop();
                mediaView.setMediaContent(null);
                mediaViews.put(wrapper, null);
                view.removeView(mediaView);
            }
        }
    }

    public void releaseMediaView(@NonNull final MediaWrapper wrapper) {
        // State NONE fully removes the view and resets its entry to null. Any other state only
        // stops the view, creating one first if it is missing.
        if (wrapper.getState() == MediaWrapper.State.NONE) {
            for (MediaWrapper wrapperTmp : mediaViews.keySet()) {
                // Wrappers are matched by identity, not equals.
                if (wrapperTmp == wrapper) {
                    MediaView mediaView = mediaViews.get(wrapper);
                    if (mediaView != null) {
                        mediaView.stop();
                        mediaView.setMediaContent(null);
                        mediaViews.put(wrapper, null);
                        view.removeView(mediaView);
                        return;
                    }
                }
            }
        } else {
            MediaView mediaView = getOrCreateMediaView(wrapper);
            if (mediaView != null) {
                mediaView.stop();
            }
        }
    }

    public void playMedia(@NonNull final MediaWrapper mediaWrapper) {
        MediaView mediaView = getOrCreateMediaView(mediaWrapper);
        // getOrCreateMediaView may create and add the view first. play is only called when the
        // view is not already playing.
        if (mediaView != null && !mediaView.isPlaying()) {
            mediaView.play();
        }
    }

    public void pauseMedia(@NonNull final MediaWrapper mediaWrapper) {
        MediaView mediaView = getOrCreateMediaView(mediaWrapper);
        if (mediaView != null && mediaView.isPlaying()) {
            mediaView.pause();
        }
    }

    private void markNotLoaded() throws Exception {
        documentLoaded = false;
    }

    /**
     * Loads the media annotations of a page and registers them as {@link MediaWrapper}s.
     *
     * @param document The document to load the annotations from.
     * @param pageState The page to load the annotations of.
     */
    private void loadMediaAnnotations(@NonNull final PdfDocument document, @NonNull final PageListener.PageState pageState) {
        // The views are removed first and then the map is cleared, which drops the wrappers as
        // well, so the new page starts with no known media.
        removeAllMediaViews();
        mediaViews.clear();
        // Each emitted annotation is registered on the main thread through getOrCreateWrapper.
        // Completion runs markLoaded, and errors are only logged.
        disposable = document.getAnnotationProvider().getAllAnnotationsOfTypeAsync(MEDIA_SUBTYPES, pageState.getPageIndex(), 1)
            .observeOn(AndroidSchedulers.mainThread()).doOnComplete(this::markLoaded).subscribe(this::getOrCreateWrapper, MediaAnnotationManager::logLoadError);
    }

    private void markLoaded() throws Exception {
        documentLoaded = true;
        // When the manager is not attached, the update waits for activate.
        if (attached) {
            updateMediaViews();
        }
    }

    private void updateMediaViews() {
        // All three conditions must hold. For example, with the document loaded and the manager
        // attached but setPendingStates never called, nothing is played or created yet.
        if (annotationsLoaded && needsUpdate && documentLoaded) {
            if (pendingStates != null && !pendingStates.isEmpty()) {
                if (pendingStates != null && !pendingStates.isEmpty()) {
                    for (PendingState pendingState : pendingStates) {
                        for (MediaWrapper wrapper : mediaViews.keySet()) {
                            Annotation ann = wrapper.getAnnotation();
                            // Matching uses page index and object number rather than wrapper
                            // identity, so states saved earlier still find the wrappers built by a
                            // new load.
                            if (ann.getPageIndex() == pendingState.getPageIndex() && ann.getObjectNumber() == pendingState.getObjectNumber()) {
                                if (pendingState.isPlaying()) {
                                    playMedia(wrapper);
                                } else {
                                    pauseMedia(wrapper);
                                }
                                // Play or pause is applied first, and then the view seeks to the
                                // saved position.
                                int target = pendingState.getPosition();
                                MediaView mediaView = getOrCreateMediaView(wrapper);
                                if (mediaView != null) {
                                    mediaView.seekTo(target);
                                }
                                // The loop keeps its own iterator, so the remaining states in this
                                // pass are still applied. Later updates find null and take the
                                // autoplay branch.
                                pendingStates = null;
                            }
                        }
                    }
                }
            } else {
                // Autoplay only runs when there are no saved states to restore.
                for (MediaWrapper wrapper : mediaViews.keySet()) {
                    if (wrapper.isAutoplay()) {
                        playMedia(wrapper);
                    }
                }
            }
            for (MediaWrapper wrapper : mediaViews.keySet()) {
                // Wrappers whose state is not NONE and that are not prepared get their view
                // created now.
                if (wrapper.getState()!= MediaWrapper.State.NONE && !wrapper.isPrepared()) {
                    refreshMediaView(wrapper);
                }
            }
            // Stays false until deactivate, so repeated activate calls do not replay the autoplay
            // or restore steps.
            needsUpdate = false;
        }
    }

    private static void logLoadError(Throwable it) throws Exception {
        PdfLog.e("PSPDFKit.MediaAnnotation", it, "Error while retrieving video annotations.");
    }

    void prepareAnnotations(@NonNull List<Annotation> annotations) {
        // Keeps only the types in MEDIA_SUBTYPES and passes each one to refreshAnnotation.
        Observable.fromIterable(annotations).filter(MediaAnnotationManager::isSupportedAnnotation).subscribeOn(AndroidSchedulers.mainThread()).subscribe(this::refreshAnnotation);
    }

    private static boolean isSupportedAnnotation(Annotation ann) throws Exception {
        return MEDIA_SUBTYPES.contains(ann.getType());
    }

    private void refreshAnnotation(Annotation wrapper) throws Exception {
        // Annotations are skipped until the first full update has run.
        if (needsUpdate) {
            return;
        }
        // Annotations that already have a wrapper are left alone, so only newly added annotations
        // are registered here.
        MediaWrapper mediaWrapper = findWrapperByAnnotation(wrapper);
        if (mediaWrapper != null) {
            return;
        }

        mediaWrapper = getOrCreateWrapper(wrapper);
        if (mediaWrapper != null) {
            // A new autoplay wrapper starts playing. Otherwise a view is only created when the
            // state is not NONE.
            if (mediaWrapper.isAutoplay()) {
                playMedia(mediaWrapper);
            } else if (mediaWrapper.getState() != MediaWrapper.State.NONE) {
                getOrCreateMediaView(mediaWrapper);
            }
        }
    }

    /**
     * Compares each key's getAnnotation against the given annotation by identity. When nothing
     * matches, it returns MediaWrapper.create without storing the result, unlike
     * getOrCreateWrapper.
     */
    private MediaWrapper findMediaWrapper(Annotation annotation) {
        for (MediaWrapper wrapper : mediaViews.keySet()) {
            if (wrapper != null && wrapper.getAnnotation() == annotation) {
                return wrapper;
            }
        }
        return MediaWrapper.create(annotation);
    }

    private void refreshMediaView(@NonNull MediaWrapper wrapper) {
        MediaWrapper.State state = wrapper.getState();
        if (state != MediaWrapper.State.NONE) {
            getOrCreateMediaView(wrapper);
        }
    }

    /**
     * Reports the page index from the page view's current state.
     */
    public int getPlaybackState() {
        return view.getState().getPageIndex();
    }

    void deactivate() {
        // Does nothing when the manager is not attached. needsUpdate is set so that the next
        // activate runs the restore or autoplay pass again.
        if (attached) {
            removeAllMediaViews();
            attached = false;
            needsUpdate = true;
        }
    }

    void activate() {
        attached = true;
        updateMediaViews();
    }

    @Override
    public void recycle() {
        // Unlike deactivate, this also drops every wrapper from the map.
        removeAllMediaViews();
        mediaViews.clear();
    }

    /**
     * An existing view is returned when its key matches the wrapper by identity and the view is
     * not null. Otherwise a view is built only when a document is set and media playback is
     * enabled; in any other case this returns null. A new view is laid out over the annotation's
     * bounding box in PDF coordinates and gets the current playback listener.
     */
    private MediaView getOrCreateMediaView(MediaWrapper wrapper) {
        MediaView mediaView = null;
        for (MediaWrapper wrapperTmp : mediaViews.keySet()) {
            if (wrapperTmp == wrapper) {
                mediaView = mediaViews.get(wrapperTmp);
                if (mediaView != null) {
                    return mediaView;
                }
            }
        }

        if (annotationDocument != null && configuration.isMediaPlaybackEnabled()) {
            mediaView = new MediaView(view.getContext(), annotationDocument);
            mediaView.setLayoutParams(new OverlayLayout.LayoutParams(wrapper.getAnnotation().getBoundingBox(), OverlayLayout.LayoutParams.Type.PDF));
            mediaView.setOnMediaPlaybackChangeListener(playbackListener);
            mediaView.setMediaContent(wrapper);

            mediaViews.put(wrapper, mediaView);
            view.addView(mediaView);
        }
        return mediaView;
    }

    public void loadAnnotations(@NonNull final PageListener.PageState state) {
        if (annotationDocument == null) {
            return;
        }
        loadMediaAnnotations(this.annotationDocument, state);
    }

    public void setPlaybackListener(@Nullable MediaView.PlaybackListener listener) {
        // The listener is kept for views created later and is also applied to every existing view.
        this.playbackListener = listener;
        for (MediaView mediaView : mediaViews.values()) {
            if (mediaView != null) {
                mediaView.setOnMediaPlaybackChangeListener(listener);
            }
        }
    }

    public void setPendingStates(@NonNull List<PendingState> pendingStates) {
        // annotationsLoaded is set even for an empty list. An empty list leaves any earlier
        // pending states in place.
        annotationsLoaded = true;
        if (!pendingStates.isEmpty()) {
            this.pendingStates = pendingStates;
        }
    }

    public void onVideoAction(@NonNull VideoAction action) {
        if (annotationDocument == null) {
            return;
        }

        // The screen annotation is resolved asynchronously, and the action is applied on the main
        // thread.
        action.getScreenAnnotationAsync(annotationDocument).observeOn(AndroidSchedulers.mainThread()).subscribe(screenAnnotation -> {
            applyVideoAction(action, screenAnnotation);
        }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
    }

    private void applyVideoAction(VideoAction action, ScreenAnnotation annotation) throws Exception {
        MediaWrapper wrapper = findMediaWrapper(annotation);
        if (wrapper == null)
            return;

        // RESUME behaves exactly like PLAY. PLAY_STOP toggles: it releases a playing view and
        // otherwise starts playback, and it does nothing when no view can be created.
        switch (action.getVideoActionType()) {
            case PLAY:
                playMedia(wrapper);
                break;
            case STOP:
                releaseMediaView(wrapper);
                break;
            case PAUSE:
                pauseMedia(wrapper);
                break;
            case RESUME:
                playMedia(wrapper);
                break;
            case PLAY_STOP:
                MediaView mediaView = getOrCreateMediaView(wrapper);
                if (mediaView != null) {
                    if (mediaView.isPlaying()) {
                        releaseMediaView(wrapper);
                    } else {
                        playMedia(wrapper);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onSeekAction(@NonNull SeekAction action) {
        if (annotationDocument == null) {
            return;
        }

        action.getRichMediaAnnotationAsync(annotationDocument).observeOn(AndroidSchedulers.mainThread()).subscribe(richMediaAnnotation -> {
            applySeekAction(action, richMediaAnnotation);
        }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
    }

    private void applySeekAction(SeekAction action, RichMediaAnnotation annotation) throws Exception {
        MediaWrapper wrapper = findMediaWrapper(annotation);
        if (wrapper == null)
            return;

        switch (action.getSeekActionType()) {
            case FORWARD:
                // Shifts the view's current position by 5000. For example, a position of 12000
                // seeks to 17000 here and to 7000 for REWIND.
                int targetp = getMediaPosition(wrapper) + 5000;
                MediaView mediaView = getOrCreateMediaView(wrapper);
                if (mediaView != null) {
                    mediaView.seekTo(targetp);
                }
                break;
            case REWIND:
                int target = getMediaPosition(wrapper) - 5000;
                MediaView mediaView1 = getOrCreateMediaView(wrapper);
                if (mediaView1 != null) {
                    mediaView1.seekTo(target);
                }
                break;
            case PAUSE:
                pauseMedia(wrapper);
                break;
            // Any seek type other than FORWARD, REWIND and PAUSE starts playback.
            default:
                playMedia(wrapper);
                break;
        }
    }

    private MediaWrapper getOrCreateWrapper(Annotation annotation) {
        MediaWrapper mediaWrapper = findWrapperByAnnotation(annotation);
        if (mediaWrapper != null) return mediaWrapper;

        // A new wrapper is stored with a null view, so a view is only created when one is needed.
        mediaWrapper = MediaWrapper.create(annotation);
        if (mediaWrapper != null) {
            mediaViews.put(mediaWrapper, null);
        }
        return mediaWrapper;
    }

    private MediaWrapper findWrapperByAnnotation(Annotation annotation) {
        for (Map.Entry<MediaWrapper, MediaView> entry : mediaViews.entrySet()) {
            // Matches on equals of each key's source annotation, unlike findMediaWrapper, which
            // compares getAnnotation by identity.
            if (entry.getKey().getSourceAnnotation().equals(annotation)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public int getMediaPosition(@NonNull MediaWrapper mediaWrapper) {
        // Asking for the position can create the view. The result is 0 when no view can be made.
        MediaView mediaView = getOrCreateMediaView(mediaWrapper);
        if (mediaView != null) {
            return mediaView.getPosition();
        }
        return 0;
    }

    GestureReceiver getTouchHandler() {
        return this.touchHandler;
    }

    boolean isTouchOnMedia(@NonNull final MotionEvent motionEvent) {
        boolean found = false;

        for (MediaView mediaView : mediaViews.values()) {
            // Returns true when any non-null view contains the event both within its bounds and on
            // its content. Once a match is found, the flag stays true for the remaining views.
            if (mediaView != null && (found || (ViewTouchUtils.isWithinBounds(mediaView, motionEvent) && ViewTouchUtils.isOnContent(mediaView, motionEvent)))) {
                found = true;
            }
        }

        return found;
    }
}
