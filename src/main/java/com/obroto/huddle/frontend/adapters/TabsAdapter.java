package com.obroto.huddle.frontend.adapters;

import android.app.FragmentManager;
import android.content.Context;

import com.obroto.huddle.R;

/**
 * Three fixed tabs: 0 files, 1 activity, 2 tasks.
 */
public class TabsAdapter extends androidx.legacy.app.a_2 {

    private final Context context;

    public TabsAdapter(Context context, FragmentManager manager) {
        super(manager);
        this.context = context;
    }

    @Override
    public CharSequence e(int position) {

        switch (position) {
            case 0:
                return context.getString(R.string.files_tab);

            case 1:
                return context.getString(R.string.activity_tab);

            case 2:
                return context.getString(R.string.tasks_tab);

            default:
                // Positions outside 0–2 get an empty title.
                return "";
        }
    }

    @Override
    public int c() {
        // Must match the number of titled cases above.
        return 3;
    }
}
