/*
 * A list fragment base that switches between the list, a loading view and a message panel built
 * from a header the adapter supplies. One DataSetObserver follows whatever adapter is set. Each
 * data change refreshes the fast-scroll theme and, when the adapter is a HeaderProvider, redraws
 * the message panel through updateHeader. Lifecycle callbacks record bit flags that are held until
 * an adapter implementing LifecycleAwareAdapter is set, and onDestroy releases that adapter.
 * Context menus are built from entries the subclass supplies and are routed to the host activity.
 * Updates that can arrive while no view exists check isViewCreated first.
 */
package unnamed;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlemex.utils.ViewUtils;

/**
 * List fragment with a message view, an empty view placeholder, context menu support
 * and forwarding of lifecycle events to the adapter.
 */
@Deprecated
public abstract class CustomListFragment extends BaseListFragment implements View.OnClickListener,
        View.OnLongClickListener, AbsListView.OnScrollListener {

    public static final String TAG = CustomListFragment.class.getCanonicalName();

    /**
     * is true from onViewCreated to onDestroyView.
     */
    protected boolean isViewCreated = false;
    /**
     * true if the list is scrolled away from its top (first visible item's top is above the top of the list)
     */
    public boolean scrolled;
    /**
     * showList holds the requested list visibility even while there is no view, so onViewCreated
     * and saved state can apply it later. darkTheme mirrors whether the sectioned adapter last
     * reported section headers, and it starts true.
     */
    private boolean showList = false, darkTheme = true;
    private View rootView, emptyView = null, loadingView = null, contentView = null;
    private TextView mainMessageView, linkView;
    private ImageView icon;
    private String errorMainMessage;
    private Display display;

    /**
     * Child fragment shown in the empty-view container. It is saved and restored as a Parcelable
     * in the instance-state Bundle.
     */
    public EmptyStateFragment emptyPlaceholder = null;
    private ViewGroup messageContainer;
    
    /**
     * The last header read from the adapter, or null when there is none. updateHeader resets it on
     * each call.
     */
    protected SpongeResult sectionHeader;
    /**
     * Non-null only while the current adapter implements HeaderProvider. The data observer checks
     * it to decide whether to redraw the message panel.
     */
    private HeaderProvider headerAdapter;
    /**
     * The current adapter when it implements LifecycleAwareAdapter. onDestroy releases it and sets
     * it to null.
     */
    private LifecycleAwareAdapter adapterDelegate;
    /**
     * Bitmask of lifecycle flags seen before an adapter delegate exists, using the values the
     * callbacks pass: 1 create, 2 start, 4 resume, 8 pause, 16 stop, 32 destroy.
     */
    private int pendingFlags = 0;

    /**
     * is called when a context menu is created, you should populate it as needed.
     *
     * @param view the context menu header's view
     * @param info the info
     */
    public abstract void populateContextHeader(@NonNull View view, @NonNull AdapterContextMenuInfo info);

    /**
     * Accepts positions 0 to count minus 1 of the current adapter, and rejects every position when
     * no adapter is set. For example, with 5 items, position 4 passes and position 5 fails.
     */
    protected final boolean isValidPosition(int position) {
        if (position < 0 || getListAdapter() == null || position >= getListAdapter().getCount()) {
            return false;
        }
        return true;
    }

    /**
     * is called to get ContextMenuEntry list, or null. Return null if this item shouldn't have a context menu.
     *
     * @param info the info
     * @return the context menu entries corresponding to the item
     */
    @Nullable
    public abstract ContextMenuEntry[] getContextMenuItems(@NonNull AdapterContextMenuInfo info);

    /**
     * Hook for subclasses. It runs only when the scrolled state flips while the host is a
     * FeedFragment that needs a refresh.
     */
    public void onScrollTopChanged() {
    }

    public abstract boolean hasData();

    /**
     * Does nothing unless a placeholder is set and the list view exists. The transaction replaces
     * whatever child fragment is in the empty-view container.
     */
    public final void attachEmptyPlaceholder() {
        FragmentManager fm = getChildFragmentManager();
        if (emptyPlaceholder != null && getListView() != null) {
            FragmentTransaction trans = fm.beginTransaction();
            trans.replace(R.id.empty_view_placeholder, emptyPlaceholder);
            trans.commit();
        }
    }

    public final void scrollToTop() {
        // Needs a live view and activity. Selecting position 0 moves the list back to its first
        // row.
        if (isViewCreated && !Util.isContextDestroyed(getActivity())) {
            ListView lv = getListView();
            if (lv != null) {
                lv.setSelection(0);
            }
        }
    }

    protected final void updateHeader() {
        // Cleared first, so a removed or header-less adapter leaves it null and control falls to
        // the else branch.
        sectionHeader = null;
        if (headerAdapter != null) {
            sectionHeader = headerAdapter.getHeader();
        }
        if (sectionHeader != null) {
            SpongeResult r = sectionHeader;
            // Without a view, the header stays in sectionHeader but no widget is touched.
            if (!isViewCreated || r == null) {
                return;
            }
            int status = r.getStatus();
            // A status of -1 keeps the current icon; any other value is used as a drawable
            // resource id.
            if (isViewCreated && status != -1) {
                icon.setImageResource(status);
            }

            CharSequence message = r.getTitle();
            if (isViewCreated) {
                // Stored as a String so onSaveInstanceState can keep it across recreation.
                errorMainMessage = message.toString();

                mainMessageView.setText(errorMainMessage);
            }

            String link = r.getMessage(getContext());
            if (isViewCreated) {
                SpannableString content = new SpannableString(link);
                // The underline covers the whole link text, from 0 to its length.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                linkView.setText(content);
            }


            if (isViewCreated) {
                // Both lines start hidden, and each is shown again only when its rule below holds.
                mainMessageView.setVisibility(View.GONE);
                linkView.setVisibility(View.GONE);
                if (mainMessageView.getText().length() > 0) {
                    mainMessageView.setVisibility(View.VISIBLE);
                }

                CarrierInfo ci = getCarrierInfo();
                // The link shows whenever the device is connected. Offline, it shows only if
                // offline use is allowed and the link has text, so a disconnected device with
                // allowOffline false hides it.
                if (ci.isConnected() || (ci.allowOffline && linkView.getText().length() > 0)) {
                    linkView.setVisibility(View.VISIBLE);
                }

                // The animation runs only when the panel is not already showing, so repeated data
                // changes do not replay it. Pending animations on the content and loading views
                // are cleared because both are hidden next.
                if (messageContainer.getVisibility() != View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.grow_from_middle);
                    messageContainer.startAnimation(animation);
                    contentView.clearAnimation();
                    loadingView.clearAnimation();
                }
                messageContainer.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }

        } else {
            // No header means normal content: the list is shown and the message panel is hidden.
            setListShown(true);
            hideMessage();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Cached from the activity's window manager before the superclass attach runs.
        display = activity.getWindowManager().getDefaultDisplay();
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // A tap on the link acts as a retry: offline use is turned off, the list is hidden so the
        // loading view shows, hasData is invoked, and the message panel closes.
        if (v.getId() == linkView.getId()) {
            CarrierInfo ci = getCarrierInfo();
            if (ci.allowOffline) {
                ci.setAllowOffline(false);
            }
            setListShown(false);
            hasData();
            hideMessage();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The host activity must implement OnboardingHost, or this cast throws ClassCastException.
        // The menu item id maps back to its entry through ContextMenuBuilder.
        OnboardingHost activity = (OnboardingHost) getActivity();
        return activity.onContextMenuEntryClicked(activity, ContextMenuBuilder.entryFor(item.getItemId()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keys match those written in onSaveInstanceState. Missing values fall back to false
            // and null.
            showList = savedInstanceState.getBoolean("customlistfragment.showlist", false);
            errorMainMessage = savedInstanceState.getString("customlistfragment.errormainmessage");
            emptyPlaceholder = savedInstanceState.getParcelable("customlistfragment.emptyplaceholder");
        }

        // initialize the adapter delegate lifecycle
        updateFlags(1);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Removes anything the superclass added, so only this fragment's entries remain.
        menu.clear();
        AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;

        // adapter position without the list header views
        int position = info.position - getListView().getHeaderViewsCount();

        // For example, info.position 3 with one header view gives adapter position 2. Header rows
        // give negative values and stop here, as do section rows and items whose entries are null.
        if (!isValidPosition(position)) {
            return;
        }
        Object abstractItem = getListAdapter().getItem(position);
        if (abstractItem instanceof SectionedGroupAdapter.Section) {
            return;
        }

        ContextMenuEntry[] entries = getContextMenuItems(info);
        if (entries == null) {
            return;
        }

        // The header layout is inflated without a parent, and the subclass fills it before it is
        // set on the menu.
        View header = View.inflate(getActivity(), R.layout.list_item_context_menu_header,
                null);
        populateContextHeader(header, info);
        menu.setHeaderView(header);

        for (int i = 0; i < entries.length; i++) {
            // Each entry becomes an item in group 0 with order 0. The entry id is the item id, so
            // onContextItemSelected can map it back. A disabled entry stays visible but cannot be
            // picked.
            MenuItem item = menu.add(0, entries[i].id, 0,
                    ContextMenuBuilder.getTitle(entries[i].id));
            item.setEnabled(entries[i].enabled);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset because a newly created list starts at its top.
        scrolled = false;
        rootView = inflater.inflate(R.layout.fragment_defaultlist, container, false);
        loadingView = rootView.findViewById(R.id.flListProgress);
        if (loadingView != null) {
            loadingView.setId(16711682); // ListFragment's internal progress container id
        }

        contentView = rootView.findViewById(R.id.flListContainer);
        if (contentView != null) {
            contentView.setId(16711683); // ListFragment's internal list container id
        }

        emptyView = rootView.findViewById(R.id.empty_view_placeholder);

        messageContainer = (ViewGroup) rootView.findViewById(R.id.fragment_defaultlist_message_container);
        // Starts hidden; updateHeader shows it when the adapter supplies a header.
        messageContainer.setVisibility(View.GONE);
        
        icon = (ImageView) messageContainer.findViewById(R.id.fragment_defaultlist_message_icon);
        mainMessageView = (TextView) messageContainer.findViewById(R.id.fragment_defaultlist_message_text_main);

        linkView = (TextView) messageContainer.findViewById(R.id.fragment_defaultlist_message_text_link);
        // Link taps are handled in onClick, which matches them by the link's id.
        linkView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // release the adapter delegate lifecycle
        if (adapterDelegate != null) {
            // Released here first, then set to null, so the updateFlags(32) call below takes the
            // pending-flag path and clears the mask.
            adapterDelegate.release();
            adapterDelegate = null;
        }
        try {
            // Any failure here, including a null adapter, is swallowed so destruction continues.
            getListAdapter().unregisterDataSetObserver(dataSetObserver);
        } catch (Exception ignore) {
        }
        updateFlags(32);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass tears the views down, so observer callbacks that arrive
        // later skip widget updates.
        isViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flag 8, like 2, 4 and 16, is only recorded while no adapter delegate exists and has no
        // effect once one is set.
        updateFlags(8);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFlags(4);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("customlistfragment.showlist", showList);
        outState.putString("customlistfragment.errormainmessage", errorMainMessage);
        outState.putParcelable("customlistfragment.emptyplaceholder", emptyPlaceholder);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount)
    {
        // True as soon as the first visible row is past index 0. At index 0 the first child's top
        // decides: a top of -12 counts as scrolled, and a top of 0 does not.
        boolean atTop = (firstVisibleItem > 0);
        if (!atTop) {
            final View firstChild = view.getChildAt(0);
            atTop = firstChild != null && firstChild.getTop() < 0;
        }
        // Acts only when the state changes, so scrolling within one region does not repeat the
        // callback.
        if (atTop != scrolled) {
            scrolled = atTop;
            BaseFragment fragment = getHostFragment();
            if (fragment instanceof FeedFragment && ((FeedFragment) fragment).needsRefresh) {
                onScrollTopChanged();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onStart() {
        super.onStart();

        updateFlags(2);
    }

    @Override
    public void onStop() {
        super.onStop();

        updateFlags(16);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scroll and long-click events are routed to this fragment's own handlers.
        getListView().setOnScrollListener(this);
        getListView().setOnLongClickListener(this);
        // Calls the superclass directly because isViewCreated is still false here, and the
        // override would only store the value.
        super.setListShown(showList);

        // 16 dp of side padding, converted to pixels for the current density. The scroll bars are
        // drawn outside that padding.
        int padding = ViewUtils.dpToPx(getActivity(), 16);
        getListView().setPadding(padding, 0, padding, 0);
        getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        // The placeholder fragment is attached before its container becomes the list's empty view.
        attachEmptyPlaceholder();
        getListView().setEmptyView(emptyView);
        registerForContextMenu(getListView());
        // Set last, so the flag turns true only after every step above has finished.
        isViewCreated = true;
    }

    @Override
    public void setListAdapter(ListAdapter adapter) {

        ListAdapter oldAdapter = getListAdapter();
        // Unregistering only when the adapter changes leaves the observer in place when the same
        // adapter is set again.
        if (oldAdapter != null && oldAdapter != adapter) {
            try {
                oldAdapter.unregisterDataSetObserver(dataSetObserver);
            } catch (Exception ignore) {
            }
        }

        super.setListAdapter(adapter);

        // Before a view exists, onViewCreated applies the stored showList instead.
        if (isViewCreated) {
            setListShown(showList);
        }

        if (adapter != null) {
            updateFastScrollTheme();
            try {
                // The catch covers setting an adapter again that already has this observer
                // registered.
                adapter.registerDataSetObserver(dataSetObserver);
            } catch (IllegalStateException e) {
                // the observer is already registered
            }
        }

        if (adapter instanceof HeaderProvider) {
            headerAdapter = (HeaderProvider) adapter;
            // An adapter that already holds a header is notified, so the observer runs
            // updateHeader straight away, since headerAdapter was set just above.
            if (headerAdapter.hasHeader()) {
                if (adapter instanceof BaseAdapter) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            }
        } else {
            headerAdapter = null;
        }

        // an adapter implementing LifecycleAwareAdapter receives
        // the lifecycle events recorded so far
        if (adapter instanceof LifecycleAwareAdapter) {
            // Uses the same lock as updateFlags, which is reentrant for the replay calls below.
            synchronized (this) {
                adapterDelegate = (LifecycleAwareAdapter) adapter;
                // Replays each recorded bit in turn, from 1 up to 32. For example, after create,
                // start and resume, pendingFlags is 7 and the calls are 1, 2 and 4.
                for (int i = 0; i < 6; i++) {
                    int flag = pendingFlags & (1 << i);
                    if (flag != 0) {
                        updateFlags(flag);
                    }
                }
                pendingFlags = 0;
            }
        }

        try {
            // Any exception here is ignored, such as the duplicate registration after the step
            // above or a null adapter.
            getListAdapter().registerDataSetObserver(dataSetObserver);
        } catch (Exception ignore) {
        }

    }

    @Override
    public void setListShown(boolean shown) {
        // The value is kept even without a view, so onViewCreated and saved state can apply it
        // later.
        showList = shown;
        if (isViewCreated) {
            super.setListShown(shown);
        }
    }

    private void updateFlags(int flag) {
        synchronized (this) {
            if (adapterDelegate != null) {
                // With a delegate set, only flag 32 acts, by releasing it; other flags change
                // nothing.
                switch (flag) {
                    case 32:
                        adapterDelegate.release();
                        break;
                }
            } else {
                // remember the lifecycle events until an adapter delegate is set
                if (flag == 1) {
                    // A create flag starts a fresh record and drops flags left from an earlier
                    // lifecycle.
                    pendingFlags = 0;
                }
                pendingFlags |= flag;
                if (flag == 32) {
                    // A destroy flag clears everything, so nothing is replayed to an adapter set
                    // afterwards.
                    pendingFlags = 0;
                }
            }
        }
    }

    /**
     * One observer instance is shared across every adapter this fragment is given, which lets
     * unregister find it by identity.
     */
    private DataObserver dataSetObserver = new DataObserver();

    private class DataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Every data change refreshes the scroller theme; the message panel is redrawn only
            // when the adapter provides headers.
            updateFastScrollTheme();
            if (headerAdapter != null) {
                updateHeader();
            }
        }
    }

    protected void hideMessage() {
        // Does nothing without a view or before the panel has been inflated.
        if (isViewCreated && messageContainer != null) {
            messageContainer.setVisibility(View.GONE);
        }
    }

    private void updateFastScrollTheme() {

        synchronized (this) {
            ListAdapter adapter = getListAdapter();
            // Only sectioned adapters affect the theme; any other adapter leaves darkTheme
            // unchanged.
            if (adapter == null || !(adapter instanceof SectionedGroupAdapter)) {
                return;
            }
            boolean hasHeaders = ((SectionedGroupAdapter) adapter)
                    .hasSectionHeaders();

            // Acts only when the header state differs. For example, darkTheme starts true, and an
            // adapter without section headers flips it to false. The theme switch is skipped when
            // there is no view or fast scroll is off.
            if (darkTheme != hasHeaders) {
                darkTheme = hasHeaders;

                // toggle fast scroll so that the scroller picks up the new theme
                if (isViewCreated && getListView().isFastScrollEnabled()) {
                    getListView().setFastScrollEnabled(false);
                    getListView()
                            .getContext()
                            .setTheme(
                                    (darkTheme ? 2131493016
                                            : 2131493278));
                    getListView().setFastScrollEnabled(true);
                }
            }
        }
    }
}
