/*
 * Shows search results together with the states around them: an initial prompt before any search,
 * loading, error, an empty message and the result list. A caller drives it through showLoading,
 * showError and showResults. hasSearched records whether results have ever arrived, and together
 * with the loading controller's state it decides whether the initial prompt is visible. The
 * results, scroll position, loading state and hasSearched are written to the instance-state Bundle
 * and read back when the view is recreated.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Fragment;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.SearchAdapter;
import com.obroto.huddle.frontend.views.DividerItemDecoration;
import com.obroto.huddle.model.ItemRefList;

public class SearchFragment extends Fragment {

  public interface SearchResultListener {
    void onResultOpened(String href, int position);
    void onFolderOpened(String href, int position);
  }

  private SearchAdapter adapter;
  private LoadingStateController loadingState;
  private LinearLayout initialStateView;
  private RecyclerView resultsList;
  private LinearLayoutManager layoutManager;
  /**
   * Becomes true on the first showResults call and survives recreation through the "result_state"
   * key.
   */
  private boolean hasSearched = false;

  private void updateEmptyState() {
    // The prompt is hidden once a search has produced results or when the controller's state is 1.
    // Otherwise it stays visible.
    if (hasSearched || loadingState.getState() == 1) {
      initialStateView.setVisibility(View.GONE);
    } else {
      initialStateView.setVisibility(View.VISIBLE);
    }

    // This always switches the controller to content, so any loading or error view is replaced,
    // even while the prompt is showing.
    loadingState.showContent();
  }

  public void showError(int resId, LoadingStateController.OnRetryListener listener) {
    initialStateView.setVisibility(View.GONE);
    loadingState.showError(resId, listener);
  }

  public void showLoading() {
    loadingState.showLoading();
    initialStateView.setVisibility(View.GONE);
  }

  public void showResults(ItemRefList itemRefs) {
    hasSearched = true;

    // With zero results the empty message is shown and the adapter keeps its previous data,
    // although hasSearched is already set.
    if (itemRefs.size() == 0) {
      loadingState.showEmpty(R.string.search_no_results);
      return;
    }

    adapter.setSearchState(itemRefs);
    updateEmptyState();
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_search, container, false);

    initialStateView = (LinearLayout) rootView.findViewById(R.id.search_initial_state);
    resultsList = (RecyclerView) rootView.findViewById(R.id.search_list);

    ImageView icon = (ImageView) rootView.findViewById(R.id.search_initial_icon);
    int iconColor = getActivity().getResources().getColor(R.color.search_icon);
    // The initial icon's drawable is tinted by multiplying its pixels with the search_icon colour.
    icon.getDrawable().setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);

    DividerItemDecoration divider = new DividerItemDecoration(getActivity());
    layoutManager = new LinearLayoutManager(getActivity());
    // The hosting activity must implement SearchResultListener, or this cast throws
    // ClassCastException.
    SearchResultListener resultsListener = (SearchResultListener) getActivity();
    adapter = new SearchAdapter(getActivity(), resultsListener);

    resultsList.setAdapter(adapter);
    resultsList.setLayoutManager(layoutManager);
    resultsList.addItemDecoration(divider);

    loadingState = new LoadingStateController(resultsList);

    // The saved state is restored before updateEmptyState runs, so the prompt's visibility
    // reflects the saved hasSearched flag and controller state rather than the defaults.
    if (savedInstanceState != null) {
      loadingState.restoreState(savedInstanceState);
      hasSearched = savedInstanceState.getBoolean("result_state");
    }

    updateEmptyState();

    return rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    adapter.saveState(outState);
    loadingState.saveState(outState);
    // The "layout_state_key" and "result_state" keys are shared with onViewStateRestored and
    // onCreateView.
    outState.putParcelable("layout_state_key", layoutManager.onSaveInstanceState());
    outState.putBoolean("result_state", hasSearched);
  }

  @Override
  public void onViewStateRestored(Bundle savedState) {
    super.onViewStateRestored(savedState);

    if (savedState != null) {
      adapter.restoreState(savedState);

      final String key = "layout_state_key";
      Parcelable state = savedState.getParcelable(key);
      resultsList.getLayoutManager().onRestoreInstanceState(state);

      loadingState.restoreState(savedState);
      hasSearched = savedState.getBoolean("result_state");
    }
  }
}
