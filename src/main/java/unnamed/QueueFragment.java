/*
 * Shows the player's queue in a drag-sort list. Dragging a row moves the track in the player's
 * queue, and a remove gesture takes it out. Meanwhile the fragment shifts its own playingIndex so
 * the highlighted row stays right. Player and shuffle events, received only between onResume and
 * onPause, reload the adapter or move the highlight, partly through a main-looper Handler that
 * holds the fragment weakly. A long press builds a menu for playable tracks, the header shows
 * count and total duration when the queue is active, and an empty queue on resume finishes the
 * activity.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garlemex.android.ui.widget.BorderShadowLinearLayout;
import com.garlemex.android.ui.widget.dslv.DragSortListView;

import deezer.android.app.DZMidlet;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QueueFragment extends BaseListFragment implements PlayerController.PlaybackListener, DisplayModeHost, AdapterListener {

    /**
     * Set by the host; while it is null, row taps do nothing.
     */
    public ActionListener actionListener;
    public QueueListAdapter adapter;
    public DragSortListView listView;
    public int itemHeight;
    /**
     * Row of the playing track. The drag and remove listeners shift it locally, and player events
     * re-read it from PlayerManager.
     */
    public int playingIndex;
    RelativeLayout rootLayout;
    PlayerController menuBuilder;
    /**
     * Main-looper handler. Message 0 plays the pending track and 1 loads queueItems into the
     * adapter; 2 and 3 move the adapter's current position to playingIndex.
     */
    protected Handler handler;

    @NonNull
    private DisplayMode displayMode = DisplayMode.DEFAULT;

    private EventListener eventListener;
    private TextView durationText;
    /**
     * Position from the last track event of type 2, passed on with pendingTrack by
     * playPendingTrack; -1 until one arrives.
     */
    private int selectedPosition = -1;
    /**
     * Row to scroll to after a type-4 shuffle event loads a list; -1 skips the scroll.
     */
    private int highlightPosition = -1;
    /**
     * List from the last type-4 shuffle event, read by handler message 1.
     */
    private List<OfflineTrack> queueItems;
    @Nullable
    private QueueItem pendingTrack;

    /**
     * A position is valid only when an adapter exists and 0 <= position < adapter.getCount(); every list
     * callback checks this before touching the adapter.
     */
    private boolean isValidPosition(int position) {
        if ((position < 0) || (adapter == null) || (position >= adapter.getCount())) {
            return false;
        }
        return true;
    }

    /**
     * Moving a row shifts playingIndex so it keeps pointing at the same track. Example with
     * playingIndex 3: dragging 3 to 0 sets it to 0, 5 to 2 raises it to 4, and 1 to 4 lowers it to
     * 2. Dragging 0 to 1 leaves it at 3.
     */
    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        public void drop(int from, int to) {
            if (isValidPosition(from) && isValidPosition(to)) {
                // Read before the swap, because afterwards position from holds a different item.
                int itemId = (int) adapter.getItemId(from);
                if (from == playingIndex) {
                    playingIndex = to;
                } else if ((from > playingIndex) && (to <= playingIndex)) {
                    playingIndex += 1;
                } else if ((from < playingIndex) && (to >= playingIndex)) {
                    playingIndex -= 1;
                }
                adapter.swapItem(from, to);
                adapter.notifyDataSetChanged();
                // The player's queue is moved by item id to the drop position after the adapter
                // has already changed.
                PlayerManager.getInstance().moveInQueue(itemId, to);
            }
        }
    };

    /**
     * Removing a row above the playing one lowers playingIndex by one. Removing the playing row
     * leaves the index as it is and tells the player the current item went. Example: with
     * playingIndex 2, removing row 0 gives 1 and removing row 4 keeps 2.
     */
    private DragSortListView.RemoveListener removeListener = new DragSortListView.RemoveListener() {
        public void remove(int position) {
            if (isValidPosition(position)) {
                // Read before removeItem, for the same reason as in the drop listener.
                int itemId = (int) adapter.getItemId(position);
                boolean isCurrent = false;

                if (position != playingIndex) {
                    if ((position < playingIndex) && (playingIndex > 0)) {
                        playingIndex -= 1;
                    }
                } else {
                    isCurrent = true;
                }

                adapter.removeItem(position);
                adapter.notifyDataSetChanged();
                PlayerManager.getInstance().remove(PlayerManager.getInstance().getPlayQueue(), itemId, isCurrent);
            }
        }
    };

    /**
     * Static with a weak reference, so queued messages do not keep a destroyed fragment alive.
     * Once the fragment is collected, messages are dropped.
     */
    private static class QueueHandler extends Handler {
        private final WeakReference<QueueFragment> ref;

        QueueHandler(QueueFragment fragment, Looper looper) {
            super(looper);
            this.ref = new WeakReference<>(fragment);
        }

        public void handleMessage(Message msg) {
            QueueFragment fragment = this.ref.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    fragment.playPendingTrack();
                    break;
                case 1:
                    // Loads the list stored by a type-4 shuffle event, passing whether the queue
                    // is active, then scrolls to the requested row if one was set.
                    if (fragment.adapter != null) {
                        fragment.adapter.setItems(fragment.queueItems, PlayerManager.getInstance().isQueueActive());
                        fragment.adapter.notifyDataSetChanged();
                    }
                    if (fragment.highlightPosition >= 0) {
                        fragment.listView.setSelection(fragment.highlightPosition);
                    }
                    fragment.updateDurationText();
                    break;
                case 2:
                    // Messages 2 and 3 both move the adapter's playing marker to playingIndex and
                    // redraw.
                    if (fragment.adapter != null) {
                        fragment.adapter.currentPosition = fragment.playingIndex;
                        fragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    break;
                case 3:
                    if (fragment.adapter != null) {
                        fragment.adapter.currentPosition = fragment.playingIndex;
                        fragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    break;
            }
        }
    }

    public QueueFragment() {
        // Read here so the field holds a value before any view exists; onCreate and onCreateView
        // read it again.
        this.playingIndex = PlayerManager.getInstance().getPlayingIndex();
        // Using the main looper makes messages sent from any thread run on the UI thread.
        this.handler = new QueueHandler(this, Looper.getMainLooper());
    }

    private void refreshList() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    // Hands the track reported by the last track change over to the player.
    private void playPendingTrack() {
        if (this.pendingTrack != null) {
            PlayerManager.getInstance().updateCurrentTrack(this.pendingTrack, this.selectedPosition);
        }
    }

    @Deprecated
    public void resetState() {
    }

    @Override
    public final void onPlayRequested(DisplayItem source, String referrer) {
    }

    public final void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * A tap acts only when an action listener is set, the row has a track, and either the queue is
     * active or the row is the one playing. Example: with the queue inactive and row 0 playing,
     * tapping row 2 does nothing, while tapping row 0 goes on. Playable tracks go to the listener,
     * flagged as playing or not, and then to the display mode; others show an offline-unavailable
     * toast.
     */
    public final void playTrack(int position) {
        if (this.actionListener != null) {
            PlayableTrack item = this.adapter.getItem(position);
            if ((item != null) && ((PlayerManager.getInstance().isQueueActive()) || (position == PlayerManager.getInstance().getPlayingIndex()))) {
                if (PlaybackRights.canPlay(item)) {
                    this.actionListener.onTrackClicked(position == PlayerManager.getInstance().getPlayingIndex(), position);
                    this.displayMode.apply(item);
                    return;
                }
                Toast.makeText(DZMidlet.instance.getApplicationContext(), FormattedText.of("toast.audioqueue.notavailable.offline"), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    public final void showTrackMenu(@NonNull PlayableTrack trackItem, View sourceView) {
        if (this.eventListener != null) {
            this.eventListener.onTrackMenu(trackItem, sourceView);
        }
    }

    public final void setDisplayMode(@NonNull DisplayMode mode) {
        this.displayMode = mode;
    }

    @Override
    public final void onItemAdded() {
    }

    @Override
    public final void onItemRemoved() {
    }

    /**
     * The given fragment must implement EventListener; otherwise the ClassCastException is
     * rethrown with a message naming this class.
     */
    public final void attachEventListener(BaseFragment fragment) {
        try {
            this.eventListener = ((EventListener) fragment);
            return;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement " + getClass().getName() + ".EventListener");
        }
    }

    protected final void updatePlayingIndex() {
        this.playingIndex = PlayerManager.getInstance().getPlayingIndex();
    }

    /**
     * Does nothing while durationText is null, which holds unless the queue was active when the
     * view was made. Null tracks are skipped in the sum. Example: three tracks whose total splits
     * into 1, 5 and 9 show the plural count label, a middle dot and "01:05:09"; a single track
     * uses the singular label.
     */
    protected final void updateDurationText() {
        if (this.durationText != null) {
            int qSize = PlayerManager.getInstance().getQueue().size();
            int totalDuration = 0;
            for (PlayableTrack t : PlayerManager.getInstance().getQueue()) {
                if (t != null) {
                    totalDuration = (int) (((long) totalDuration) + t.getDuration());
                }
            }
            long[] durations = TimeUtils.splitDuration((long) totalDuration);
            String countLabel = qSize == 1 ? FormattedText.of("tracks.count.single", Integer.valueOf(qSize)).toString() : FormattedText.of("tracks.count.plural", Integer.valueOf(qSize)).toString();
            this.durationText.setText(countLabel + " \u00b7 " + String.format("%02d:%02d:%02d", durations[0], durations[1], durations[2]));
        }
    }

    @Override
    public final void onPlaylistAdded() {
    }

    @Override
    public final void onPlaylistRemoved() {
    }

    @Override
    public final void onAlbumRemoved() {
    }

    @Override
    public final void onAlbumAdded() {
    }

    @Override
    public final void onFavoritesLoaded() {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The host activity must be an OnboardingHost. The menu item id is mapped back to its
        // entry, and the host's answer is returned.
        OnboardingHost host = (OnboardingHost) getActivity();
        return host.onContextMenuEntryClicked(host, ContextMenuBuilder.entryFor(item.getItemId()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the host's playback target; onCreateView later makes this fragment its
        // listener.
        this.menuBuilder = new PlayerController(((OnboardingHost) getActivity()).getPlaybackTarget());
        this.playingIndex = PlayerManager.getInstance().getPlayingIndex();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.clear();
        ContextMenuEntry[] menuEntries = null;
        // Menu positions count the list's header views, so those are subtracted. Example: one
        // header and a press on position 3 give queue index 2.
        AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int index = adapterInfo.position - this.listView.getHeaderViewsCount();
        if (isValidPosition(index)) {
            PlayableTrack track = this.adapter.getItem(index);
            // Only playable tracks get entries. An episode gets an episode menu, and a track
            // available offline gets a menu built from the play-queue item at the same index. Any
            // other track leaves menuEntries null, so nothing is added.
            if ((track != null) && (PlaybackRights.canPlay(track))) {
                if (track.isEpisode()) {
                    menuEntries = ContextMenuBuilder.createMenu(getContext(), TrackUtils.getOrCreateEpisode(track.getEpisodeId(), null), false, true);
                } else if (TrackUtils.isAvailableOffline(track)) {
                    PlayerQueue<QueueItem> playQueue = PlayerManager.getInstance().getPlayQueue();
                    if (playQueue != null) {
                        QueueItem queueItem = playQueue.getItems().get(index);
                        if (queueItem == null) {
                            menuEntries = null;
                        } else {
                            menuEntries = ContextMenuBuilder.createMenu(getContext(), TrackUtils.toTrack(track), null, true, true, true, index, queueItem.getSource(), true);
                        }
                    }
                }
            }
        }
        if (menuEntries != null) {
            // The header shows either the episode's show and artwork, or the track's title,
            // artist, album and artwork. Glide loads the artwork with a default image while
            // loading and an error image on failure.
            View headerView = View.inflate(getActivity(), R.layout.deezer_view_context_menu_header, null);
            int indexHeader = adapterInfo.position - this.listView.getHeaderViewsCount();
            if (isValidPosition(indexHeader)) {
                ImageView artworkView = (ImageView) headerView.findViewById(R.id.context_menu_header_image);
                TextView trackNameView = (TextView) headerView.findViewById(R.id.context_menu_header_title);
                TextView artistNameView = (TextView) headerView.findViewById(R.id.context_menu_header_subtitle);
                TextView albumNameView = (TextView) headerView.findViewById(R.id.context_menu_header_highlight);
                PlayableTrack trackItem = this.adapter.getItem(indexHeader);
                if (trackItem.isEpisode()) {
                    PlayableEpisode episode = TrackUtils.getOrCreateEpisode(trackItem.getEpisodeId(), null);
                    Show talkShow = FavoriteTalkShowController.getCachedTalkShow(episode.showId);
                    AppServices.getServiceContainer().favoriteTalkShowController.bindTalkShowView(headerView, talkShow, episode);
                    Glide.with(this).load(episode).placeholder(R.drawable.ic_default_album).error(R.drawable.img_darkmode_nologo).into(artworkView);
                } else {
                    trackNameView.setText(trackItem.getTitle());
                    trackNameView.setVisibility(View.VISIBLE);
                    artistNameView.setText(trackItem.getArtistName());
                    artistNameView.setVisibility(View.VISIBLE);
                    albumNameView.setText(trackItem.getAlbumTitle());
                    albumNameView.setVisibility(View.VISIBLE);
                    Glide.with(this).load(trackItem).placeholder(R.drawable.ic_default_album).error(R.drawable.ic_failed_menu).into(artworkView);
                }
            }
            menu.setHeaderView(headerView);
            for (ContextMenuEntry entry : menuEntries) {
                // Each entry keeps its id, so onContextItemSelected can map the chosen item back.
                menu.add(Menu.NONE, entry.id, Menu.NONE, ContextMenuBuilder.getTitle(entry.id)).setEnabled(entry.enabled);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootLayout = ((RelativeLayout) inflater.inflate(R.layout.deezer_view_queue, container, false));
        // The shadow is shown only when the tablet_mode resource is false.
        if (!getResources().getBoolean(R.bool.tablet_mode)) {
            ((BorderShadowLinearLayout) this.rootLayout.findViewById(R.id.tablet_shadow)).setVisibility(View.VISIBLE);
        }
        // A list fragment's list carries android's list id (ListFragment looks it up by it).
        this.listView = ((DragSortListView) this.rootLayout.findViewById(android.R.id.list));
        this.listView.setDropListener(this.dropListener);
        this.listView.setRemoveListener(this.removeListener);
        // When the feature check passes, rows can be dragged by the drag_track handle and dragging
        // can remove a row; otherwise both are off.
        FloatViewManager floatViewManager = new FloatViewManager(this.listView);
        new AlbumPageFactory();
        boolean featureEnabled = AlbumPageFactory.isFeatureEnabled(getContext());
        floatViewManager.dragEnabled = featureEnabled;
        floatViewManager.dragMode = 1;
        floatViewManager.startMode = 1;
        floatViewManager.handleId = R.id.drag_track;
        if (featureEnabled) {
            floatViewManager.removeOnDrag = true;
        } else {
            floatViewManager.removeOnDrag = false;
        }
        this.listView.setFloatViewManager(floatViewManager);
        this.listView.setOnTouchListener(floatViewManager);
        this.adapter = new QueueListAdapter(inflater.getContext());
        this.listView.setAdapter(this.adapter);
        PlayerQueue<QueueItem> playQueue = PlayerManager.getInstance().getPlayQueue();
        DragSortListView listView = this.listView;
        // Dragging is allowed only when the queue is active and holds more than one item; a type-2
        // shuffle event recomputes this.
        if ((PlayerManager.getInstance().isQueueActive()) && (playQueue != null) && (playQueue.getSize() > 1)) {
            listView.setDragEnabled(true);
        } else {
            listView.setDragEnabled(false);
        }
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views, so those are subtracted before use as a
                // queue row.
                playTrack(position - QueueFragment.this.listView.getHeaderViewsCount());
            }
        });
        registerForContextMenu(this.listView);
        this.itemHeight = ((int) this.rootLayout.getContext().getResources().getDimension(R.dimen.lining_m));
        // The player is refreshed before its playing index is read.
        PlayerManager.getInstance().refresh();
        this.playingIndex = PlayerManager.getInstance().getPlayingIndex();
        TextView titleText = (TextView) this.rootLayout.findViewById(R.id.header_title);
        // An inactive queue keeps the "title.justHeard" title and leaves durationText null, so
        // updateDurationText does nothing for it.
        String titleKey = "title.justHeard";
        if (PlayerManager.getInstance().isQueueActive()) {
            titleKey = "action.goto.nowplaying";
            this.durationText = ((TextView) this.rootLayout.findViewById(R.id.header_subtitle));
            this.durationText.setVisibility(View.VISIBLE);
            updateDurationText();
        }
        titleText.setText(FormattedText.of(titleKey));
        this.menuBuilder.listener = this;
        new PlayerObserver(this, PlayerManager.getInstance());
        return this.rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sticky, so the last posted shuffle event arrives as soon as onResume registers. Type 2 moves
     * the highlight through message 3, recomputes dragging and reloads the adapter and header.
     * Type 5 reloads the adapter with the playing position. Type 4 stores the list and target row
     * for message 1 to apply, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ShuffleEvent event) {
        switch (event.type) {
            case 2: {
                this.handler.sendEmptyMessage(3);
                PlayerQueue<QueueItem> playQueue = PlayerManager.getInstance().getPlayQueue();
                DragSortListView listView = this.listView;
                boolean canDrag = (PlayerManager.getInstance().isQueueActive()) && (playQueue != null) && (playQueue.getItems().size() > 1);
                listView.setDragEnabled(canDrag);
                resetState();
                if (this.adapter != null) {
                    DebugLog.endTimer();
                    this.adapter.setItems(PlayerManager.getInstance().getQueue(), PlayerManager.getInstance().isQueueActive());
                    this.adapter.notifyDataSetChanged();
                } else {
                    DebugLog.logWarning();
                }
                updateDurationText();
                break;
            }
            case 5: {
                if (this.adapter != null) {
                    this.adapter.setItems(PlayerManager.getInstance().getQueue(), PlayerManager.getInstance().isQueueActive());
                    this.adapter.currentPosition = PlayerManager.getInstance().getPlayingIndex();
                    this.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 4: {
                List<PlayableTrack> tracks = event.list;
                this.highlightPosition = event.index;
                this.queueItems = TrackUtils.toTracks(tracks);
                this.handler.sendEmptyMessage(1);
                break;
            }
        }
    }

    /**
     * Also sticky. Type 1 re-reads the playing index, redraws, and moves the highlight through
     * message 2. Type 2 stores the position and item and lets message 0 pass them to the player.
     * Types 4 and 5 only redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(PlayerTrackEvent event) {
        switch (event.type) {
            case 1: {
                this.playingIndex = PlayerManager.getInstance().getPlayingIndex();
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        refreshList();
                    }
                };
                Util.runOnUiThreadSafely(getActivity(), r);
                this.handler.sendEmptyMessage(2);
                break;
            }
            case 2: {
                int index = event.position;
                QueueItem trackItem = event.item;
                this.selectedPosition = index;
                this.pendingTrack = trackItem;
                this.handler.sendEmptyMessage(0);
                break;
            }
            case 4:
            case 5:
                refreshList();
                break;
        }
    }

    /** The host of the queue screen: told when a row is tapped (true when it is the playing row). */
    public interface ActionListener {
        void onTrackClicked(boolean isPlaying, int position);
    }

    /** Told when a track's menu is asked for; the fragment given to attachEventListener. */
    public interface EventListener {
        void onTrackMenu(@NonNull PlayableTrack track, View sourceView);
    }

    @Override
    public void onPause() {
        // Unregistering here and registering in onResume limit events to the resumed state. The
        // pair must stay matched, since EventBus throws on a second registration.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // A null or empty queue finishes the host activity instead of showing an empty list.
        List<? extends PlayableTrack> tracks = PlayerManager.getInstance().getQueue();
        if ((tracks != null) && (!tracks.isEmpty())) {
            if (this.adapter != null) {
                this.adapter.setItems(tracks, PlayerManager.getInstance().isQueueActive());
                this.adapter.currentPosition = PlayerManager.getInstance().getPlayingIndex();
                this.adapter.notifyDataSetChanged();
            }
            updateDurationText();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
