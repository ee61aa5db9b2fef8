/*
 * Holds the views of one feed card row and routes their taps. Each getter finds its view under
 * rootView on first call and caches it in a field; clickable views get their listener in that same
 * first call, so listeners never stack. The listeners read the item field at tap time, so binding
 * a new card needs only a new value there. Play, cover, overflow, action and favourite taps go to
 * the ContextMenuListener, while title, thumbnail and main layout taps navigate by deep link to a
 * track, the card's page or a playlist. A placeholder drawable is shared by all holders.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlemex.android.ui.widget.feed.FeedCardCoverMainLayout;
import com.garlemex.android.ui.widget.feed.FeedSpannableTextView;
import com.garlemex.android.ui.widget.imageview.RoundedImageView;

import java.util.List;

@Deprecated
public class FeedCardViewHolder extends BaseViewHolder<BaseCard> {

    public static final String TAG = FeedCardViewHolder.class.getSimpleName();
    /**
     * Static and shared by every holder: the first constructor call loads it and later holders
     * reuse it.
     */
    public static Drawable placeholderDrawable;
    public CoverTransformation imageLoader;
    /**
     * The card currently bound. Every click listener below reads this field when tapped instead of
     * capturing a card. It starts null, and several listeners dereference it, so a tap before a
     * card is set throws.
     */
    public BaseCard item = null;
    public String mLabel = null;
    public boolean isPreviewEnabled = true;
    public String loadingContentId = null;
    public float density;
    public boolean isLoadingCardContent = false;
    public boolean isPreviewingCard = false;
    public String previewContentId = null;
    public SpannableString curatorTitle;
    public SpannableString curatorName;
    public SpannableString releaseDateLabel;
    public String albumTitle;
    public SpannableString byArtistLabel;
    public List<Integer> selectedPositions;
    /** The coloured type labels of the card, shown in the badge view. */
    public final LabelSpanBuilder labelBuilder;
    private TextView headerTextView;
    private FeedSpannableTextView titleTextView;
    private FeedSpannableTextView footerTextView;
    private ViewGroup actionContainer;
    private FeedCardCoverMainLayout coverLayout;
    private FeedSpannableTextView artistTextView;
    private FeedSpannableTextView albumTextView;
    private View firstDivider;
    private View secondDivider;
    private TextView durationView;
    private ImageView thumbnailView;
    private View topSpacer;
    private View bottomSpacer;
    private ImageView overflowButton;
    private ViewGroup leftContainer;
    private ViewGroup rightContainer;
    private ImageView rightButton;
    private ViewGroup rightContainerView;
    private TextView badgeView;
    private FeedSpannableTextView extraTextView;
    public FeedSpannableTextView descriptionView;
    public TextView countView;
    private TextView subtitleView;
    private View itemView;
    private ContextMenuListener listener;
    private RoundedImageView coverImage;
    private ViewGroup playContainer;
    private ViewGroup curatorContainer;
    private ImageView artistImageView;

    public FeedCardViewHolder(View v, ContextMenuListener listener) {
        super(v);
        this.listener = listener;
        imageLoader = TransformationFactory.createDefaultCoverTransformation(v.getContext(), false);
        // Finds the badge view directly instead of through getBadgeView, so badgeView stays
        // uncached until getBadgeView is called.
        labelBuilder = new LabelSpanBuilder((TextView) v.findViewById(R.id.feed_card_badge));
        // The null check makes the load happen once across all holders; later holders never reload
        // it, even with another context.
        if (placeholderDrawable == null) {
            placeholderDrawable = ContextCompat.getDrawable(v.getContext(), R.drawable.dz_empty_cover_smallrememberchoice);
        }
    }

    /**
     * Returns true if the album of the card is the album of the track currently played
     */
    public static boolean isCurrentlyPlaying(BaseCard card) {
        // A NullPointerException anywhere in the lookup, for example from a null card, ends as
        // false. A null current track also gives false. TextUtils.equals treats two nulls as
        // equal, so a card with no album id counts as playing when the current track has none
        // either.
        try {
            QueueItem nowPlaying = PlayerManager.getInstance().getCurrentTrack();
            if (nowPlaying == null) {
                return false;
            }
            return (TextUtils.equals(card.getAlbumId(), nowPlaying.getAlbumId()));
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Lazy getter pattern used throughout: the ternary looks the view up and stores it only while
     * the field is null, then returns the cached reference.
     */
    public final FeedSpannableTextView getFooterTextView() {
        return (footerTextView == null) ? footerTextView = (FeedSpannableTextView) rootView.findViewById(R.id.feed_card_footer)
                : footerTextView;
    }

    public final FeedSpannableTextView getArtistTextView() {
        return (artistTextView == null) ? artistTextView = (FeedSpannableTextView) rootView.findViewById(R.id.feed_card_artists)
                : artistTextView;
    }

    public final FeedSpannableTextView getAlbumTextView() {
        return (albumTextView == null) ? albumTextView = (FeedSpannableTextView) rootView.findViewById(R.id.feed_card_album)
                : albumTextView;
    }

    /**
     * The click listener is attached only on this first lookup. It passes the bound card and the
     * tapped view to the listener's context menu call.
     */
    public final ViewGroup getActionContainer() {
        if (actionContainer == null) {
            actionContainer = (ViewGroup) rootView.findViewById(R.id.feed_card_action_container);
            actionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onContextMenuAsked(item, v);
                }
            });
        }
        return actionContainer;
    }

    /**
     * Taps open the bound card's track page only when the view carries CLICKED under the
     * VIEW_CLICKED tag. The tag is compared by reference, so it must be that very object.
     * markClickable runs once, after the listener is set.
     */
    public final FeedSpannableTextView getTitleTextView() {
        if (titleTextView == null) {
            titleTextView = (FeedSpannableTextView) rootView.findViewById(R.id.feed_card_title);
            titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is cast to FragmentActivity inside the branch, so a host that
                    // is not one throws on tap.
                    Activity activity = ExplodeUtils.getActivity(v);
                    if (v.getTag(DataBindingAdapter.VIEW_CLICKED) == DataBindingAdapter.CLICKED) {
                        final FragmentActivity fragmentActivity = (FragmentActivity) activity;
                        final String tag = (String) v.getTag(R.id.tag_analytics_key);
                        DeepLinkNavigator.Builder.from(fragmentActivity).withDeepLink(new DeepLink.Builder("track", item.getTrackId()).build()).navigate();
                    }
                }
            });
            DataBindingAdapter.markClickable(titleTextView);
        }
        return titleTextView;
    }

    /**
     * Play taps forward the bound card to onPlay; the boolean it returns is ignored.
     */
    public final ViewGroup getPlayContainer() {
        if (playContainer == null) {
            playContainer = (ViewGroup) rootView.findViewById(R.id.feedCardPlay);
            playContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebugLog.trace();
                    listener.onPlay(item);
                }
            });
        }
        return playContainer;
    }

    public final RoundedImageView getCoverImage() {
        return (coverImage == null) ? coverImage = (RoundedImageView) rootView.findViewById(R.id.feedCardDiscoverCover)
                : coverImage;
    }

    public final TextView getHeaderTextView() {
        return (headerTextView == null) ? headerTextView = (TextView) rootView.findViewById(R.id.feed_card_header)
                : headerTextView;
    }

    public final TextView getCountView() {
        return (countView == null) ? countView = (TextView) rootView.findViewById(R.id.feed_card_count)
                : countView;
    }

    public final FeedSpannableTextView getDescriptionView() {
        return (descriptionView == null) ? descriptionView = (FeedSpannableTextView) rootView.findViewById(R.id.feed_card_description)
                : descriptionView;
    }

    /**
     * The main layout's tap opens the card's destination. Like the title, it reacts only when the
     * CLICKED tag is set; card types not listed in the switch do nothing.
     */
    public final View getItemView() {
        if (itemView == null) {
            itemView = rootView.findViewById(R.id.feedCardMainLayout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v.getTag(DataBindingAdapter.VIEW_CLICKED) == DataBindingAdapter.CLICKED) {
                        // Album (new releases too), offer and track cards open the card's page; the
                        // flow key uses the track id instead. Card types not listed
                        // here do nothing on tap.
                        switch (item.getCardType()) {
                            case ALBM:
                            case ALBA:
                            case ALBE:
                            case ALBF:
                            case ALBR:
                            case PROMOE:
                            case PROMOA:
                            case PROMOS:
                            case PROMOH:
                            case SNGE:
                            case SNGF:
                            case SNGT:
                            case SNGS:
                                // Example: an SNGT card whose id equals the current stream id goes
                                // to onPlay instead of opening its page. Under the flow analytics
                                // key the track id is compared instead. Any other id, null
                                // included, navigates by a deep link built from the card's type
                                // and that id.
                                String currentStream = PlayerManager.getInstance().getCurrentStreamId();

                                String analyticsKey = (String) v.getTag(R.id.tag_analytics_key);
                                String id = item.getId();
                                // Only the flow analytics key swaps in the track id; any other
                                // tag, or none, keeps the card id.
                                if (AnalyticsConstants.ANALYTICS_KEY_FLOW_FLOW.equals(analyticsKey)) {
                                    id = item.getTrackId();
                                }

                                if (id != null && (id.equals(currentStream))) {
                                    listener.onPlay(item);
                                } else {

                                    ExplodeUtils.getActivity(v);
                                    final FragmentActivity activity = (FragmentActivity) v.getContext();
                                    DeepLinkNavigator.Builder.from(activity).withDeepLink(new DeepLink.Builder(item.getType(), id).build()).navigate();
                                }

                                break;
                            // Playlist cards navigate by playlist id with no current-stream check.
                            case PLSA:
                            case PLSE:
                            case PLSF:
                                ExplodeUtils.getActivity(v);
                                FragmentActivity activity1 = (FragmentActivity) v.getContext();
                                DeepLinkNavigator.Builder.from(activity1).withDeepLink(new PlaylistDeepLink.Builder(item.getPlaylistId()).build()).navigate();
                                break;
                        }
                    }
                }
            });
            DataBindingAdapter.markClickable(itemView);
        }
        return itemView;
    }

    /**
     * Both the expand listener and the click listener are attached once, on first lookup.
     */
    public final FeedCardCoverMainLayout getCoverLayout() {
        if (coverLayout == null) {
            coverLayout = (FeedCardCoverMainLayout) rootView.findViewById(R.id.feed_card_cover_main_layout);
            coverLayout.setListener(new FeedCardCoverMainLayout.Listener() {
                @Override
                public void onCoverVisible(FeedCardCoverMainLayout view) {
                }

                @Override
                public void onCoverExpand(final FeedCardCoverMainLayout view, boolean full) {
                    // Reacts only for SNS cards, and only when the expansion is full or the card's
                    // content is loading. The player shows only for video media with a non-empty
                    // author image URL.
                    if ((full || isLoadingCardContent) && item.getCardType() == CardType.SNS) {
                        BaseCard.MediaType mediaType = item.getMediaType();
                        DebugLog.trace();
                        final BaseCard card = item;
                        view.showPlayer(mediaType == BaseCard.MediaType.VIDEO && !TextUtils.isEmpty(card
                                .getAuthorImageUrl()));
                    }
                }
            });
            // A cover tap on an SNS card only sets embed play on the card; every other card type
            // goes to onPlay.
            coverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseCard card = item;
                    if (card.getCardType() == CardType.SNS) {
                        card.setEmbedPlay(true);
                    } else {
                        listener.onPlay(card);
                    }
                }
            });
        }
        return coverLayout;
    }

    public final View getFirstDivider() {
        return (firstDivider == null) ? firstDivider = rootView.findViewById(R.id.feedCardFirstDivider)
                : firstDivider;
    }

    public final View getSecondDivider() {
        return (secondDivider == null) ? secondDivider = rootView.findViewById(R.id.feed_card_second_divider)
                : secondDivider;
    }

    public final TextView getDurationView() {
        return (durationView == null) ? durationView = (TextView) rootView.findViewById(R.id.feed_card_duration)
                : durationView;
    }

    /**
     * Thumbnail taps go straight to the track page, with no CLICKED tag check, unlike title and
     * main layout taps. The view's context must be a FragmentActivity or the cast throws.
     */
    public final ImageView getThumbnailView() {
        if (thumbnailView == null) {
            thumbnailView = (ImageView) rootView.findViewById(R.id.feed_card_thumbnail);
            thumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FragmentActivity activity = (FragmentActivity) v.getContext();

                    final String analyticsKey = (String) v.getTag(R.id.tag_analytics_key);

                    final String trackId = item.getTrackId();
                    DeepLinkNavigator.Builder.from(activity).withDeepLink(new DeepLink.Builder("track", trackId).build()).navigate();
                }
            });

        }
        return thumbnailView;
    }

    public final View getTopSpacer() {
        return (topSpacer == null) ? topSpacer = rootView.findViewById(R.id.feed_card_spacer_top)
                : topSpacer;
    }

    public final View getBottomSpacer() {
        return (bottomSpacer == null) ? bottomSpacer = rootView.findViewById(R.id.feed_card_spacer_bottom)
                : bottomSpacer;
    }

    public final ImageView getOverflowButton() {
        if (overflowButton == null) {
            overflowButton = (ImageView) rootView.findViewById(R.id.feed_card_overflow);
            overflowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onContextMenuAsked(item, v);
                }
            });
        }
        return overflowButton;
    }

    public final ViewGroup getLeftContainer() {
        return (leftContainer == null) ? leftContainer = (ViewGroup) rootView.findViewById(R.id.feed_card_left_container)
                : leftContainer;
    }

    /**
     * Unlike most getters, this one tolerates a layout without the view: it skips the listener and
     * returns null, and since the field stays null the lookup is retried on each call. The right
     * button and the right button layout follow the same rule, and each of the three toggles the
     * bound card's favourite.
     */
    public final ViewGroup getRightContainer() {
        if (rightContainer == null) {
            rightContainer = (ViewGroup) rootView.findViewById(R.id.feed_card_right_container);
            if (rightContainer != null) {
                rightContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onToggleFavorite(item);
                    }
                });
            }
        }
        return rightContainer;
    }

    public final TextView getBadgeView() {
        return (badgeView == null) ? badgeView = (TextView) rootView.findViewById(R.id.feed_card_badge)
                : badgeView;
    }

    public final FeedSpannableTextView getExtraTextView() {
        return (extraTextView == null) ? extraTextView = (FeedSpannableTextView) rootView.findViewById(R.id.feed_card_extra_text)
                : extraTextView;
    }

    public final ImageView getRightButton() {
        if (rightButton == null) {
            rightButton = (ImageView) rootView.findViewById(R.id.feed_card_right_button);
            if (rightButton != null) {
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onToggleFavorite(item);
                    }
                });
            }
        }
        return rightButton;
    }

    public final ViewGroup getRightContainerView() {
        if (rightContainerView == null) {
            rightContainerView = (ViewGroup) rootView.findViewById(R.id.feed_card_right_button_layout);
            if (rightContainerView != null) {
                rightContainerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onToggleFavorite(item);
                    }
                });
            }
        }
        return rightContainerView;
    }

    /** The container of the curator lines (album and artist text views). */
    public final ViewGroup getCuratorContainer() {
        return (curatorContainer == null) ? curatorContainer = (ViewGroup) rootView.findViewById(R.id.feed_card_curator_container)
                : curatorContainer;
    }

    /** The artist image of album cards. */
    public final ImageView getArtistImageView() {
        return (artistImageView == null) ? artistImageView = (ImageView) rootView.findViewById(R.id.feed_card_artist_image)
                : artistImageView;
    }

    public final TextView getSubtitleView() {
        return (subtitleView == null) ? subtitleView = (TextView) rootView.findViewById(R.id.feed_card_subtitle)
                : subtitleView;
    }

    /**
     * Receives the taps on a card: play, overflow/context menu, favourite toggle and preview.
     */
    public interface ContextMenuListener {
        /**
         * Called from the play container, from a cover tap on a non-SNS card, and from a main
         * layout tap on the card that is the current stream; none of these callers uses the
         * returned boolean.
         */
        boolean onPlay(BaseCard card);

        /**
         * Called from the action container and the overflow button with the bound card and the
         * tapped view.
         */
        void onContextMenuAsked(BaseCard card, View view);

        /**
         * Called from any of the three right-side views with the bound card.
         */
        void onToggleFavorite(BaseCard card);

        /** The cover's play button (a FeedPlayerView) previews the card. */
        void playTrack(View view, BaseCard card);

        /** Stops the card's preview. */
        void startPlayingTrack(BaseCard card);
    }

}
