/*
 * Hosts a document screen that switches between a preview mode and a metadata mode, and
 * cross-fades one of five state views (loading, retry, preview, no preview, downloading preview).
 * init must run first: it inflates the layout, binds the views, and casts the context to both an
 * Activity and DocumentCallbacks. showPreview and showMetadata swap an overlay fragment, lock or
 * unlock the scroll view, and move views by margins or margin animations. All of these read the
 * shared animationDuration, which showPreviewDelayed sets to zero for its first call. Saved state
 * keeps the current DocumentState alongside the superclass state.
 */
package com.obroto.huddle.frontend.views;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.animation.FadeInHelper;
import com.obroto.huddle.frontend.animation.FadeOutHelper;
import com.obroto.huddle.frontend.animation.MarginAnimation;
import com.obroto.huddle.frontend.fragments.DocumentMetadataFragment;
import com.obroto.huddle.frontend.fragments.DocumentPreviewBarFragment;
import com.obroto.huddle.frontend.touch.SingleTapTouchListener;
import com.obroto.huddle.util.AppHelpers;

import java.util.Arrays;
import java.util.HashSet;

public class DocumentActivityView extends FrameLayout {

    public DocumentActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ViewGroup previewContainer;
    private LinearLayout progressLayout;
    private RetryView retryView;
    private NoPreviewView noPreviewView;
    private LoadingPreviewView loadingPreviewView;
    private LinearLayout menuLayout;
    private int toolbarOffset;
    private DocumentState state;
    private Context context;
    private TextView shareAllOption;
    private TextView copyOption;
    private TextView shareOption;
    private TextView webOption;
    /**
     * Used by every transition here; showPreview resets it to 450 when it finishes.
     */
    int animationDuration = 450;
    /**
     * Set in showPreviewDelayed to half the layout height minus the preview bar and shadow
     * heights.
     */
    int scrollOffset = 0;
    /**
     * 1 after showPreview and 2 after showMetadata; updateToolbarOffset re-applies the preview
     * padding only when it is 1.
     */
    private int mode;
    private View previewPaddingView;
    private View previewOverlay;
    private FragmentManager fragmentManager;
    private TextView pageNumberText;
    private CountDownTimer hideTimer;
    /**
     * Tells setPageNumber whether to start hideTimer fresh or cancel and restart it.
     */
    private boolean timerRunning;
    DocumentListener listener;
    View documentLayout;
    DocumentCallbacks callbacks;
    LockableScrollView scrollView;
    private boolean animated = true;
    private View greyOutView;

    /**
     * Moves the preview container's top margin to toolbarOffset while keeping top plus bottom
     * constant. For example, top 0, bottom 10 and offset 56 give bottom -46. A hidden container is
     * changed at once, because animating it would have no visible effect.
     */
    private void togglePreviewPadding() {
        if (previewContainer.getVisibility() == GONE) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) previewContainer.getLayoutParams();
            int topMargin = layoutParams.topMargin;
            int bottomMargin = layoutParams.bottomMargin;
            layoutParams.topMargin = toolbarOffset;
            layoutParams.bottomMargin = topMargin - layoutParams.topMargin + bottomMargin;
            previewContainer.setLayoutParams(layoutParams);
        } else {
            Animation animation = new MarginAnimation(previewContainer, toolbarOffset);
            animation.setDuration(animationDuration);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            previewContainer.startAnimation(animation);
        }
    }

    private int dpToPx(float dp) {
        Resources resources = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    private void fadeInOverlay() {
        // Fades only up to 20% opacity, and fillAfter holds that tint once the animation ends.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 0.2f);
        animation.setFillAfter(true);
        animation.setDuration(animationDuration);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        greyOutView.setVisibility(VISIBLE);
        greyOutView.startAnimation(animation);
    }

    /**
     * Shared by the document layout, state views and grey overlay until showPreview or
     * showMetadata replaces the overlay's listener; any single tap asks the host to show the
     * preview.
     */
    private final SingleTapTouchListener touchHandler = new SingleTapTouchListener(context) {
        @Override
        public boolean onSingleTap() {
            callbacks.setPreviewVisible(true);
            return true;
        }
    };

    private void replaceOverlayFragment(Fragment fragment, String tag, boolean slowAnimation) {
        // Skips a fragment that is already showing, so repeated calls neither re-add it nor stack
        // extra back entries.
        if (fragment.isVisible()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animated) {
            if (slowAnimation) {
                transaction.setCustomAnimations(R.animator.fragment_fade_in, R.animator.fragment_fade_out);
            } else {
                transaction.setCustomAnimations(R.animator.fragment_fade_in_fast, R.animator.fragment_fade_out_fast);
            }
        }
        transaction.replace(R.id.activity_document_preview_overlay, fragment, tag);
        // Putting the swap on the back stack lets the back button pop the overlay fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void setNoPreviewEnabled(boolean hidden) {
        noPreviewView.setOpenInHidden(hidden);
    }

    public void setRetry(int messageResId, View.OnClickListener onClickListener) {
        retryView.setMessage(messageResId);
        retryView.setOnClickListener(onClickListener);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public enum DocumentState {
        LOADING_DOCUMENT, RETRY, PREVIEW, NO_PREVIEW_AVAILABLE, DOWNLOADING_PREVIEW
    }

    /**
     * Does nothing when the state is unchanged, so the views do not fade again on repeated calls.
     */
    public void setState(DocumentState documentState) {
        if (state == documentState) {
            return;
        }
        state = documentState;
        // Starts from all five state views and then removes the chosen one, so every other view
        // fades out while only the target fades in.
        final HashSet<ViewGroup> stateViews = new HashSet<ViewGroup>(Arrays.asList(progressLayout, retryView, previewContainer, noPreviewView, loadingPreviewView));
        ViewGroup toFadeIn = null;
        switch (documentState) {
            case LOADING_DOCUMENT:
                toFadeIn = progressLayout;
                break;
            case RETRY:
                toFadeIn = retryView;
                AppHelpers.tintBackground(context, documentLayout, R.color.white);
                break;
            case PREVIEW:
                toFadeIn = previewContainer;
                break;
            case NO_PREVIEW_AVAILABLE:
                toFadeIn = noPreviewView;
                break;
            case DOWNLOADING_PREVIEW:
                toFadeIn = loadingPreviewView;
        }
        stateViews.remove(toFadeIn);
        new FadeOutHelper(stateViews.toArray(new View[stateViews.size()])).fadeOut();
        new FadeInHelper(toFadeIn).fadeIn();
        // When the metadata fragment is already showing on return to PREVIEW, the grey tint comes
        // back, matching what showMetadata does.
        if (documentState == DocumentState.PREVIEW) {
            Fragment fragment = getMetadataFragment();
            if (greyOutView.getVisibility() == GONE && fragment != null && fragment.isVisible()) {
                fadeInOverlay();
            }
        }
    }

    /**
     * Places the menu 4dp from the top-left corner at zero alpha and fades it in over 200ms.
     */
    public void showMenu() {
        menuLayout.setVisibility(VISIBLE);
        menuLayout.setAlpha(0.0f);
        menuLayout.setX(dpToPx(4.0f));
        menuLayout.setY(dpToPx(4.0f));
        menuLayout.animate().alpha(1.0f).setDuration(200).start();
    }

    /**
     * Switches to preview mode: the view scrolls to the top and scrolling is then locked, the
     * preview bar fragment replaces the overlay, and the preview container is pushed below the
     * toolbar.
     */
    public void showPreview(boolean animate) {
        mode = 1;
        // Returning false lets touches on the grey overlay pass through instead of triggering the
        // earlier single-tap listener.
        greyOutView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        scrollView.setTouchLocked(false);
        if (animate) {
            // Animates scrollY to 0 over animationDuration, so a duration of zero jumps to the
            // top.
            final ObjectAnimator animation = ObjectAnimator.ofInt(scrollView, "scrollY", 0);
            animation.setDuration(animationDuration);
            animation.start();
        } else {
            scrollView.smoothScrollTo(0, 0);
        }
        scrollView.setScrollLocked(true);
        // Reuses the fragment already held by the fragment manager under its tag before creating a
        // new one.
        DocumentPreviewBarFragment fragment = getPreviewBarFragment();
        if (fragment == null) {
            fragment = new DocumentPreviewBarFragment();
        }
        replaceOverlayFragment(fragment, PREVIEW_BAR_FRAGMENT_TAG, animate);
        if (state == DocumentState.PREVIEW) {
            // Fades the tint from 0.2 back to 0. The view is set GONE before the animation starts.
            AlphaAnimation animation = new AlphaAnimation(0.2f, 0.0f);
            animation.setFillAfter(true);
            animation.setDuration(animationDuration);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            greyOutView.setVisibility(GONE);
            greyOutView.startAnimation(animation);
        }
        if (state == DocumentState.NO_PREVIEW_AVAILABLE) {
            toggleMetadataLayoutOffset(noPreviewView, animationDuration, noPreviewView.getResources().getDimension(R.dimen.toolbar_height));
        }
        toggleMetadataTopOffset(loadingPreviewView, animationDuration, 0);
        togglePreviewPadding();
        callbacks.onPreviewReady();
        // Restores the default duration even if a caller had zeroed it.
        animationDuration = 450;
    }

    private static final String METADATA_FRAGMENT_TAG = "metadata_fragment_tag";
    private static final String PREVIEW_BAR_FRAGMENT_TAG = "preview_bar_fragment_tag";

    /**
     * Switches to metadata mode: scrolling is unlocked, the metadata fragment replaces the
     * overlay, the state views move up, and a scroll animation is posted 100ms later.
     */
    public void showMetadata(boolean animate) {
        mode = 2;
        // Touching the padding area locks scroll-view touch handling and touching the overlay
        // unlocks it; both return false so the touch still reaches other handlers.
        previewPaddingView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.setTouchLocked(true);
                return false;
            }
        });
        previewOverlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.setTouchLocked(false);
                return false;
            }
        });
        // A single tap on the grey tint returns to the preview.
        greyOutView.setOnTouchListener(new SingleTapTouchListener(context) {
            @Override
            public boolean onSingleTap() {
                callbacks.setPreviewVisible(true);
                return false;
            }
        });
        scrollView.setScrollLocked(false);
        DocumentMetadataFragment fragment = getMetadataFragment();
        if (fragment == null) {
            fragment = new DocumentMetadataFragment();
        }
        replaceOverlayFragment(fragment, METADATA_FRAGMENT_TAG, animate);
        if (state == DocumentState.PREVIEW) {
            fadeInOverlay();
        }
        toggleMetadataTopOffset(noPreviewView, animationDuration, 0);
        // Lifts the loading view by a quarter of its parent's height, e.g. a parent 800px tall
        // gives a top margin of -200.
        toggleMetadataLayoutOffset(loadingPreviewView, animationDuration, -(((ViewGroup) loadingPreviewView.getParent()).getHeight() / 4));
        // Drops the preview container's top margin to 0 and adds the old top margin to the bottom,
        // the reverse of togglePreviewPadding.
        if (previewContainer.getVisibility() == GONE) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) previewContainer.getLayoutParams();
            int topMargin = layoutParams.topMargin;
            int bottomMargin = layoutParams.bottomMargin;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = bottomMargin + topMargin;
            previewContainer.setLayoutParams(layoutParams);
        } else {
            Animation animation = new MarginAnimation(previewContainer, 0);
            animation.setDuration(animationDuration);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            previewContainer.startAnimation(animation);
        }
        callbacks.onMetadataShown();
        new Handler().postDelayed(new ScrollAnimationRunnable(this, animate), 100);
    }

    // Moves the top margin to pxOffset, giving the removed top margin back to the bottom margin
    private void toggleMetadataTopOffset(ViewGroup target, int duration, int pxOffset) {
        // Hidden targets get their margins set directly; visible ones get a MarginAnimation toward
        // pxOffset.
        if (target.getVisibility() == GONE) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) target.getLayoutParams();
            int topMargin = layoutParams.topMargin;
            int bottomMargin = layoutParams.bottomMargin;
            layoutParams.topMargin = pxOffset;
            layoutParams.bottomMargin = bottomMargin + topMargin - layoutParams.topMargin;
            target.setLayoutParams(layoutParams);
        } else {
            Animation animation = new MarginAnimation(target, pxOffset);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(duration);
            target.startAnimation(animation);
        }
    }

    /**
     * Sets the top margin to offset and lowers the bottom margin by the same amount, without using
     * the old top margin. For example, offset 56 with bottom 0 gives top 56 and bottom -56. The
     * float offset is truncated to int.
     */
    private void toggleMetadataLayoutOffset(ViewGroup target, int duration, float offset) {
        if (target.getVisibility() == GONE) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) target.getLayoutParams();
            int bottomMargin = layoutParams.bottomMargin;
            layoutParams.topMargin = (int) offset;
            layoutParams.bottomMargin = bottomMargin - (int) offset;
            target.setLayoutParams(layoutParams);
        } else {
            Animation animation = new MarginAnimation(target, (int) offset);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(duration);
            target.startAnimation(animation);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A Bundle here is the one built by onSaveInstanceState. The saved DocumentState is
        // applied, and the parameter is replaced with the superclass's own Parcelable so super
        // gets what it saved.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            DocumentState savedState = (DocumentState) bundle.getSerializable(STATE_KEY);
            setState(savedState);
            state = bundle.getParcelable(INSTANCE_STATE_KEY);
        }
        super.onRestoreInstanceState(state);
    }

    private static final String STATE_KEY = "StateKey";
    private static final String INSTANCE_STATE_KEY = "InstanceStateKey";

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state and the current DocumentState in a single Bundle, which
        // onRestoreInstanceState unwraps.
        Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE_KEY, super.onSaveInstanceState());
        bundle.putSerializable(STATE_KEY, state);
        return bundle;
    }

    /**
     * Returns null until showMetadata has committed the fragment under its tag.
     */
    public DocumentMetadataFragment getMetadataFragment() {
        return (DocumentMetadataFragment) fragmentManager.findFragmentByTag(METADATA_FRAGMENT_TAG);
    }

    public DocumentPreviewBarFragment getPreviewBarFragment() {
        return (DocumentPreviewBarFragment) fragmentManager.findFragmentByTag(PREVIEW_BAR_FRAGMENT_TAG);
    }

    public DocumentState getState() {
        return this.state;
    }

    public void hideMenu() {
        menuLayout.setVisibility(INVISIBLE);
    }

    /**
     * Must run before any other method, because every view field and the fragment manager are
     * bound here. The context must be an Activity that implements DocumentCallbacks, or a cast
     * fails.
     */
    public void init(Context context) {
        this.context = context;
        callbacks = (DocumentCallbacks) context;
        fragmentManager = ((Activity) context).getFragmentManager();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the layout straight into this FrameLayout.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.view_document_activity, this);
        documentLayout = layout.findViewById(R.id.activity_document_layout);
        greyOutView = layout.findViewById(R.id.grey_out_view);
        previewContainer = (ViewGroup) layout.findViewById(R.id.activity_document_preview);
        progressLayout = (LinearLayout) layout.findViewById(R.id.activity_document_progress_layout);
        retryView = (RetryView) layout.findViewById(R.id.activity_document_retry_view);
        noPreviewView = (NoPreviewView) layout.findViewById(R.id.activity_document_no_preview_view);
        loadingPreviewView = (LoadingPreviewView) layout.findViewById(R.id.activity_document_loading_preview_view);
        scrollView = (LockableScrollView) findViewById(R.id.activity_document_scrollview);
        previewPaddingView = findViewById(R.id.activity_document_preview_padding_view);
        previewOverlay = findViewById(R.id.activity_document_preview_overlay);
        scrollView.setFillViewport(true);
        scrollView.setOverScrollMode(LockableScrollView.OVER_SCROLL_NEVER);
        pageNumberText = (TextView) layout.findViewById(R.id.activity_document_preview_page_number);
        menuLayout = (LinearLayout) layout.findViewById(R.id.activity_document_preview_menu);
        ViewGroup vg = menuLayout;
        // Turns off child and padding clipping on every ancestor of the menu, so the menu can draw
        // outside its parents' bounds.
        while (vg.getParent() != null && vg.getParent() instanceof ViewGroup) {
            vg = (ViewGroup) vg.getParent();
            vg.setClipChildren(false);
            vg.setClipToPadding(false);
        }
        shareAllOption = (TextView) layout.findViewById(R.id.activity_document_preview_menu_option_all);
        shareAllOption.setOnClickListener(new FirstButtonClickListener(this));
        copyOption = (TextView) layout.findViewById(R.id.activity_document_preview_menu_option_copy);
        copyOption.setOnClickListener(new SecondButtonClickListener(this));
        shareOption = (TextView) layout.findViewById(R.id.activity_document_preview_menu_option_share);
        shareOption.setOnClickListener(new ThirdButtonClickListener(this));
        webOption = (TextView) layout.findViewById(R.id.activity_document_preview_menu_option_web);
        webOption.setOnClickListener(new FourthButtonClickListener(this));
        documentLayout.setOnTouchListener(touchHandler);
        retryView.setOnTouchListener(touchHandler);
        noPreviewView.setOnTouchListener(touchHandler);
        loadingPreviewView.setOnTouchListener(touchHandler);
        greyOutView.setOnTouchListener(touchHandler);
        noPreviewView.setOpenInClickListener(new FifthButtonClickListener(this));
        noPreviewView.setOnClickListener(new SixthButtonClickListener(this));
        loadingPreviewView.setOnClickListener(new SeventhButtonClickListener(this));
        previewOverlay.setOnClickListener(new EighthButtonClickListener(this));
        // The scroll view gets its own touch and fling listeners, separate from the single-tap
        // handler on the inner views.
        scrollView.setOnTouchListener(new DocumentTouchListener(this));
        scrollView.setFlingListener(new DocumentScrollListener(this));
        toolbarOffset = (int) getResources().getDimension(R.dimen.toolbar_height);
    }

    /**
     * Mode 3 uses the toolbar height alone; any other mode adds the approval status bar height.
     * The field mode, not the parameter, decides whether the preview padding is re-applied at
     * once.
     */
    public void updateToolbarOffset(int mode) {
        if (mode == 3) {
            toolbarOffset = (int) getResources().getDimension(R.dimen.toolbar_height);
        } else {
            toolbarOffset = (int) getResources().getDimension(R.dimen.toolbar_height);
            toolbarOffset += (int) getResources().getDimension(R.dimen.approval_status_bar_height);
        }
        if (this.mode == 1) {
            togglePreviewPadding();
        }
    }

    /**
     * Implemented by the hosting Activity, which init casts the context to.
     */
    public interface DocumentCallbacks {

        void setPreviewVisible(boolean ignoreTouch);

        void onOpenInClicked();

        void onPreviewClosed();

        void onMetadataShown();

        void onPageChanged2(boolean previewVisible, int pageCount);

        void onPreviewReady();
    }

    public interface DocumentListener {

        void onRetryRequested();

        void onOpenRequested();

        void onDownloadRequested();

        void onShareRequested();
    }

    public void setListener(DocumentListener listener) {
        this.listener = listener;
    }

    /**
     * Waits for the first layout pass of the document layout, because the sizes below need its
     * measured height. If the tree observer is no longer alive, nothing happens.
     */
    public void showPreviewDelayed(final int mode) {
        ViewTreeObserver observer = documentLayout.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                   @Override
                                                   public void onGlobalLayout() {
                                                       // Removing itself first makes this listener run only
                                                       // once.
                                                       documentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                       new Handler().postDelayed(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               // For example, layout height 1000, bar 56 and shadow
                                                               // 4 give a padding height of 940 and a scrollOffset
                                                               // of 440.
                                                               int height = documentLayout.getHeight() - (int) getResources().getDimension(R.dimen.document_preview_bar_height)
                                                                   - (int) getResources().getDimension(R.dimen.fake_shadow_height);
                                                               scrollOffset = documentLayout.getHeight() / 2 -
                                                                   (int) getResources().getDimension(R.dimen.document_preview_bar_height)
                                                                   - (int) getResources().getDimension(R.dimen.fake_shadow_height);
                                                               ViewGroup.LayoutParams layoutParams = previewPaddingView.getLayoutParams();
                                                               layoutParams.height = height;
                                                               previewPaddingView.setLayoutParams(layoutParams);
                                                               previewPaddingView.requestLayout();
                                                           }
                                                       }, 75);
                                                       // Zeroing the duration makes the first transition
                                                       // instant; showPreview resets it to 450 anyway, and
                                                       // showMetadata keeps the restored value.
                                                       int savedAnimationDuration = animationDuration;
                                                       animationDuration = 0;
                                                       // Mode 1 shows the preview with animate true, whose
                                                       // scroll then takes zero time; any other mode shows
                                                       // metadata.
                                                       if (mode == 1) {
                                                           showPreview(true);
                                                       } else {
                                                           showMetadata(false);
                                                       }
                                                       animationDuration = savedAnimationDuration;
                                                   }
                                               }
            );
        }
    }

    public void setPageNumber(int page, int pageCount) {
        // The page is zero-based, so page 0 of 5 shows "1/5".
        pageNumberText.setText((page + 1) + "/" + pageCount);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(250);
        animation.setFillAfter(true);
        pageNumberText.setPadding(dpToPx(4), 0, dpToPx(4), 0);
        pageNumberText.startAnimation(animation);
        if (hideTimer == null) {
            // Created once and reused; its interval equals its length, so onTick does no work and
            // only onFinish fades the label out.
            hideTimer = new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    timerRunning = false;
                    AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                    animation.setDuration(250);
                    animation.setFillAfter(true);
                    pageNumberText.startAnimation(animation);
                }
            };
        }
        // A running timer is cancelled and restarted, so the label stays for 3 seconds after the
        // last page change.
        if (!timerRunning) {
            timerRunning = true;
            hideTimer.start();
        } else {
            hideTimer.cancel();
            hideTimer.start();
        }
    }

    public void setLoadingProgress(int percentage) {
        loadingPreviewView.animateProgress(percentage);
    }

    /**
     * Like the other constructors, it does not inflate anything, so init must still be called.
     */
    public DocumentActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
