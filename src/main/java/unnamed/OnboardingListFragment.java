/*
 * Shows the onboarding list page as a grid in a RecyclerView and acts as the list view for an
 * injected presenter. onCreate must run first: it builds the Dagger component from the activity's
 * onboarding component, the restored state and this fragment, so presenter is set before any view
 * callback uses it. Clicks and toggles go to the presenter, which answers through updateItems,
 * selectItem, showEmptyState and showError. The presenter's start and stop follow the fragment's
 * onStart and onStop.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.android.ui.widget.MaxWidthTextView;
import com.garlemex.feature.onboarding.OnboardingActivity;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Fragment for the list onboarding page.
 */
public final class OnboardingListFragment extends BaseOnboardingFragment
    implements OnItemToggledListener, OnboardingContract.ListView {

    @Inject
    OnboardingContract.ListPresenter presenter;

    private OnboardingListAdapter adapter;

    private MaxWidthTextView titleView;

    @Override
    public int getPageType() {
        // Page type reported to the base onboarding fragment for this page.
        return 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerListFragmentComponent.Builder builder = DaggerListFragmentComponent.builder();
        // The cast fails with a ClassCastException if the fragment is hosted by any activity other
        // than OnboardingActivity.
        builder.onboardingComponent = NullChecks.requireNonNull(((OnboardingActivity) getActivity()).getOnboardingComponent());
        // The OnboardingState rebuilt from savedInstanceState reaches the presenter through
        // PresenterModule. It is the same bundle the presenter fills in onSaveInstanceState.
        builder.presenterModule = NullChecks.requireNonNull(new PresenterModule(restoreState(savedInstanceState)));
        builder.listModule = NullChecks.requireNonNull(new ListModule(this));
        builder.build().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        ViewOnboardingListBinding binding =
            (ViewOnboardingListBinding) e.a(inflater, R.layout.view_onboarding_list, container);
        // Item clicks pass only the position to the presenter, and the clicked item itself is
        // ignored.
        binding.setListener((item, position) -> presenter.onItemClicked(position));

        final Context context = inflater.getContext();

        final RecyclerView recyclerView = binding.recyclerView;
        titleView = binding.title;

        // The fragment fills both of the adapter's first two arguments. The lambda forwards retry
        // requests from the adapter to the presenter.
        adapter = new OnboardingListAdapter(this, this, context, () -> presenter.retry());
        // Starts in display state 2 (loading: spinner only) until the load ends in selectItem (8),
        // showEmptyState (1) or showError (4).
        adapter.setDisplayState(2);

        // The same pixel spacing goes to the grid helper and to the decoration, which also gets
        // half of it. For example, 16 px gives 8 and 16.
        final int spacing = context.getResources().getDimensionPixelSize(R.dimen.mosaic_spacing_s);

        final GridLayoutHelper params = new GridLayoutHelper(recyclerView);
        params.spacing = spacing;

        recyclerView.addItemDecoration(
            new GridSpacingItemDecoration(params, spacing / 2, spacing, 0, 0, 0, 0, 0));
        recyclerView.setHasFixedSize(true);


        recyclerView.setAdapter(adapter);
        params.attachAdapter(adapter);

        return ((o) binding).d;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state before the superclass saves. Both go into the bundle that
        // restoreState reads in onCreate.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void selectItem(int index) {
        // Marks the chosen item, then switches the adapter to display state 8. This ends the
        // loading state set in onCreateView.
        adapter.setSelectedPosition(index);
        adapter.setDisplayState(8);
    }

    @Override
    public void onItemToggled(OnboardingListItem item, boolean isToggled) {
        presenter.onItemToggled(item, isToggled);
    }

    @Override
    public void updateItems(List<OnboardingListItem> items, Set<String> selectedIds) {
        // The converter returns true for items whose id is in selectedIds. The cast assumes
        // ListFilter hands it OnboardingListItem objects.
        final ListFilter filterMatching =
            ListFilter.of(new SimpleConverter<Object, Boolean>() {
                @Override
                public Boolean convert(Object item) {
                    return selectedIds.contains(((OnboardingListItem) item).getId());
                }
            });
        final List<OnboardingListItem> molecules = filterMatching.filter(items);

        // The list that ListFilter returns for that predicate replaces the adapter's items, and
        // the whole grid is redrawn since no per-item change is computed.
        adapter.data.setItems(molecules);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTitleEnabled(boolean titleEnabled) {
        // Enabling or disabling the title lets its appearance follow the presenter's state.
        titleView.setEnabled(titleEnabled);
    }

    @Override
    public void showEmptyState() {
        adapter.setDisplayState(1);
    }

    @Override
    public void showError() {
        adapter.setDisplayState(4);
    }
}
