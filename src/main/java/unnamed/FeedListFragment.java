/*
 * Shows feed cards through a FeedCardAdapter, passes each card interaction on to the host
 * fragment's EventListener2, and logs card actions as MusicFeedEventLog entries. It also plays
 * audio previews in its own MediaPlayer. The order is playTrack, then startPlayback, then
 * onPreviewPrepared, which posts progressRunnable on the shared handler. startPlayingTrack later
 * posts TrackRunnable to reset the player, and it resumes the main PlayerManager if the preview
 * paused it. onAttach must set the listener before any callbacks, and setListAdapter must receive
 * a FeedCardAdapter before scrolling or context menus use the adapter. While scrolling, onScroll
 * refills a list of visible positions shared with the adapter and shows or hides a progress footer
 * near the end of the list.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListAdapter;

import com.garlemex.android.ui.widget.feed.CustomListView;
import com.garlemex.android.ui.widget.feed.FeedPlayerView;

import unnamed.MusicFeedEventLog.FeedIds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This thing contains the different types of feed items and processes the interactions between them.
 */
@Deprecated
public class FeedListFragment extends CustomListFragment implements FeedCardViewHolder.ContextMenuListener {

    /**
     * Positions of the rows on screen, with header rows subtracted. setListAdapter hands this same
     * instance to the adapter as selectedPositions, and onScroll clears and refills it in place,
     * so the adapter always sees the current rows.
     */
    private final List<Integer> visibleItemPositions = new ArrayList<>();
    /**
     * Set only in setListAdapter. populateContextHeader and getContextMenuItems index into it
     * without a null check, so they need an adapter to be set first.
     */
    private FeedCardAdapter adapter;
    /**
     * The host fragment, cast in onAttach2. Most callbacks skip their work when it is null, but
     * onScrollTopChanged calls it directly.
     */
    private EventListener2 listener;
    /**
     * Player view of the card whose preview is running. playTrack sets it and startPlayingTrack
     * clears it. progressRunnable writes to it only while it is non-null.
     */
    private FeedPlayerView playerView;

    /**
     * Total item count at the moment the footer was last shown. onScroll shows the footer again
     * only after the total has changed, so the footer is shown once per list length.
     */
    private int lastItemCount = 0;
    private View footerView;
    /**
     * True when the main player was in state 5 or 6 as the preview started. startPlayingTrack then
     * resumes the main player with a fade and clears this flag.
     */
    private boolean shouldResumePlayback = false;
    /**
     * Created lazily by startPlayback and reused for every preview. onDestroy releases it and sets
     * it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Last fraction, between 0 and 1, sent to playerView. Progress updates are skipped until the
     * fraction moves by more than 0.01.
     */
    private float playbackProgress = 0.0F;
    /**
     * Card picked by the most recent getContextMenuItems call. onContextItemSelected logs the
     * chosen menu action against it.
     */
    private BaseCard selectedItem;

    private static final String TAG42 = FeedListFragment.class.getCanonicalName();

    /**
     * Carries both progress polling and TrackRunnable. Each removeCallbacksAndMessages(null) call
     * drops everything pending on this handler, not only one of the two.
     */
    private final Handler handler = new Handler();
    /**
     * A single reused instance. Its card field is overwritten before each post.
     */
    private final TrackRunnable trackRunnable = new TrackRunnable();
    /**
     * Polls the preview while it plays and reposts itself every 250 ms. The loop ends when the
     * player is null or not playing, and only onPreviewPrepared starts it again.
     */
    private final Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    return;
                }
                int duration = mediaPlayer.getDuration();
                int position = mediaPlayer.getCurrentPosition();
                // Fraction of the preview played so far. For example, position 15000 of duration
                // 60000 gives 0.25, and setProgress then receives 25.
                float progress = (float) position / duration;
                // With 250 ms polls on a 30000 ms preview, each tick adds about 0.0083, so the
                // view is redrawn about every second tick.
                if (Math.abs(progress - playbackProgress) > 0.01f && playerView != null) {
                    playerView.setProgress(100 * progress);
                    playbackProgress = progress;
                }
                handler.postDelayed(progressRunnable, 250L);
            }
        }
    };

    /**
     * Instantiates a new feed list fragment.
     */
    public FeedListFragment() {
        // The fragment is not retained across configuration changes, so onDestroy releases the
        // player and a new instance starts without one.
        setRetainInstance(false);
    }

    /**
     * Invoked to start the media player.
     *
     * @param previewUrl
     *            the preview url
     * @param previewId
     *            the preview id
     * @return true, if successful
     */
    private boolean startPlayback(String previewUrl, String previewId) {
        // A null URL starts nothing and returns false. Any other URL returns true, even when a
        // step below throws, because each exception is only printed.
        if (previewUrl == null) {
            return false;
        }

        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }
        try {
            DebugLog.trace();
            // reset returns the reused player to the idle state, so setDataSource is allowed
            // whether an earlier preview is playing, prepared or finished.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(getActivity(), Uri.parse(previewUrl));
            // Preparation runs asynchronously. Playback itself starts in onPreviewPrepared, which
            // is reached through the prepared listener set below.
            this.mediaPlayer.prepareAsync();
            if (listener != null) {
                // playTrack passes card.label as previewId, so the listener receives the label,
                // not the URL.
                listener.onUrlAction(previewId);
            }

            this.mediaPlayer
            .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    onPreviewPrepared();
                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Notifies the listener and resets the media player after a preview stopped.
     *
     * @param card
     *            the card whose preview stopped
     */
    private void resetPlayback(BaseCard card) {
        // The listener is notified only for a non-null card. The player is reset either way, so
        // the next startPlayback finds it idle.
        if (card != null && listener != null) {
            listener.onPlaybackReset();
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Pauses the main player if it is playing, starts the preview and tracks its progress.
     */
    private void onPreviewPrepared() {
        DebugLog.trace();
        // Samples the main player state once. State 5 or 6 makes the preview pause the main player
        // here and resume it later in startPlayingTrack.
        int state = PlayerManager.getInstance().getState();
        boolean playing;
        if (state != 5 && state != 6) {
            playing = false;
        } else {
            playing = true;
        }
        shouldResumePlayback = playing;
        if (shouldResumePlayback) {
            // This 1000 fade matches the value that startPlayingTrack passes to resumeWithFade.
            PlayerManager.getInstance().pauseWithFade(1000);
        }
        // mediaPlayer is set before prepareAsync and set to null only in onDestroy.
        mediaPlayer.start();
        playbackProgress = 0.0F;
        // Clears queued polls and any pending TrackRunnable, so one progress loop runs and starts
        // from zero.
        handler.removeCallbacksAndMessages(null);
        handler.post(progressRunnable);
    }

    /**
     * Passes the clicked view to the host unchanged. Without a listener the click does nothing.
     */
    public final void onViewClicked(View item) {

        if (listener != null) {
            listener.onViewAction(item);
        }
    }

    /**
     * menuInfo.position counts header rows, so the header count is subtracted to get the adapter
     * index. For example, position 3 with one header gives item 2. An invalid index leaves the
     * header unbound. The cast below assumes a BaseCard at that index, whereas getContextMenuItems
     * checks the type first.
     */
    @Override
    public final void populateContextHeader(View header, AdapterContextMenuInfo menuInfo) {

        int index = menuInfo.position;
        index -= getListView().getHeaderViewsCount();
        if (!isValidPosition(index)) {
            return;
        }

        BaseCard item = (BaseCard) adapter.getItem(index);
        item.bind(header, this);
    }

    /**
     * Logs ID_3, keeps the tapped view as the FeedPlayerView for progress updates, and starts the
     * preview from the card's artist id. A null card does nothing. The view must be a
     * FeedPlayerView, or the cast throws.
     */
    @Override
    public final void playTrack(View view, BaseCard card) {
        if (card != null) {
            logCardAction(card, FeedIds.ID_3);
            playerView = (FeedPlayerView) view;
            startPlayback(HostConfig.getPreviewUrl(card.getArtistId()), card.label);
        }
    }

    /** Logs an action (one of FeedIds) on a feed card ("musicfeed"). */
    private void logCardAction(BaseCard card, int action) {
        // Skips logging when the card is null or the fragment is detached (getContext returns
        // null), so late callbacks log nothing.
        if (card != null && getContext() != null) {
            BaseApplication.getApplicationComponent(getContext()).getPlayerListener().log(new MusicFeedEventLog(card, action));
        }
    }

    /**
     * Forwarded to onTrackDownloaded, with no logging.
     */
    public final void onTrackAction(BaseCard card) {
        if (listener != null) {
            listener.onTrackDownloaded(card);
        }
    }

    /**
     * Returns null for an invalid index, a non-BaseCard item, or any card type without a branch or
     * case below. The branches are tested in order and the first match wins. selectedItem changes
     * only when the item is a BaseCard, so otherwise it keeps the earlier card.
     */
    @Override
    public final ContextMenuEntry[] getContextMenuItems(AdapterContextMenuInfo menuInfo) {
        ContextMenuEntry[] menuItems = null;

        int index = menuInfo.position;
        index -= getListView().getHeaderViewsCount();
        if (!isValidPosition(index)) {
            return menuItems;
        }

        if (adapter.getItem(index) instanceof BaseCard) {
            selectedItem = (BaseCard) adapter.getItem(index);
            if (selectedItem instanceof AlbumCard) {
                AlbumCard albumItem = (AlbumCard) selectedItem;
                menuItems = ContextMenuBuilder.createMenu(getContext(),
                        albumItem.album, true, true);

            } else if (selectedItem instanceof PlaylistCard) {
                PlaylistCard playlistItem = (PlaylistCard) selectedItem;
                menuItems = ContextMenuBuilder.createMenu(getContext(),
                        playlistItem.card.lovedTrack, false, false, false);

            } else if (selectedItem instanceof FeedTrackItem) {
                FeedTrackItem trackItem = (FeedTrackItem) selectedItem;
                // Track menus get an analytics event keyed by album id, with the album id also
                // added as ITEM_ID. The row index is passed along with it.
                AnalyticsEvent.AnalyticsEventBuilder eventBuilder = new AnalyticsEvent.AnalyticsEventBuilder(
                        AnalyticsConstants.AnalyticsCategory.feed_track, trackItem.getAlbumId());
                eventBuilder.field = AnalyticsConstants.AnalyticsField.FEED;
                final AnalyticsEvent event = eventBuilder
                        .addParam(AnalyticsConstants.AnalyticsParam.ITEM_ID,
                                trackItem.getAlbumId()).build();
                menuItems = ContextMenuBuilder.createMenu(getContext(),
                        trackItem.track, null, true, true, false,
                        index, event, true);

            } else if (selectedItem instanceof MediaCardPresenter) {
                MediaCardPresenter mediaItem = (MediaCardPresenter) selectedItem;
                final AnalyticsEvent event;

                // The menu is chosen by card type. Types without a case leave menuItems null.
                switch (mediaItem.getCardType()) {
                case EPIF:
                    menuItems = ContextMenuBuilder.createMenu(getContext(),
                            mediaItem.model.getProfile(), false, true);
                    break;

                case ALBF:
                    menuItems = ContextMenuBuilder.createMenu(getContext(),
                            mediaItem.model.getAlbum(), true, true);
                    break;

                case ARTF:
                    menuItems = ContextMenuBuilder.createMenu(getContext(),
                            mediaItem.model.getTrack(), true);
                    break;

                case PLSF:
                    menuItems = ContextMenuBuilder.createMenu(getContext(),
                            mediaItem.model.getPlaylist(), false, false, false);
                    break;

                case SNGF:
                    AnalyticsEvent.AnalyticsEventBuilder mediaEventBuilder = new AnalyticsEvent.AnalyticsEventBuilder(
                            AnalyticsConstants.AnalyticsCategory.feed_track,
                            mediaItem.getAlbumId());
                    mediaEventBuilder.field = AnalyticsConstants.AnalyticsField.FEED;
                    event = mediaEventBuilder
                            .addParam(AnalyticsConstants.AnalyticsParam.ITEM_ID,
                                    mediaItem.getAlbumId()).build();
                    menuItems = ContextMenuBuilder.createMenu(getContext(),
                            mediaItem.model.trackRef, null, true, true,
                            false, index, event, true);
                    break;

                case RADF:
                    menuItems = ContextMenuBuilder.createMenu(getContext(),
                            mediaItem.model.getRadio());
                    break;

                default:
                    break;
                }

            } else if (selectedItem instanceof TrackItem) {
                TrackItem trackItem = (TrackItem) selectedItem;

                // For a TrackItem, only ARTE builds a menu.
                switch (trackItem.getCardType()) {
                case ARTE:
                    menuItems = ContextMenuBuilder.createMenu(getContext(),
                            trackItem.track, true);
                    break;

                default:
                    break;
                }
            }
        }

        return menuItems;
    }

    /**
     * The secondary action is reported to the listener as onTrackSkipped.
     */
    public final void onTrackSecondaryAction(BaseCard card) {
        if (listener != null) {
            listener.onTrackSkipped(card);
        }
    }

    /** The feed page holding this list receives its events. */
    @Override
    public void onAttach(Context context) {
        // The listener comes from the host fragment, not from the context, so the host fragment
        // must implement EventListener2.
        super.onAttach(context);
        onAttach2(getHostFragment());
    }

    /**
     * A host that does not implement the interface causes a ClassCastException whose message names
     * the host.
     */
    public final void onAttach2(BaseFragment activity) {
        DebugLog.trace();
        try {
            listener = (EventListener2) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    getClass().getName() + ".EventListener");
        }
    }

    /**
     * Passes the superclass's scrolled field to the host. This needs onAttach to have set the
     * listener.
     */
    @Override
    public final void onScrollTopChanged() {
        listener.onLoadingChanged(scrolled);
    }

    /**
     * Logs ID_6 before checking the listener, so the action is logged even when nothing receives
     * it.
     */
    public final void onTrackAdded(BaseCard card) {
        logCardAction(card, FeedIds.ID_6);
        if (listener != null) {
            listener.onTrackEvent(card);
        }
    }

    public final void onTrackMarked(BaseCard card) {
        // card must not be null here. Only OfflineAlbum items reach the listener.
        Object item = card.getItem();
        if (item instanceof OfflineAlbum && listener != null) {
            OfflineAlbum offlineTrack = (OfflineAlbum) item;
            // Logging happens only inside this branch, so a missing listener or an item of another
            // type logs nothing.
            listener.onContentRemoved(offlineTrack.getMetadata());
            logCardAction(card, FeedIds.ID_6);
        }
    }

    /**
     * True only when a listener exists and reports more items. onScroll uses this to decide
     * whether to show the footer.
     */
    @Override
    public final boolean hasData() {
        boolean retVal = false;

        if (listener != null) {
            retVal = listener.hasMoreItems();
        }
        return retVal;
    }

    /**
     * Exposes the superclass hideMessage as a final method.
     */
    public final void hideMessage() {
        super.hideMessage();
    }

    public final void onTrackRemoved(BaseCard card) {
        // card must be non-null. OfflineAlbum metadata is sent to onContentChanged and logged as
        // ID_6.
        Object item = card.getItem();
        if (item instanceof OfflineAlbum && listener != null) {
            OfflineAlbum offlineTrack = (OfflineAlbum) item;
            listener.onContentChanged(offlineTrack.getMetadata());
            logCardAction(card, FeedIds.ID_6);
        }
    }

    public final void updateFastScrollTheme() {
        if (listener != null) {
            int logId = FeedIds.ID_1;
        }
    }

    @Override
    public final void onToggleFavorite(BaseCard card) {
        // Same pattern as onTrackRemoved, but the metadata goes to onContentAction.
        Object item = card.getItem();
        if (item instanceof OfflineAlbum && listener != null) {
            OfflineAlbum offlineTrack = (OfflineAlbum) item;
            listener.onContentAction(offlineTrack.getMetadata());
            logCardAction(card, FeedIds.ID_6);
        }
    }

    @Override
    public final boolean onPlay(BaseCard card) {
        // Logs ID_2 before asking the listener. The return value tells the caller whether the
        // listener accepts the card as playable.
        logCardAction(card, FeedIds.ID_2);
        if (listener != null) {
            // Without a listener the tap is reported as not handled.
            return listener.isTrackPlayable(card);
        }
        return false;
    }

    /**
     * The list finds the card's row from the tapped view and builds the menu through
     * getContextMenuItems.
     */
    @Override
    public final void onContextMenuAsked(BaseCard card, View view) {
        view.showContextMenu();
    }

    /**
     * Handled exactly as onTrackAdded, so it logs ID_6 and calls onTrackEvent.
     */
    public final void onTrackSelected(BaseCard card) {
        onTrackAdded(card);
    }

    /**
     * On track shared.
     *
     * @param feedCardItem
     *            the feed card item
     */
    public final void onTrackShared(BaseCard feedCardItem) {
        // logCardAction skips a null card, and so does the listener call below. The artist is
        // looked up by the card's artist id.
        logCardAction(feedCardItem, FeedIds.ID_7);

        if (listener != null) {
            if (feedCardItem != null) {
                listener.onContentAction(ArtistManager.getArtist(feedCardItem.getArtistId()));
            }
        }
    }

    public final void onTrackQueued(BaseCard card) {

        // Forwarded only when both the listener and the card are non-null, with no logging.
        if (listener != null && card != null) {
            listener.onTrackQueued(card);
        }
    }

    /**
     * Stops the running preview and restores the main player.
     *
     * @param item
     *            the item
     */
    @Override
    public final void startPlayingTrack(BaseCard item) {
        // Clearing playerView first stops a poll that is already running from writing to the old
        // view.
        playerView = null;
        DebugLog.trace();
        // removeCallbacks stops only progressRunnable before the resume. The later
        // removeCallbacksAndMessages(null) also drops any TrackRunnable still pending, so only
        // this card's reset runs.
        handler.removeCallbacks(progressRunnable);
        if (shouldResumePlayback) {
            PlayerManager.getInstance().resumeWithFade(1000);
        }
        handler.removeCallbacksAndMessages(null);
        // The card is set before posting. resetPlayback runs on a later handler pass, after this
        // method returns.
        trackRunnable.card = item;
        handler.post(trackRunnable);
        // Cleared so that a second stop without a new preview does not resume the main player
        // twice.
        shouldResumePlayback = false;
    }

    /** Resets the playback for the card whose preview stopped. */
    private final class TrackRunnable implements Runnable {

        /** Card whose preview stopped. */
        public BaseCard card;

        /**
         * Reads card when it runs, not when it was posted.
         */
        @Override
        public void run() {
            resetPlayback(card);
        }
    }

    /**
     * Logs the chosen entry against selectedItem, grouped by entry id into ID_6, ID_8 or ID_4.
     * Other ids log nothing. The superclass still handles every item afterwards.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        ContextMenuEntry entry = ContextMenuBuilder.entryFor(item
                .getItemId());
        switch (entry.id) {
        case 0:
        case 15:
        case 16:
        case 17:
        case 23: {
            logCardAction(selectedItem, FeedIds.ID_6);
            break;
        }
        case 7:
        case 8:
        case 9:
        case 11:
        case 12: {
            logCardAction(selectedItem, FeedIds.ID_8);
            break;
        }
        case 18:
        case 24:
        case 26: {
            logCardAction(selectedItem, FeedIds.ID_4);
            break;
        }
        default:
            break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onDestroy() {
        DebugLog.trace();
        // Releasing frees the player's resources. Setting the field to null stops any further
        // polling and makes the next startPlayback create a new player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Returns before touching the list view until the view exists.
        if (!isViewCreated) {
            return;
        }

        // Get the first item at the top
        View firstChild = getListView().getChildAt(0);
        int topChildPosition = 0;
        int yChildPosition = 0;

        if (firstChild != null) {
            topChildPosition = firstChild.getTop();
        }

        if (firstChild != null) {
            yChildPosition = firstChild.getBottom();
        }

        // Fill the values
        visibleItemPositions.clear();
        // Headers are subtracted so positions match adapter indexes. For example, first visible
        // row 4, one header and three rows visible give 3, 4 and 5.
        if (getListView() != null && getListView().getHeaderViewsCount() > 0) {
            firstVisibleItem -= getListView().getHeaderViewsCount();
        }
        for (int i = 0; i < visibleItemCount; ++i) {
            visibleItemPositions.add(firstVisibleItem + i);
        }

        // True within 5 rows of the end. For example, first 10, visible 6 and total 21 give 21 >=
        // 21, which is true; a total of 22 gives false.
        boolean approachEnd = firstVisibleItem + visibleItemCount + 5 >= totalItemCount;
        boolean animating = adapter != null ? adapter.hasAnimationEnded : false;
        // Requires being near the end, adapter.hasAnimationEnded being false, and a total that
        // differs from the count at the last footer show.
        boolean locked = approachEnd && !animating && this.lastItemCount != totalItemCount;
        boolean free = adapter != null ? !adapter.isLoadingContent : false;

        // While the adapter is loading, or there is no adapter, the footer is hidden and nothing
        // else is decided.
        if (!free) {
            if (footerView != null) {
                this.footerView.setVisibility(View.GONE);
            }
            return;
        }

        // When locked and the host has more items, the current total is stored so the same length
        // does not show the footer again.
        if (locked) {
            if (hasData()) {
                this.lastItemCount = totalItemCount;
                if (footerView != null) {
                    this.footerView.setVisibility(View.VISIBLE);
                }
            }
        } else if (animating) {
            if (footerView != null) {
                this.footerView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The top padding is reused as the divider height. Turning clipToPadding off lets rows
        // scroll through the padded area.
        int listPaddingTop = (int) getActivity().getResources().getDimension(
                R.dimen.sl_3_list_padding_top);
        getListView().setPadding(0, listPaddingTop, 0, 0);
        getListView().setClipToPadding(false);
        getListView().setScrollBarStyle(
                View.SCROLLBARS_OUTSIDE_OVERLAY);
        getListView().setDividerHeight(listPaddingTop);
        getListView().setFastScrollEnabled(false);
        // Installs a touch-handle listener whose callback does nothing.
        if (getListView() instanceof CustomListView) {
            ((CustomListView) getListView()).setSpecialListViewListener(new CustomListView.SpecialListViewListener() {

                public void onListHandleTouch() {
                }

            });
        }
    }

    /**
     * Only a FeedCardAdapter is accepted. A null adapter is ignored and the current one is kept.
     * The fragment registers itself as card listener and shares the visible-positions list with
     * the adapter.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void setListAdapter(ListAdapter a) {
        if (a != null && !(a instanceof FeedCardAdapter)) {
            throw new IllegalArgumentException(getClass().getName()
                    + " only support adapters of type " + FeedCardAdapter.class.getName());
        }
        else if (a == null) {
            return;
        }

        adapter = (FeedCardAdapter) a;
        adapter.setCardListener(this);
        adapter.selectedPositions = visibleItemPositions;

        // The footer is inflated only when the list has none, so repeated calls do not add a
        // second one. If another footer already exists, footerView stays unset, and onScroll's
        // null checks then skip it.
        if (getListView().getFooterViewsCount() == 0) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = inflater.inflate(
                    R.layout.sl_footer_progressbar, getListView(), false);
            getListView().addFooterView(footerView);
        }

        if (getListView().getHeaderViewsCount() == 0) {
            getListView().setHeaderDividersEnabled(false);
        }

        // The adapter is notified before it is handed to the superclass.
        adapter.notifyDataSetChanged();
        super.setListAdapter(a);
    }

    /**
     * Receives the events of the feed list.
     */
    @Deprecated
    public interface EventListener2 {

        /**
         * On loading changed.
         *
         * @param loading the loading
         */
        void onLoadingChanged(boolean loading);

        /**
         * On view action.
         *
         * @param view
         *            the view
         */
        void onViewAction(View view);

        /**
         * On url action.
         *
         * @param url
         *            the url
         */
        void onUrlAction(String url);

        /**
         * Checks if is track playable.
         *
         * @param item
         *            the item
         * @return true, if is track playable
         */
        boolean isTrackPlayable(BaseCard item);

        /**
         * On track event.
         *
         * @param card
         *            the card
         */
        void onTrackEvent(BaseCard card);

        /**
         * On header action.
         *
         * @param album
         *            the album
         */
        void onHeaderAction(UserProfileModel album);

        /**
         * On content changed.
         *
         * @param artistinfo
         *            the artistinfo
         */
        void onContentChanged(ArtistData artistinfo);

        /**
         * On content removed.
         *
         * @param artistData
         *            the artist data
         */
        void onContentRemoved(ArtistData artistData);

        /**
         * On content action.
         *
         * @param artistinfo
         *            the artistinfo
         */
        void onContentAction(ArtistData artistinfo);

        /**
         * On track downloaded.
         *
         * @param item
         *            the card
         */
        void onTrackDownloaded(BaseCard item);

        /**
         * On track queued.
         *
         * @param card
         *            the card
         */
        void onTrackQueued(BaseCard card);

        /**
         * On track skipped.
         *
         * @param cardItem
         *            the card item
         */
        void onTrackSkipped(BaseCard cardItem);

        /**
         * Checks for more items.
         *
         * @return true, if successful
         */
        boolean hasMoreItems();

        /** Called when the playback of media should be reset due to a state change. */
        void onPlaybackReset();
    }
}
