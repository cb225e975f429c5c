package com.obroto.huddle.frontend.activities;

import androidx.viewpager.widget.ViewPager;

/**
 * Remembers the selected home tab (read back in onResume), tracks the page view and rebuilds the
 * menu, whose add-task item belongs to page 2 only.
 */
class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.preferences.put("current_page", Integer.toString(position));
        activity.trackPageView(position);
        activity.invalidateOptionsMenu();
    }
}
