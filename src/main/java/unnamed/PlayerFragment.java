/*
 * The full player screen as a PlayerView: onCreateView finds and wires the views, then
 * onViewCreated builds a PlayerPresenter from the player singleton, the default event bus, a
 * main-thread handler and small anonymous strategies, and the presenter paints the screen through
 * the PlayerView setters below. onStart registers the presenter on the bus, starts the delayed
 * dispatcher and refreshes; onStop undoes both in reverse order. Taps go straight to PlayerManager
 * and do not pass through the presenter, except the like button, which uses the presenter's
 * library controller. Panel moves from the host update the minimized flag, and the cover pager
 * counts its pages from a snapshot of the queue size.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.AutoTransition;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garlemex.android.ui.widget.sliding.SlidingUpPanelLayout;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The player shown in the host's sliding panel: {@link PlayerPresenter}'s {@link PlayerView}. The
 * collapsed panel shows the track and the transport buttons; expanded (a tap on the panel), the
 * covers of the queue, the seek bar and times, and the track's buttons (repeat, shuffle, like,
 * share, lyrics, queue). The queue and lyrics screens open over the covers. The host adds
 * {@link #listener} to the panel.
 */
public final class PlayerFragment extends BaseFragment implements PlayerView, QueueFragment.EventListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG_PAGE = "tag_player_page";

    @Nullable
    private PlayerPresenter presenter;
    @Nullable
    private DelayedEventDispatcher dispatcher;
    /**
     * Starts from the panel's stored state, so a fragment made while the panel is already open
     * shows the expanded views; the panel listener keeps it current and isMinimized reports it.
     */
    private boolean minimized = !PlayerPanelState.isExpanded();
    /**
     * The seek bar is enabled only when both flags are true, so one setter cannot re-enable it
     * while the other has it off.
     */
    private boolean seekBarEnabled = true;
    private boolean seekEnabled = true;
    /**
     * Kept so showError can tell whether a dialog is already up and onDestroyView can dismiss it.
     */
    @Nullable
    private AlertDialog errorDialog;

    private View expandedView;
    private ViewPager coverPager;
    private View overlay;
    private TextView titleView;
    private TextView subtitleView;
    private ImageButton playButton;
    private ImageButton nextButton;
    private SeekBar seekBar;
    private TextView elapsedView;
    private TextView remainingView;
    private ImageButton repeatButton;
    private ImageButton likeButton;

    /** Told of the panel's moves by the host. */
    public final SlidingUpPanelLayout.PanelSlideListener listener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(SlidingUpPanelLayout.PanelState state) {
            // Every state other than EXPANDED counts as minimized.
            minimized = state != SlidingUpPanelLayout.PanelState.EXPANDED;
            // The host may move the panel before onCreateView has found the view.
            if (expandedView != null) {
                expandedView.setVisibility(minimized ? View.GONE : View.VISIBLE);
            }
            // Null before onViewCreated and after onDestroyView; otherwise the presenter redraws
            // for the new panel state.
            if (presenter != null) {
                presenter.refresh();
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_player, container, false);
        expandedView = root.findViewById(R.id.player_expanded);
        // Applies a panel state that may have been recorded before the views existed.
        expandedView.setVisibility(minimized ? View.GONE : View.VISIBLE);
        coverPager = (ViewPager) root.findViewById(R.id.player_cover_pager);
        // The adapter takes the queue size at construction as its page count.
        coverPager.setAdapter(new CoverAdapter());
        overlay = root.findViewById(R.id.player_overlay);
        titleView = (TextView) root.findViewById(R.id.player_title);
        subtitleView = (TextView) root.findViewById(R.id.player_subtitle);
        playButton = (ImageButton) root.findViewById(R.id.player_play);
        nextButton = (ImageButton) root.findViewById(R.id.player_next);
        seekBar = (SeekBar) root.findViewById(R.id.player_seek_bar);
        // Seek bar changes come back to onProgressChanged, which seeks only on user moves.
        seekBar.setOnSeekBarChangeListener(this);
        elapsedView = (TextView) root.findViewById(R.id.player_elapsed);
        remainingView = (TextView) root.findViewById(R.id.player_remaining);
        repeatButton = (ImageButton) root.findViewById(R.id.player_repeat);
        likeButton = (ImageButton) root.findViewById(R.id.player_like);
        // One click handler serves all nine buttons and tells them apart by view id in onClick.
        for (int id : new int[]{R.id.player_previous, R.id.player_play, R.id.player_next, R.id.player_repeat,
                R.id.player_shuffle, R.id.player_like, R.id.player_share, R.id.player_lyrics, R.id.player_queue}) {
            root.findViewById(id).setOnClickListener(this);
        }
        return root;
    }

    /** The presenter fills the views as it is made, so it comes once they exist. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same PlayerManager object is passed to the presenter several times: as the player,
        // inside the PlaybackSession and again as the last arguments.
        final MusicPlayer player = PlayerManager.getInstance();
        final EventBus bus = EventBus.getDefault();
        // Shared by the dispatcher and the presenter, so their delayed work runs on the main
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        final CarrierInfo carrierInfo = BaseApplication.getApplicationComponent(getContext()).getCarrierInfo();
        final AppContainer services = AppServices.getServiceContainer();
        // Made before the presenter, which takes it; it is started only in onStart.
        dispatcher = new DelayedEventDispatcher(bus, handler);
        presenter = new PlayerPresenter(this, bus, player, new AutoTransition(), carrierInfo, handler, carrierInfo,
                new ItemPredicate<MusicPlayer>() {
                    @Override
                    public boolean matches(MusicPlayer element) {
                        // A catalogue track can be liked; an episode cannot.
                        final QueueItem item = element.getCurrentItem();
                        // With no current item the like action is not allowed.
                        return item != null && !item.isEpisode();
                    }
                },
                new PlaybackSession(player),
                new SessionFactory() {
                    @Nullable
                    @Override
                    public ViewPager.OnPageChangeListener createPageChangeListener() {
                        // Offers no listener, so there is none for the cover pager to be given.
                        return null;
                    }
                },
                dispatcher,
                new TimeFormatter() {
                    @Override
                    public CharSequence formatTitle(@NonNull PlayableTrack track, boolean defaultMode, boolean description) {
                        // An episode's title holds its show's name; its own title is its display name.
                        final PlayableTrack item = track instanceof QueueTrack ? ((QueueTrack) track).getTrack() : track;
                        // A QueueTrack is unwrapped first; if the wrapped item is a PlayerItem,
                        // its display name is the title, otherwise the outer track's own title is
                        // used.
                        return item instanceof PlayerItem ? ((PlayerItem) item).getDisplayName() : track.getTitle();
                    }

                    @Override
                    public CharSequence formatSubtitle(@NonNull PlayableTrack track, boolean description) {
                        final PlayableTrack item = track instanceof QueueTrack ? ((QueueTrack) track).getTrack() : track;
                        // For a PlayerItem the subtitle is the outer track's title; for any other
                        // track it is the artist name.
                        return item instanceof PlayerItem ? track.getTitle() : track.getArtistName();
                    }
                },
                new ControlsFactory() {
                    @NonNull
                    @Override
                    public ControlsProvider create(int mode) {
                        // Every display mode gets the same provider with no labels.
                        return NO_LABELS;
                    }
                },
                new TrackLoader(services.parsers.localStore),
                services.playlistLibraryController,
                new PlaybackListener() {
                    @Override
                    public void onStateChanged(int state) {
                    }
                },
                player, new PlayerFactory(), new SkipPolicy(), new TimeStringFormatter());
    }

    /** The full player has no header, details or footer line. */
    private static final ControlsProvider NO_LABELS = new ControlsProvider() {
        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public CharSequence getSubtitle() {
            return null;
        }

        @Override
        public CharSequence getDetails() {
            return null;
        }

        @Override
        public CharSequence getFooter() {
            return null;
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registers before starting the dispatcher, then refreshes to paint whatever changed while
        // the fragment was stopped and heard no events.
        if (presenter != null) {
            EventBus.getDefault().register(presenter);
            dispatcher.start(presenter);
            presenter.refresh();
        }
    }

    @Override
    public void onStop() {
        if (presenter != null) {
            // Stops the delayed events before unregistering, in the reverse of onStart's order.
            dispatcher.stop();
            EventBus.getDefault().unregister(presenter);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // With the presenter gone, onStart, onStop and the panel listener skip it until
        // onViewCreated builds a new one; the dialog is dismissed so it does not outlive the
        // views.
        presenter = null;
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        final PlayerManager player = PlayerManager.getInstance();
        // Read once before branching: the transport, repeat, shuffle and queue buttons act even
        // with no current item, while like, share and lyrics need one.
        final QueueItem track = player.getCurrentItem();
        final int id = view.getId();
        if (id == R.id.player_play) {
            player.togglePlayback();
        } else if (id == R.id.player_previous) {
            player.skipPrevious();
        } else if (id == R.id.player_next) {
            player.skipNext();
        } else if (id == R.id.player_repeat) {
            player.repeat();
        } else if (id == R.id.player_shuffle) {
            player.shuffle();
        } else if (id == R.id.player_queue) {
            togglePage(new QueueFragment());
        } else if (track != null) {
            final SponsoredTrack sponsoredTrack = AppServices.getServiceContainer().sponsoredTrack;
            if (id == R.id.player_like) {
                sponsoredTrack.onAction("like");
                // The queue item is turned into a catalogue track before it is added to the
                // favourites.
                presenter.libraryController.addTrackToFavorites(TrackUtils.toTrack(track), new PlaylistActionAdapter());
            } else if (id == R.id.player_share) {
                sponsoredTrack.onAction("share");
                ShareHelper.shareItem(getActivity(), TrackUtils.toTrack(track));
            } else if (id == R.id.player_lyrics) {
                sponsoredTrack.onAction("lyrics");
                togglePage(newLyricsPage((OnboardingHost) getActivity()));
            }
        }
    }

    /** The lyrics of the playing track, followed as the player moves on. */
    @NonNull
    static LyricsFragment newLyricsPage(@NonNull OnboardingHost host) {
        // The builder is given the player singleton twice, with the ads controller of the host's
        // playback target between them.
        return new LyricsFragment.Builder(PlayerManager.getInstance(), host.getPlaybackTarget().getAdsController(),
                PlayerManager.getInstance()).build();
    }

    /**
     * Opens the page over the covers, or closes the one open when it is of the same kind (its
     * button tapped again).
     */
    private void togglePage(@NonNull Fragment page) {
        // At most one page sits over the covers under one tag; tapping queue while the queue page
        // is open removes it, while tapping lyrics in that case replaces it with the lyrics page.
        final Fragment open = getChildFragmentManager().findFragmentByTag(TAG_PAGE);
        if (open != null && open.getClass() == page.getClass()) {
            getChildFragmentManager().beginTransaction().remove(open).commit();
            return;
        }
        // commitNow attaches the page before this method returns, so the next tap finds it by tag
        // at once.
        getChildFragmentManager().beginTransaction().replace(R.id.player_pages, page, TAG_PAGE).commitNow();
        if (page instanceof QueueFragment) {
            ((QueueFragment) page).attachEventListener(this);
        }
    }

    @Override
    public void onTrackMenu(@NonNull PlayableTrack track, View sourceView) {
        // The queue's list makes the menu of the row the view stands in.
        sourceView.showContextMenu();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // setProgress from the presenter also lands here with fromUser false, so only drags by the
        // user seek and redrawing never seeks.
        if (fromUser) {
            PlayerManager.getInstance().seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public void setPresenter(@NonNull PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isMinimized() {
        return minimized;
    }

    @Override
    public void setSeekBarEnabled(boolean enabled) {
        seekBarEnabled = enabled;
        // E.g. with seekEnabled false, setSeekBarEnabled(true) still leaves the bar disabled.
        seekBar.setEnabled(seekBarEnabled && seekEnabled);
    }

    @Override
    public void setSeekEnabled(boolean enabled) {
        seekEnabled = enabled;
        seekBar.setEnabled(seekBarEnabled && seekEnabled);
    }

    @Override
    public void showPlayButton() {
        playButton.setImageResource(R.drawable.notif_play);
    }

    @Override
    public void showPauseButton() {
        playButton.setImageResource(R.drawable.notif_pause);
    }

    @Override
    public void showStopButton() {
        playButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    }

    @Override
    public void setPlayButtonDescription(CharSequence description) {
        playButton.setContentDescription(description);
    }

    @Override
    public void setLikeEnabled(boolean enabled) {
        likeButton.setEnabled(enabled);
    }

    @Override
    public void setMyTrackVisible(boolean visible) {
    }

    @Override
    public void setOverlayVisible(boolean visible) {
        overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setQualityOverlayVisible(boolean visible) {
    }

    @NonNull
    @Override
    public CoverSize getCoverSize() {
        // The pager's current size, which is 0 by 0 before the first layout.
        return new CoverSize(true, coverPager.getWidth(), coverPager.getHeight());
    }

    @Override
    public void showCover(@NonNull PlayableTrack track, int width, int height) {
        // The track and size are not used; the adapter re-counts the queue and, as every page
        // reports POSITION_NONE, rebuilds all pages and loads their covers again.
        coverPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showDefaultCover() {
        coverPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setNextButtonVisibility(int visibility) {
        nextButton.setVisibility(visibility);
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void setProgress(long position, long length) {
        // Position and length are cast to int for the bar, with the bar's maximum set to the
        // length.
        seekBar.setMax((int) length);
        seekBar.setProgress((int) position);
        elapsedView.setText(formatTime(position));
        // E.g. position 65,000 and length 200,000 show "1:05" and "-2:15".
        remainingView.setText("-" + formatTime(length - position));
    }

    /** Minutes and seconds, e.g. "2:05"; a negative time counts as 0. */
    @NonNull
    private static String formatTime(long millis) {
        // Integer division drops the milliseconds: 125,999 gives 125 s, which is "2:05"; -3,000
        // becomes 0 and shows "0:00".
        final long seconds = Math.max(0L, millis) / 1000L;
        // A fixed locale keeps the digits and the colon the same whatever the device language.
        return String.format(Locale.US, "%d:%02d", seconds / 60L, seconds % 60L);
    }

    @Override
    public void setTimeDescriptions(CharSequence elapsed, CharSequence current, CharSequence remaining) {
        elapsedView.setContentDescription(elapsed);
        remainingView.setContentDescription(remaining);
    }

    @Override
    public void setBuffer(long buffer) {
        // Shown as the bar's secondary progress, on the same scale as the position.
        seekBar.setSecondaryProgress((int) buffer);
    }

    @Override
    public void setVolume(float volume) {
    }

    @Override
    public void setTrackPosition(int position, boolean highQuality) {
        // Checked against the adapter's snapshot count, so a position outside it is ignored; false
        // jumps to the page without a scroll animation.
        if (position >= 0 && position < coverPager.getAdapter().getCount()) {
            coverPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void setPlaybackState(int state) {
    }

    @Override
    public void setPlaybackActive(boolean active) {
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // Any non-zero mode lights the button; the different repeat modes look the same.
        repeatButton.setActivated(repeatMode != 0);
    }

    /** The favourite flag of the shown track. */
    @Override
    public void setLoading(boolean loading) {
        likeButton.setActivated(loading);
    }

    @Override
    public void resetPager() {
        // A new adapter takes a fresh queue size and drops all existing pages.
        coverPager.setAdapter(new CoverAdapter());
    }

    @Override
    public void setPageChangeListener(@Nullable ViewPager.OnPageChangeListener listener) {
        // Cleared first so the pager holds at most one such listener; null leaves it with none.
        coverPager.clearOnPageChangeListeners();
        if (listener != null) {
            coverPager.addOnPageChangeListener(listener);
        }
    }

    @Override
    public void setTrackInfo(CharSequence title, CharSequence titleDescription, CharSequence subtitle,
                             CharSequence subtitleDescription) {
        titleView.setText(title);
        titleView.setContentDescription(titleDescription);
        subtitleView.setText(subtitle);
        subtitleView.setContentDescription(subtitleDescription);
    }

    @Override
    public void setTitle(CharSequence title) {
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
    }

    @Override
    public void setDetails(CharSequence details) {
    }

    @Override
    public void setFooter(CharSequence footer) {
    }

    @Override
    public void setTrackActionsVisible(boolean visible) {
        likeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** One dialog at a time: a refresh in a lasting error state does not stack them. */
    @Override
    public void showError(CharSequence title, CharSequence message, CharSequence positive, CharSequence negative) {
        // Once the dialog is closed isShowing is false and the next error builds a new one.
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        errorDialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button resumes playback; the negative one only closes the
                        // dialog.
                        PlayerManager.getInstance().play();
                    }
                })
                .setNegativeButton(negative, null)
                .show();
    }

    @Override
    public void showToast(CharSequence text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** The covers of the queue, one page per track. */
    private final class CoverAdapter extends PagerAdapter {
        /** The queue's size when the pager was last told of a change, as the pager expects it. */
        private int count = PlayerManager.getInstance().getQueue().size();

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public void notifyDataSetChanged() {
            // The count is refreshed before the pager is told, because a ViewPager throws when an
            // adapter's count changes without notifyDataSetChanged.
            count = PlayerManager.getInstance().getQueue().size();
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final ImageView cover = new ImageView(container.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final List<? extends PlayableTrack> queue = PlayerManager.getInstance().getQueue();
            // The queue may have shrunk since the count was taken; a page beyond its end stays an
            // empty image.
            if (position < queue.size()) {
                // The album cover of the track (md5, kind 0).
                Glide.with(PlayerFragment.this).load(new CoverImage(queue.get(position).getCoverMd5(), 0)).placeholder(R.drawable.ic_default_album).into(cover);
            }
            // The view itself serves as the page object that isViewFromObject matches.
            container.addView(cover);
            return cover;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page counts as gone on each notifyDataSetChanged, so the pager rebuilds them
            // all and the covers follow a reordered queue.
            return POSITION_NONE;
        }
    }
}
