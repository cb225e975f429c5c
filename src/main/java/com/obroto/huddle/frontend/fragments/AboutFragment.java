/*
 * Preferences screen that loads its entries from an XML resource and opens LicensingActivity when
 * the legal entry is tapped. It also shows a fixed build string as a summary and pads its list
 * evenly on all sides.
 */
package com.obroto.huddle.frontend.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.activities.LicensingActivity;

public class AboutFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_screen_about);
        // findPreference returns null for a key absent from the XML, so both keys used here must
        // exist there.
        getPreferenceScreen().findPreference(getString(R.string.legal_preference_key))
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        startActivity(new Intent(getActivity(), LicensingActivity.class));
                        // Returning true marks the click as handled.
                        return true;
                    }
                });

        getPreferenceScreen().findPreference(getString(R.string.build_version_preference_key))
                .setSummary("6.2.47.c842851");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Padding is applied only when the superclass returned a view; the list is found by the
        // platform list id.
        if (view != null) {
            final int padding = getResources().getDimensionPixelSize(R.dimen.preference_padding);
            ListView list = (ListView) view.findViewById(android.R.id.list);

            list.setPadding(padding, padding, padding, padding);
        }

        return view;
    }
}
