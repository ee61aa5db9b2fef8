package unnamed;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

/**
 * A fragment that displays a loading indicator.
 */
public class LoaderFragment extends BaseSupportFragment {

    /**
     * The tag of this fragment.
     */
    public static final String TAG = LoaderFragment.class.getSimpleName();

    @Inject
    PurchaseSharedState sharedState;

    /**
     * The binding field.
     */
    private LayoutFragmentContentLoaderBinding binding;

    /**
     * The state bound to the layout.
     */
    @Inject
    LoaderState presenter;

    /**
     * The default constructor. Required exclusively by the Compatibility library to instantiate
     * fragments. Do not use directly, use {@link #newInstance(boolean)} instead.
     */
    public LoaderFragment() {
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param showLoader if the loader must be displayed after the view is created
     *
     * @return a {@link LoaderFragment} instance, ready to be inserted in the view hierarchy
     */
    public static LoaderFragment newInstance(boolean showLoader) {
        LoaderFragment dialog = new LoaderFragment();
        Bundle args = new Bundle();
        // Read back in onCreateView. A fragment made with the bare constructor has no arguments
        // there.
        args.putBoolean("need_show_loader", showLoader);
        dialog.setArguments(args);
        return dialog;
    }

    public void setLoaderVisible(boolean loaderVisible) {
        // Requires injection first, since sharedState is null before onCreate. It writes the
        // shared state's loader state.
        LoaderState loaderState = sharedState.loaderState;
        loaderState.loaderVisible = loaderVisible;
        // notifies the data binding of the changed property
        loaderState.a(34);
    }


    //region LIFECYCLE

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so presenter and sharedState are set before onCreateView.
        DaggerLoaderFragmentComponent.builder()
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        binding = (LayoutFragmentContentLoaderBinding) e.a(inflater, R.layout.layout_fragment_content_loader,
            container);
        binding.setState(presenter);

        // getArguments() is null unless newInstance set it, and then this line throws.
        boolean needShowLoader = getArguments().getBoolean("need_show_loader");

        int primaryColorRes = R.color.primary;
        int color = ContextCompat.getColor(getContext(), primaryColorRes);
        // SRC_IN keeps the spinner's shape and replaces its color with the primary color.
        binding.progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // Runs after the binding has its state, so the first visibility value takes effect.
        setLoaderVisible(needShowLoader);
        return ((o) binding).d;
    }

    //endregion

    @Override
    public final void onPresenterAttached(BaseFragment fragment) {
        // nothing to do when a presenter is attached
    }

}
