/*
 * Supplies a three-page pager with fixed positions: page 0 is the workspaces list, page 1 the
 * activity feed and page 2 the task list, with each tab title read from string resources through
 * the stored context.
 */
package com.obroto.huddle.frontend.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.fragments.ActivityFeedFragment;
import com.obroto.huddle.frontend.fragments.TaskListFragment;
import com.obroto.huddle.frontend.fragments.WorkspacesFragment;

public class TabsAdapter extends androidx.legacy.app.FragmentPagerAdapter {

    private final Context context;

    public TabsAdapter(Context context, FragmentManager manager) {
        super(manager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 yields a task list fragment, so getCount and both
        // switches must change together if pages are added.
        switch (position) {
            case 0:
                return new WorkspacesFragment();

            case 1:
                return new ActivityFeedFragment();

            default:
                return new TaskListFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return context.getString(R.string.files_tab);

            case 1:
                return context.getString(R.string.activity_tab);

            case 2:
                return context.getString(R.string.tasks_tab);

            // Positions outside 0 to 2 get an empty title rather than an exception.
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
