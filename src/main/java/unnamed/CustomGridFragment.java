/*
 * Shows a grid in one of three states: a progress spinner, the grid with an empty view for a
 * childless adapter, or an error panel with icon, message and retry link. onCreateView captures
 * the views, then onViewCreated sets viewCreated and applies the state; view updates check that
 * flag, so earlier or later calls only change fields. DataObserver forwards adapter changes to
 * showError, which asks errorProvider whether to show grid or panel, and a retry tap returns to
 * the spinner. showGrid, empty text and image and the error message go through the instance state
 * bundle.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

@Deprecated
public abstract class CustomGridFragment
        extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Assigned by subclasses or callers; updateEmptyState attaches it to the grid once the view
     * exists.
     */
    public ListAdapter   adapter;
    public CharSequence  emptyText;
    /**
     * Drawable resource for the empty view; 0 means no image.
     */
    public int           emptyImage;
    /**
     * Consulted by showError; a null provider or a null error from it means the grid is shown.
     */
    public ErrorProvider errorProvider;
    protected GridView   gridView;
    protected SpongeResult errorInfo;
    private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    /**
     * True only between onViewCreated and onDestroyView; guards the view updates in this class.
     */
    private boolean                      viewCreated;
    /**
     * False shows the spinner, true shows the grid container; a visible error panel hides both.
     */
    private boolean                      showGrid;
    private View                         progressView;
    private View                         gridContainer;
    private View                         emptyView;
    private TextView                     emptyTextView;
    private ImageView                    emptyImageView;
    private String                       errorMessage;
    private ViewGroup                    errorPanel;
    private ImageView                    errorIcon;
    private TextView                     errorMessageView;
    private TextView                     retryButton;
    public CustomGridFragment() {
        adapter        = null;
        viewCreated    = false;
        showGrid       = false;
        emptyText      = null;
        emptyImage     = 0;
        progressView   = null;
        gridContainer  = null;
        gridView       = null;
        emptyView      = null;
        emptyTextView  = null;
        emptyImageView = null;
    }
    private void hideErrorPanel() {
        if (viewCreated) {
            errorPanel.setVisibility(View.GONE);
        }
    }
    /**
     * Applies showGrid, emptyText and emptyImage to the views; e.g. showGrid false hides the grid
     * container and shows the spinner, and a null emptyText or a 0 image hides that part of the
     * empty view, which the grid itself shows when the adapter has no items.
     */
    public final void updateEmptyState() {
        if (viewCreated) {
            gridContainer.setVisibility(showGrid ? View.VISIBLE : View.GONE);
            progressView.setVisibility(showGrid ? View.GONE : View.VISIBLE);
            emptyTextView.setVisibility(emptyText != null ? View.VISIBLE : View.GONE);
            if (emptyText != null) {
                emptyTextView.setText(emptyText);
            }
            emptyImageView.setVisibility(emptyImage != 0 ? View.VISIBLE : View.GONE);
            if (emptyImage != 0) {
                emptyImageView.setImageResource(emptyImage);
            }
            gridView.setEmptyView(emptyView);
            // Only a different adapter is set, so repeated calls keep the grid's current adapter
            // instance.
            if ((adapter != null) && (gridView.getAdapter() != adapter)) {
                gridView.setAdapter(adapter);
            }
            gridView.setOnItemClickListener(itemClickListener);
        }
    }
    public void onIndexChanged(final int index) {
    }
    
    /**
     * Views are updated only on a real change; showError and onClick set the field directly
     * instead.
     */
    public final void setShowGrid(final boolean showGrid) {
        if (this.showGrid != showGrid) {
            this.showGrid = showGrid;
            updateEmptyState();
        }
    }
    /**
     * Runs on each adapter change via DataObserver. With no error it shows the grid and hides the
     * panel; otherwise it fills and shows the error panel and hides grid and spinner. If the view
     * is not created, errorInfo is kept but nothing is drawn.
     */
    public void showError() {
        errorInfo = null;
        if (errorProvider != null) {
            errorInfo = errorProvider.getError();
        }
        if (errorInfo == null) {
            showGrid = true;
            updateEmptyState();
            hideErrorPanel();
            return;
        }
        final SpongeResult error = errorInfo;
        if ((!viewCreated) || (error == null)) {
            return;
        }
        final int icon = error.getStatus();
        // An icon of -1 leaves the panel's current icon in place.
        if (viewCreated && (icon != -1)) {
            errorIcon.setImageResource(icon);
        }
        final CharSequence title = error.getTitle();
        if (viewCreated) {
            errorMessage = title.toString();
            errorMessageView.setText(errorMessage);
        }
        final String message = error.getMessage(getContext());
        if (viewCreated) {
            // The message text becomes the underlined label of the retry view.
            final SpannableString content = new SpannableString(message);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            retryButton.setText(content);
        }
        if (viewCreated) {
            errorMessageView.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            if (errorMessageView.getText().length() > 0) {
                errorMessageView.setVisibility(View.VISIBLE);
            }
            final CarrierInfo ci = BaseApplication.getSettings(getContext());
            // Retry shows when connected, or when offline use is allowed and it has text; e.g.
            // offline with allowOffline true but an empty message keeps it hidden.
            if (ci.isConnected() || (ci.allowOffline && (retryButton.getText().length() > 0))) {
                retryButton.setVisibility(View.VISIBLE);
            }
            // Fades in only when the panel was not already visible, so a second error while it
            // shows does not replay the animation; the initial INVISIBLE and the GONE from
            // hideErrorPanel both lead to a fade.
            if (errorPanel.getVisibility() != View.VISIBLE) {
                errorPanel.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                                                                       R.anim.fade_in));
                gridContainer.clearAnimation();
                progressView.clearAnimation();
            }
            errorPanel.setVisibility(View.VISIBLE);
            gridContainer.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        // Retry clears allowOffline and goes back to the spinner with the panel hidden; the next
        // showError call then decides what is shown.
        if (id == retryButton.getId()) {
            final CarrierInfo ci = BaseApplication.getSettings(getContext());
            if (ci.allowOffline) {
                ci.setAllowOffline(false);
            }
            showGrid = false;
            updateEmptyState();
            hideErrorPanel();
        }
    }
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The host activity must implement OnboardingHost; the item id is mapped to a menu entry
        // and the host's answer is returned.
        OnboardingHost h = (OnboardingHost)getActivity();
        return h.onContextMenuEntryClicked(h, ContextMenuBuilder.entryFor(item.getItemId()));
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            showGrid = savedInstanceState.getBoolean("customgridfragment.showgrid", false);
            emptyText = savedInstanceState.getCharSequence("customgridfragment.emptytext");
            emptyImage = savedInstanceState.getInt("customgridfragment.emptyimage", 0);
            errorMessage = savedInstanceState.getString("customgridfragment.errormainmessage");
        }
    }
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View view,
                                    final ContextMenu.ContextMenuInfo item) {
        super.onCreateContextMenu(menu, view, item);
        // Clears whatever the superclass added, leaving this menu empty at this point.
        menu.clear();
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_custom_grid, container, false);
        progressView   = root.findViewById(R.id.progress_spinner);
        gridContainer  = root.findViewById(R.id.grid_container);
        gridView       = (GridView)gridContainer.findViewById(R.id.grid_view);
        emptyView      = gridContainer.findViewById(R.id.empty_view);
        emptyTextView  = (TextView)emptyView.findViewById(R.id.empty_view_text);
        emptyImageView = (ImageView)emptyView.findViewById(R.id.empty_view_image);
        errorPanel = (ViewGroup)root.findViewById(R.id.error_panel);
        errorPanel.setVisibility(View.INVISIBLE);
        errorIcon        = (ImageView)errorPanel.findViewById(R.id.error_icon);
        errorMessageView = (TextView)errorPanel.findViewById(R.id.error_message);
        retryButton      = (TextView)errorPanel.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(this);
        return root;
    }
    @Override
    public void onDestroy() {
        if (adapter != null) {
            // Detaches the observer before the fragment goes away so the adapter no longer calls
            // showError on it.
            adapter.unregisterDataSetObserver(observer);
        }
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        // Cleared first so later showError or updateEmptyState calls stop touching views of the
        // destroyed layout.
        viewCreated = false;
        super.onDestroyView();
    }
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("customgridfragment.showgrid", showGrid);
        outState.putCharSequence("customgridfragment.emptytext", emptyText);
        outState.putInt("customgridfragment.emptyimage", emptyImage);
        outState.putString("customgridfragment.errormainmessage", errorMessage);
    }
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
    }
    @Override
    public void onScrollStateChanged(final AbsListView view, final int state) {
    }
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView.setOnScrollListener(this);
        registerForContextMenu(gridView);
        // Set before updateEmptyState, which would otherwise do nothing.
        viewCreated = true;
        updateEmptyState();
    }
    /**
     * One observer per fragment; onDestroy unregisters it from the adapter.
     */
    public DataObserver observer = new DataObserver(this);

    /** Passes a tap on a grid item to {@link #onIndexChanged(int)}. */
    static final class ItemClickListener implements AdapterView.OnItemClickListener {
        private final CustomGridFragment fragment;

        ItemClickListener(CustomGridFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            fragment.onIndexChanged(position);
        }
    }

    /**
     * Watches the adapter: once it changes, the grid leaves its spinner and shows the items, the
     * empty view or the adapter's error.
     */
    public static final class DataObserver extends DataSetObserver {
        private final CustomGridFragment fragment;

        DataObserver(CustomGridFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged() {
            fragment.showError();
        }

        @Override
        public void onInvalidated() {
            fragment.showError();
        }
    }
}
