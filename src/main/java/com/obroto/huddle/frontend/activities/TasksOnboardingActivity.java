/*
 * Plays a bundled tour video on a loop in a TextureView, with a finish button and a close button
 * that both record analytics, release the player and end the activity. onCreate wires the views
 * and marks the window secure. Once the texture surface exists, onSurfaceTextureAvailable builds
 * the MediaPlayer, fits the video to the view whenever the video size changes, and starts playback
 * after a delay. Each completion fades the view out and restarts from the beginning, which makes
 * the loop. The player field is shared state that releasePlayer and onBackPressed set to null, so
 * later uses check it for null.
 */
package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;
import com.segment.analytics.Properties;

import logging.core.Logger;

public class TasksOnboardingActivity extends Activity implements TextureView.SurfaceTextureListener, MediaPlayer.OnCompletionListener {

    private TextureView videoView;
    private MediaPlayer mediaPlayer;
    private AnalyticsTracker analytics;
    private TasksOnboardingActivity self;
    /**
     * One-second start delay on a fresh launch; turned off after recreation from saved state, so
     * playback starts at once.
     */
    private boolean playDelayEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is added
        // before super.onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null) {
            playDelayEnabled = false;
        }

        setContentView(R.layout.activity_tasks_onboarding);
        HuddleApplication app = (HuddleApplication) getApplication();
        analytics = app.getAppDependencies();
        app.setWrapped(false);
        // Kept so MediaPlayer.create inside the surface callback gets this activity as its
        // context.
        self = this;
        videoView = (TextureView)findViewById(R.id.activity_tasks_onboarding_video);
        videoView.setSurfaceTextureListener(this);
        Button finishButton = (Button) findViewById(R.id.activity_tasks_onboarding_button);

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.trackOnline("Android - AppNotification - Tapped task interactions tour button", null);
                releasePlayer(TasksOnboardingActivity.this);
                finish();
            }
        });

        ImageButton cancelButton = (ImageButton) findViewById(R.id.activity_tasks_onboarding_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Properties options = new Properties();
                options.put("location", "x");
                analytics.trackOnline("Android - AppNotification - Quit the task interactions tour", options);
                releasePlayer(TasksOnboardingActivity.this);
                finish();
            }
        });
        int color = getResources().getColor(R.color.divider_grey);
        Drawable cancelButtonDrawable = cancelButton.getDrawable();
        // SRC_IN keeps the icon's shape from its alpha and paints it entirely in the divider grey.
        cancelButtonDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);


    }

    @Override
    public void onBackPressed(){
        // Player teardown runs after super.onBackPressed, and the analytics event records the back
        // button as the way out.
        super.onBackPressed();
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        Properties options = new Properties();
        options.put("location", "backButton");
        analytics.trackOnline("Android - AppNotification - Quit the task interactions tour", options);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause finishes the activity, so leaving the screen ends the tour instead of keeping
        // it to resume later.
        finish();
    }

    @Override
    protected void onDestroy() {
        releasePlayer(this);
        super.onDestroy();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface can become available again; an existing player is kept, not replaced.
        if(mediaPlayer != null) {
            return;
        }
        Surface mediaSurface = new Surface(surface);
        try {
            // MediaPlayer.create returns a player that is already prepared, or null on failure; a
            // null makes the next call throw, and the catch logs it.
            mediaPlayer = MediaPlayer.create(self, R.raw.tasks_onboarding_video);
            mediaPlayer.setSurface(mediaSurface);
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mpr, int width, int height) {
                    fitVideoToView(TasksOnboardingActivity.this, mpr);
                }
            });
            // The listener is called directly on the already prepared player, not registered on
            // it.
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Start waits 1000 ms on a first launch and 0 ms after recreation, posted to
                    // this thread's looper.
                    int delay = playDelayEnabled ? 1000 : 0;
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The player may have been released during the delay.
                            if(mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                        }
                    }, delay);
                }
            }.onPrepared(mediaPlayer);
        } catch (Exception e){
            Logger.error(e, "error loading media player");
        }
        // Registered only when a player exists; completion then drives the fade-and-restart loop.
        if(mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(this);
        }
    }

    // Scales the video so it fits inside the view, keeping its aspect ratio, and centres it.
    static void fitVideoToView(TasksOnboardingActivity networkExplanationActivity, MediaPlayer mp) {
        int videoHeight = mp.getVideoHeight();
        int videoWidth = mp.getVideoWidth();
        int viewHeight =  networkExplanationActivity.videoView.getHeight();
        int viewWidth = networkExplanationActivity.videoView.getWidth();
        int viewTargetHeight;
        int viewTargetWidth;

        // Height-to-width ratio: a 1280x720 video in a 1080x1920 view gives 0.5625, so the width
        // is 1080 and the height 607, which fits and is centred at top 656.
        double proportion = (double)videoHeight / (double)videoWidth;
        viewTargetWidth = viewWidth;
        viewTargetHeight = (int)(proportion * (double)viewWidth);

        // If the video is too tall at full width, fit the height instead: a 720x1280 video in a
        // 1920x1080 view comes out 3413 high, clamped to 1080 high by 607 wide, with left 656.
        if(viewHeight <= viewTargetHeight) {
            viewTargetHeight = viewHeight;
            viewTargetWidth = (int)((double)viewHeight / proportion);
        }

        int left = (viewWidth - viewTargetWidth) / 2;
        int top = (viewHeight - viewTargetHeight) / 2;

        Matrix matrix = new Matrix();
        networkExplanationActivity.videoView.getTransform(matrix);
        // TextureView stretches its content to the view's size, so each scale is the target size
        // over the view size, then shifted by the centring offsets.
        matrix.setScale(viewTargetWidth / (float)viewWidth, viewTargetHeight / (float)viewHeight);
        matrix.postTranslate(left, top);
        networkExplanationActivity.videoView.setTransform(matrix);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false leaves releasing the SurfaceTexture to the app rather than to the
        // TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Does nothing once the player is null, so repeated calls from the buttons and onDestroy do no
     * harm.
     */
    static void releasePlayer(TasksOnboardingActivity networkExplanationActivity) {
        if (networkExplanationActivity.mediaPlayer != null) {
            networkExplanationActivity.mediaPlayer.stop();
            networkExplanationActivity.mediaPlayer.release();
            networkExplanationActivity.mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mpr) {
        // fillAfter keeps the view transparent after the 750 ms fade until onAnimationEnd clears
        // the animation and restores full alpha.
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.setDuration(750);
        fadeOut.setFillAfter(true);
        videoView.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarts from the beginning unless the player was released during the fade.
                if(mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
                videoView.clearAnimation();
                videoView.setAlpha(1f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
