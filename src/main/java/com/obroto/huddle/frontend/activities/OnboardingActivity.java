/*
 * Shows a swipeable set of onboarding pages built entirely from intent extras: a header and button
 * text as string resource ids, and two parallel lists of page title and page image resource ids
 * that the inner pager adapter reads by position. The cancel button, the back key and the action
 * button each log an analytics event whose name comes from an extra. The two buttons then hand off
 * to an ExitListener, taken from the intent or created here, which sets the result and finishes.
 * The screen blocks screenshots, locks to portrait on phones and finishes itself as soon as it is
 * paused.
 */
package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;
import com.segment.analytics.Properties;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;

public class OnboardingActivity extends Activity {
    /**
     * Decides how the screen closes. onCreate replaces a missing one with a default instance, so
     * the click handlers can call it without a null check.
     */
    private ExitListener exitListener;
    /**
     * Event names supplied by the launcher. actionEvent is tracked with no properties, and
     * cancelEvent with a "location" of either "backButton" or "x".
     */
    private String actionEvent;
    private String cancelEvent;
    private AnalyticsTracker analytics;

    @Override
    public void onBackPressed() {
        Properties properties = new Properties();
        properties.put("location", "backButton");
        // The cancel is logged before super.onBackPressed finishes the activity. No setResult is
        // made here, so the caller gets the default RESULT_CANCELED, and the slow fade-out then
        // replaces the exit animation.
        analytics.track(cancelEvent, properties);
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slow_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Disable screenshotting
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);
        HuddleApplication application = (HuddleApplication) getApplication();
        // Every click handler below uses this tracker, so it must be set before the listeners can
        // fire.
        analytics = application.getAppDependencies();

        application.setWrapped(false);

        Intent intent = getIntent();
        // Both values are string resource ids passed straight to setText, so callers must supply
        // them.
        int title = intent.getIntExtra("intent_extra_title", 0);
        int buttonText = intent.getIntExtra("intent_extra_button_text", 0);
        // The lists are parallel: entry i of each forms page i. The adapter counts pages by
        // titles, so images must hold at least as many entries.
        ArrayList<Integer> titles = (ArrayList<Integer>) intent.getSerializableExtra("intent_extra_page_titles");
        ArrayList<Integer> images = (ArrayList<Integer>) intent.getSerializableExtra("intent_extra_page_images");

        exitListener = (ExitListener) intent.getSerializableExtra("intent_extra_click_listener");
        actionEvent = intent.getStringExtra("intent_extra_action_button_event");
        cancelEvent = intent.getStringExtra("intent_extra_cancel_event");

        if (exitListener == null) {
            exitListener = new ExitListener();
        }

        ImageButton cancelButton = (ImageButton) findViewById(R.id.activity_onboarding_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Properties properties = new Properties();
                // The X reports location "x", unlike the back key, and it closes through the
                // listener, which sets the result explicitly.
                properties.put("location", "x");
                analytics.track(cancelEvent, properties);
                exitListener.onCancel();
            }
        });

        //color the Drawable
        int strokeColor = getResources().getColor(R.color.divider_grey);

        // SRC_IN keeps the icon's shape and replaces its colour with the divider grey.
        cancelButton.getDrawable().setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);

        ViewPager pager = (ViewPager) findViewById(R.id.activity_onboarding_pager);
        pager.setAdapter(new PageAdapter(titles, images));

        CirclePageIndicator viewPager =
                (CirclePageIndicator) findViewById(R.id.activity_onboarding_page_indicator);
        // The indicator draws one dot per pager page and follows its swipes.
        viewPager.setViewPager(pager);

        ((TextView) findViewById(R.id.activity_onboarding_title)).setText(title);

        Button button = (Button) findViewById(R.id.activity_onboarding_button);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.track(actionEvent, null);
                exitListener.onAction();
            }
        });

        // hide swipe hint and page indicator if there is only one page
        if (images.size() == 1) {
            // GONE removes the hint and the dots from the layout instead of leaving empty space.
            findViewById(R.id.activity_onboarding_swipe_textview).setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }

        // Only when the device_type resource reads "phone" is the orientation locked. Other values
        // keep free rotation.
        if ("phone".equals(getResources().getString(R.string.device_type))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as leaving for another app, ends this screen, so the user never returns
        // to it half-way through.
        finish();
    }

    /**
     * Builds each page view on demand from the two resource id lists and adds it to the pager
     * container. The inflated view itself serves as the page key: destroyItem removes it and
     * isViewFromObject compares it by identity.
     */
    private class PageAdapter extends PagerAdapter {
        private final ArrayList<Integer> titles;
        private final ArrayList<Integer> images;

        public PageAdapter(ArrayList<Integer> titles, ArrayList<Integer> images) {
            this.titles = titles;
            this.images = images;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count comes from titles alone.
            return titles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container = (ViewPager) container;
            // The view is inflated without a parent and then attached to the pager by hand through
            // addView.
            View v = getLayoutInflater().inflate(R.layout.view_onboarding_page, null);
            ((TextView) v.findViewById(R.id.view_onboarding_page_title)).setText(titles.get(position));
            ((ImageView) v.findViewById(R.id.view_onboarding_page_image)).setImageResource(images.get(position));
            container.addView(v);

            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Closes the activity that created it; the result tells the caller which button was used.
     */
    public class ExitListener implements Serializable {
        /**
         * Reports cancellation with RESULT_CANCELED and closes with the same slow fade-out the
         * back key uses.
         */
        public void onCancel() {
            OnboardingActivity.this.setResult(Activity.RESULT_CANCELED);
            OnboardingActivity.this.finish();
            OnboardingActivity.this.overridePendingTransition(0, R.anim.slow_fade_out);
        }

        public void onAction() {
            // The caller sees RESULT_FIRST_USER only when the action button was pressed.
            OnboardingActivity.this.setResult(Activity.RESULT_FIRST_USER);
            OnboardingActivity.this.finish();
            OnboardingActivity.this.overridePendingTransition(0, R.anim.slow_fade_out);
        }
    }
}
