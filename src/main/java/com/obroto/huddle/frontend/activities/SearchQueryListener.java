package com.obroto.huddle.frontend.activities;

import androidx.appcompat.widget.SearchView;

import com.obroto.huddle.actions.SearchRequest;

/**
 * Submitting a query shows the loading state and requests the search; typing alone does nothing.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchActivity activity;

    SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Kept for the retry button of a failed search.
        activity.currentQuery = query;
        activity.searchFragment.showLoading();
        activity.bus.post(new SearchRequest(query));
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
