/*
 * Binds a sectioned feed of cards, plus one optional sponsored ad card, to list rows. The
 * constructor installs an age-based sorter and a type filter, then starts an ad load. loadAd,
 * onAdLoaded and onError keep isAdLoading, adCard and the shared adsDisabled flag in step, and
 * buildIndex splices adCard into the first section each time the parent refills its sections.
 * getChildView picks one of two row types and reuses the holder kept in the view's tag; it copies
 * the adapter's selection, loading and preview state into that holder before binding the
 * thumbnail, cover, player button and texts. showResult stores a load failure, and getHeader
 * exposes it only while the list is empty.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.garlemex.core.data.model.policy.LicenceParser;
import com.garlemex.android.ui.widget.feed.FeedCardCoverMainLayout;
import com.garlemex.android.ui.widget.feed.FeedCardImageViewContainer;
import com.garlemex.android.ui.widget.feed.FeedPlayerView;
import com.garlemex.utils.ViewUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.m;

import java.util.ArrayList;
import java.util.List;

/**
 * The class itself is the ad listener, the refresh listener and the header provider, so this one
 * instance is what the ad object and the refresh notifier call back into.
 */
@Deprecated
public abstract class FeedCardAdapter extends FilteredListAdapter<RelativeTimeItem> implements AdListener, RefreshNotifier.RefreshListener, HeaderProvider {
    public static final String TAG = FeedCardAdapter.class.getCanonicalName();
    /**
     * Static, so it is shared by every adapter instance. After any ad request ends in no fill, no
     * instance starts another load, and nothing in this class sets it back to false.
     */
    private static boolean adsDisabled = false;
    protected FeedCardViewHolder.ContextMenuListener cardListener;
    protected Context context;
    /**
     * Created at most once per adapter by loadAd; it stays set even after onError drops adCard.
     */
    public m facebookAd;
    protected LayoutInflater inflater;
    /**
     * Raised when a load starts and cleared by onAdLoaded or by a failed start; loadAd checks it
     * so that a second call does not start a parallel load.
     */
    public boolean isAdLoading = false;
    public boolean isLoadingContent = false;
    public boolean hasAnimationEnded = false;
    protected boolean isPreviewEnabled = true;
    /**
     * Label of the card whose content is being fetched for playback. Each bind compares it with
     * the card's label, so null marks no card.
     */
    public String loadingContentId = null;
    /**
     * Label of the card being previewed, matched against card labels in the same way as
     * loadingContentId.
     */
    public String previewContentId = null;
    public boolean isRefreshing = false;
    /** Set once a card row has been bound, that is once the feed has shown something. */
    public boolean hasDisplayedItems = false;
    /** The failure of the last feed load that showResult received, or null. */
    @Nullable
    private SpongeResult failure;
    /**
     * Redraws the list on the main thread. Message 0 carries the card now playing, whose row then
     * shows its playing state.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == 0) {
                notifyDataSetChanged();
            }
        }
    };
    /**
     * Passed by reference to every bound holder and picture container, so edits to this list
     * appear on the next redraw without rebinding.
     */
    public List<Integer> selectedPositions;
    /**
     * Ad row that buildIndex inserts. It is null until loadAd creates an ad object and becomes
     * null again after onError.
     */
    private FacebookAdItem adCard;
    /**
     * Horizontal indent in pixels, added to the gutter on the left and right of every row and
     * header.
     */
    private int basePadding;
    private final int gutterPadding;

    /**
     * Called only when a new card row is inflated, so a recycled row keeps the layout it was first
     * inflated with.
     */
    protected abstract int getItemLayoutId(BaseCard baseCard);

    public FeedCardAdapter(Context context, ArrayList<RelativeTimeItem> items) {
        super(context, items);
        this.context = context;
        // The string is the platform's layout inflater service name.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        AgeSectionSorter ageSorter = new AgeSectionSorter();
        // Replaces the flat sorter and null filter set by FilteredListAdapter. The lock is the
        // same one notifyDataSetChanged takes while it reads these fields.
        synchronized (this) {
            super.sectionSorter = ageSorter;
        }
        AllowedTypesFilter typesFilter = new AllowedTypesFilter();
        synchronized (this) {
            super.itemFilter = typesFilter;
        }
        basePadding = context.getResources().getDimensionPixelOffset(R.dimen.playlist_highlighted_indent);
        // One density-independent pixel converted to pixels, for example 2 px on a density-2
        // screen.
        gutterPadding = ViewUtils.dpToPx(context, 1);
        // Runs before any section is built, so buildIndex can already find adCard set when
        // connectivity and the DISPLAY right allow it.
        loadAd(context);
    }

    @Override
    public final int getChildViewType(Section<RelativeTimeItem> section, int relativePosition) {
        // Type 1 marks the ad row and 0 marks every card row; both values must stay below
        // getChildTypeCount.
        if (section.items.get(relativePosition) instanceof FacebookAdItem) {
            return 1;
        }
        return 0;
    }

    @Override
    public final int getChildTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Overrides the parent's rule, so no row is selectable as a list item; taps are handled by
        // the player button's own listener set in getChildView.
        return false;
    }

    @Override
    public View getChildView(RelativeTimeItem item, int sectionPosition, int relativePosition, View convertView, ViewGroup parent) {
        if (item instanceof FacebookAdItem) {
            View view;
            DebugLog.debug();
            SponsoredAdViewHolder holder;
            // The list hands back a convertView of the same child type, so its tag holds a
            // SponsoredAdViewHolder.
            if (convertView == null) {
                view = this.inflater.inflate(R.layout.fb_sponsored_listitem, parent, false);
                holder = new SponsoredAdViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SponsoredAdViewHolder) view.getTag();
            }
            holder.bindAd(this.context, (FacebookAdItem) item);
            return view;
        }
        View view2;
        FeedCardViewHolder holder2;
        if (convertView == null) {
            // Every item that is not an ad is cast to BaseCard here.
            view2 = this.inflater.inflate(getItemLayoutId((BaseCard) item), parent, false);
            holder2 = new FeedCardViewHolder(view2, this.cardListener);
            view2.setTag(holder2);
            // Padding is set only on new rows, and recycled rows keep it. With a 16 px indent and
            // a 2 px gutter, a row gets 18 px left and right and 2 px top and bottom.
            view2.setPadding(this.basePadding + this.gutterPadding, this.gutterPadding, this.basePadding + this.gutterPadding, this.gutterPadding);
        } else {
            view2 = convertView;
            holder2 = (FeedCardViewHolder) view2.getTag();
        }
        // Adapter-wide state is copied into the holder on every bind, so a change to the loading
        // or preview id reaches a row only when the list redraws it.
        holder2.selectedPositions = this.selectedPositions;
        holder2.loadingContentId = this.loadingContentId;
        holder2.isPreviewEnabled = this.isPreviewEnabled;
        holder2.previewContentId = this.previewContentId;
        this.hasDisplayedItems = true;
        Context context = this.context;
        BaseCard item2 = (BaseCard) item;
        if (item2 != null) {
            holder2.mLabel = item2.label;
            if (item2 != null) {
                Object item3 = item2.getItem();
                // Cards without a payload, or that are not shareable, hide the thumbnail and its
                // spacer instead.
                if (item3 != null && item2.isShareable()) {
                    CardType type = item2.getCardType();
                    holder2.getThumbnailView().setVisibility(View.VISIBLE);
                    holder2.getTopSpacer().setVisibility(View.VISIBLE);
                    boolean hasTrack = false;
                    if (item3 instanceof OfflineAlbum) {
                        // Album, playlist and artist payloads count as unlimited whenever the
                        // user's licence policy is anything other than RESTRICTED.
                        hasTrack = SessionManager2.getLicence().getPolicy().type != LicenceParser.Policy.Type.RESTRICTED;
                    } else if (item3 instanceof PlaylistViewModel) {
                        hasTrack = SessionManager2.getLicence().getPolicy().type != LicenceParser.Policy.Type.RESTRICTED;
                    } else if (item3 instanceof ArtistData) {
                        hasTrack = SessionManager2.getLicence().getPolicy().type != LicenceParser.Policy.Type.RESTRICTED;
                    } else if (item3 instanceof OfflineTrack) {
                        // An offline track decides from its own flag rather than from the licence.
                        hasTrack = ((OfflineTrack) item3).isUnlimited();
                    } else if (item3 instanceof ContentPayload) {
                        ContentPayload contentPayload = (ContentPayload) item3;
                        // Collections (albums, playlists, artists, radios) carry no rights flag of
                        // their own: they are unlimited unless the user's licence is RESTRICTED.
                        // For a payload, only these card types and SNGF (the track's own flag)
                        // count. Any other type leaves hasTrack false.
                        switch (item2.getCardType()) {
                            case ARTF:
                                hasTrack = SessionManager2.getLicence().getPolicy().type != LicenceParser.Policy.Type.RESTRICTED;
                                break;
                            case PLSF:
                                hasTrack = SessionManager2.getLicence().getPolicy().type != LicenceParser.Policy.Type.RESTRICTED;
                                break;
                            case ALBF:
                                hasTrack = SessionManager2.getLicence().getPolicy().type != LicenceParser.Policy.Type.RESTRICTED;
                                break;
                            case SNGF:
                                hasTrack = contentPayload.trackRef.isUnlimited();
                                break;
                            case RADF:
                                hasTrack = SessionManager2.getLicence().getPolicy().type != LicenceParser.Policy.Type.RESTRICTED;
                                break;
                            default:
                                break;
                        }
                    }
                    // FeedTrackItem and SNGF media cards use the plain thumbnail. All other cards use
                    // the stroked one, for both unlimited and limited content.
                    if (hasTrack) {
                        if (item2 instanceof FeedTrackItem) {
                            holder2.getThumbnailView().setImageResource(R.drawable.offerbar_item_thumbnail_unlimited);
                        } else if (item2 instanceof MediaCardPresenter) {
                            if (type == CardType.SNGF) {
                                holder2.getThumbnailView().setImageResource(R.drawable.offerbar_item_thumbnail_unlimited);
                            } else {
                                holder2.getThumbnailView().setImageResource(R.drawable.offerbar_item_thumbnail_unlimited_stroked);
                            }
                        } else {
                            holder2.getThumbnailView().setImageResource(R.drawable.offerbar_item_thumbnail_unlimited_stroked);
                        }
                    } else if (item2 instanceof FeedTrackItem) {
                        holder2.getThumbnailView().setImageResource(R.drawable.offerbar_item_thumbnail_limited);
                    } else if (item2 instanceof MediaCardPresenter) {
                        if (type == CardType.SNGF) {
                            holder2.getThumbnailView().setImageResource(R.drawable.offerbar_item_thumbnail_limited);
                        } else {
                            holder2.getThumbnailView().setImageResource(R.drawable.offerbar_item_thumbnail_limited_stroked);
                        }
                    } else {
                        holder2.getThumbnailView().setImageResource(R.drawable.offerbar_item_thumbnail_limited_stroked);
                    }
                } else {
                    holder2.getThumbnailView().setVisibility(View.GONE);
                    holder2.getTopSpacer().setVisibility(View.GONE);
                }
            }
            // Both comparisons need a non-null card label; a null loading or preview id simply
            // gives false.
            holder2.isLoadingCardContent = holder2.mLabel.equals(holder2.loadingContentId);
            holder2.isPreviewingCard = holder2.mLabel.equals(holder2.previewContentId);
            String tag = FeedCardViewHolder.TAG;
            StringBuilder stringBuilder = new StringBuilder("bindTo(): isLoadingCardContentToPlay = ");
            stringBuilder.append(holder2.isLoadingCardContent).append(" : isPreviewingForThisCard = ");
            stringBuilder.append(holder2.isPreviewingCard);
            DebugLog.debug();
            FeedCardCoverMainLayout coverLayout = holder2.getCoverLayout();
            boolean isLoadingContent = holder2.isLoadingCardContent;
            boolean isPreviewEnabled = holder2.isPreviewEnabled;
            boolean isPreviewing = holder2.isPreviewingCard;
            List selectedPositions = holder2.selectedPositions;
            StringBuilder stringBuilder2 = new StringBuilder("updateView(): mHasAnimationEnded = ");
            stringBuilder2.append(coverLayout.hasAnimationEnded).append(" : isLoadingForThisContent = ");
            stringBuilder2.append(isLoadingContent).append(" : isPreviewingThisContent = ").append(isPreviewing);
            DebugLog.verbose();
            RelativeTimeItem.ScaleRatio scaleRatio;
            // The ratio is worked out once and cached on the card, so later binds of that card
            // skip the type checks. For example, an AlbumCard of type ALBE gets 6/8 at HIGH and
            // 5/8 at any other level, an ALBM album always gets 7/8, and any card left unmatched
            // keeps 8/8.
            if (item2.scaleRatio != null) {
                scaleRatio = item2.scaleRatio;
            } else {
                scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_8_8;
                if (item2 instanceof AlbumCard) {
                    if (item2.getCardType() == CardType.ALBM) {
                        scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_7_8;
                    } else if (item2.getCardType() == CardType.ALBE || item2.getCardType() == CardType.ALBA || item2.getCardType() == CardType.ALBR) {
                        if (item2.position == RelativeTimeItem.LevelConstants.HIGH) {
                            scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_6_8;
                        } else {
                            scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_5_8;
                        }
                    }
                } else if (item2 instanceof PlaylistCard) {
                    if (item2.getCardType() == CardType.PLSA || item2.getCardType() == CardType.PLSE) {
                        if (item2.position == RelativeTimeItem.LevelConstants.HIGH) {
                            scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_6_8;
                        } else {
                            scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_5_8;
                        }
                    }
                } else if (item2 instanceof FeedTrackItem) {
                    // Track items use 5/8 at HIGH and 4/8 otherwise, so they are shorter than
                    // album cards at the same level.
                    if (item2.position != RelativeTimeItem.LevelConstants.HIGH) {
                        scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_4_8;
                    } else {
                        scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_5_8;
                    }
                } else if (item2 instanceof TrackItem) {
                    CardType cardType = item2.getCardType();
                    if (cardType == CardType.RADE || cardType == CardType.ARTE) {
                        if (item2.position != RelativeTimeItem.LevelConstants.HIGH) {
                            scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_4_8;
                        } else {
                            scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_5_8;
                        }
                    }
                } else if (item2 instanceof BaseCard) {
                    CardType cardType2 = item2.getCardType();
                    if (cardType2 == CardType.PROMOE || cardType2 == CardType.PROMOA || cardType2 == CardType.PROMOH) {
                        scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_8_8;
                    } else if (cardType2 == CardType.PROMOS) {
                        scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_8_8;
                    } else if (cardType2 == CardType.ARTF || cardType2 == CardType.ALBF || cardType2 == CardType.PLSF || cardType2 == CardType.SNGF || cardType2 == CardType.RADF) {
                        if (item2.position != RelativeTimeItem.LevelConstants.HIGH) {
                            scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_5_8;
                        } else {
                            scaleRatio = RelativeTimeItem.ScaleRatio.SCALE_RATIO_6_8;
                        }
                    }
                }
                item2.scaleRatio = scaleRatio;
            }
            float f = scaleRatio.scale;
            // Only a changed ratio clears measured and requests a layout, so rebinding to the same
            // ratio causes no relayout.
            if (coverLayout.ratio != f) {
                DebugLog.verbose();
                coverLayout.ratio = f;
                coverLayout.measured = false;
                coverLayout.requestLayout();
            }
            coverLayout.hasAnimationEnded = true;
            // When the cover switches to another card, the old player view's animation is stopped
            // and its progress reset to -1 so the new card does not inherit them.
            if (!(coverLayout.card == item2 || coverLayout.playerView == null)) {
                DebugLog.verbose();
                FeedPlayerView previousPlayer = coverLayout.playerView;
                previousPlayer.animating = false;
                previousPlayer.progress = -1;
            }
            coverLayout.card = item2;
            FeedCardImageViewContainer picture = coverLayout.getPicture();
            picture.selectedPositions = selectedPositions;
            picture.sectionPosition = sectionPosition;
            // A different label starts a fresh image load on the container's executor. The same
            // label keeps the card and only clears the bitmap and restarts the cover animation.
            if (picture.card == null || picture.card.label.compareTo(item2.label) != 0) {
                picture.card = item2;
                picture.reset();
                picture.setImageBitmap(null);
                picture.loadTask = new FeedCardImageViewContainer.LoadTask(picture);
                picture.executor.execute(picture.loadTask);
                if (picture.coverAnimator != null) {
                    picture.coverAnimator.start();
                }
            } else {
                picture.setImageBitmap(null);
                picture.coverAnimator.restart();
            }
            // Loading takes priority over previewing, which takes priority over playback state.
            // For the card now playing, player state 12 or 13 gives 22, 5, 6 or 9 gives 17, and 1
            // to 4 gives 21; any other state, or a card that is not playing, keeps 18.
            if (coverLayout.playerView != null) {
                if (isLoadingContent) {
                    coverLayout.playerView.setState(21);
                } else if (isPreviewing) {
                    coverLayout.playerView.setState(20);
                } else {
                    int i = 18;
                    if (FeedCardViewHolder.isCurrentlyPlaying(item2)) {
                        switch (PlayerManager.getInstance().getState()) {
                            case 12:
                            case 13:
                                i = 22;
                                break;
                            case 5:
                            case 6:
                            case 9:
                                i = 17;
                                break;
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                i = 21;
                                break;
                            default:
                                break;
                        }
                    }
                    coverLayout.playerView.setState(i);
                }
                FeedPlayerView playerView = coverLayout.playerView;
                DebugLog.debug();
                // Kept on the view so that the click listener reads the value current at click
                // time.
                playerView.previewDisabled = !isPreviewEnabled;
                playerView.invalidate();
                // A tap previews the card where previews can start; a tap while it previews stops it.
                final BaseCard card = item2;
                // Captured at bind time, so a preview that starts or stops later is only seen
                // after the row is bound again.
                final boolean previewing = isPreviewing;
                playerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (previewing) {
                            cardListener.startPlayingTrack(card);
                        } else if (!((FeedPlayerView) v).previewDisabled) {
                            cardListener.playTrack(v, card);
                        }
                    }
                });
            }
            // The rest of the binding runs only when the holder gets a different card. Rebinding
            // the same card refreshes the state above but leaves texts, images and labels as they
            // were.
            if (holder2.item != item2) {
                holder2.item = item2;
                // Density is read at most once per holder; 0 marks it as unset.
                if (holder2.density == 0.0f) {
                    holder2.density = context.getResources().getDisplayMetrics().density;
                }
                holder2.getActionContainer();
                holder2.getItemView().setVisibility(View.VISIBLE);
                UserProfileModel albumModel = item2.getArtistInfo();
                if (albumModel != null) {
                    holder2.getCoverImage().setVisibility(View.VISIBLE);
                    Glide.with(context).load(albumModel).asBitmap().placeholder(FeedCardViewHolder.placeholderDrawable).into((Target) holder2.getCoverImage().getGlideTarget());
                }
                holder2.curatorTitle = item2.getRecommendationLabel();
                holder2.curatorName = item2.getArtistName();
                String tag2 = FeedCardViewHolder.TAG;
                StringBuilder stringBuilder3 = new StringBuilder("bindTo(): mCuratorTitle = ");
                stringBuilder3.append(holder2.curatorTitle).append(" : mCuratorName = ").append(holder2.curatorName);
                DebugLog.debug();
                boolean hasInfo = false;
                // The curator block shows only when there is artist info and at least one of title
                // and name.
                if (albumModel == null || (holder2.curatorTitle == null && holder2.curatorName == null)) {
                    holder2.getCuratorContainer().setVisibility(View.GONE);
                } else {
                    holder2.getCuratorContainer().setVisibility(View.VISIBLE);
                    hasInfo = true;
                    holder2.getAlbumTextView().setText(holder2.curatorTitle);
                    holder2.getArtistTextView().setText(holder2.curatorName);
                }
                holder2.releaseDateLabel = item2.getReleaseDateLabel();
                holder2.getTitleTextView().setClickable(item2.hasTrack());
                // The release-date line shows only when the curator block is hidden and a date
                // exists, so at most one of the two is visible.
                if (hasInfo || holder2.releaseDateLabel == null) {
                    holder2.getTitleTextView().setVisibility(View.GONE);
                } else {
                    holder2.getTitleTextView().setVisibility(View.VISIBLE);
                    holder2.getTitleTextView().setText(holder2.releaseDateLabel);
                }
                // The source tag shows only on media cards and ALBM albums. The null checks are
                // there because the second divider is absent from some layouts.
                if ((item2 instanceof MediaCardPresenter) || ((item2 instanceof AlbumCard) && item2.getCardType().equals(CardType.ALBM))) {
                    if (item2.getSourceTag() == null) {
                        holder2.getFirstDivider().setVisibility(View.GONE);
                        if (holder2.getSecondDivider() != null) {
                            holder2.getSecondDivider().setVisibility(View.GONE);
                        }
                        holder2.getDurationView().setVisibility(View.GONE);
                    } else {
                        holder2.getFirstDivider().setVisibility(View.VISIBLE);
                        if (holder2.getSecondDivider() != null) {
                            holder2.getSecondDivider().setVisibility(View.VISIBLE);
                        }
                        holder2.getDurationView().setVisibility(View.VISIBLE);
                        holder2.getDurationView().setText(item2.getSourceTag());
                    }
                } else {
                    if (holder2.getSecondDivider() != null) {
                        holder2.getSecondDivider().setVisibility(View.GONE);
                    }
                    holder2.getFirstDivider().setVisibility(View.GONE);
                    holder2.getDurationView().setVisibility(View.GONE);
                }
                // Non-expandable cards end up INVISIBLE, so they keep their space in the layout.
                if (item2.isExpandable()) {
                    holder2.getItemView().setVisibility(View.VISIBLE);
                } else {
                    holder2.getItemView().setVisibility(View.INVISIBLE);
                }
                LabelSpanBuilder labelBuilder = holder2.labelBuilder;
                int i2 = -12829626;
                CardType cardType4 = item2.getCardType();
                // A missing card type, or one whose color is 0, keeps the default background
                // color.
                if (!(cardType4 == null || cardType4.color == 0)) {
                    i2 = item2.getCardType().color;
                }
                // The apply call below uses this start index of 0.
                labelBuilder.startIndex = Integer.valueOf(0);
                labelBuilder.append(i2, -1, item2.getTypeLabel());
                if (!(item2.getArtistInfo() == null || cardType4 == null)) {
                    boolean isRecommendation;
                    // These recommendation types add a selection label that reuses the builder's
                    // last background and text colors.
                    if (cardType4 == CardType.PLSE || cardType4 == CardType.SNGE || cardType4 == CardType.RADE || cardType4 == CardType.ALBE || cardType4 == CardType.ARTE || cardType4 == CardType.ALBM) {
                        isRecommendation = true;
                    } else {
                        isRecommendation = false;
                    }
                    if (isRecommendation) {
                        labelBuilder.append(labelBuilder.lastBackgroundColor, labelBuilder.lastTextColor, FormattedText.of("title.recommendations.selection.uppercase"));
                    }
                }
                if (cardType4 == CardType.SNGS) {
                    labelBuilder.append(-8844144, -1, FormattedText.of("title.trending.uppercase"));
                }
                if (cardType4 == CardType.SNGT) {
                    labelBuilder.append(-8844144, -1, FormattedText.of("title.emerging.uppercase"));
                    // SNGT cards are cast to FeedTrackItem, so a SNGT card of any other class throws
                    // here.
                    String str = ((FeedTrackItem) item2).emergingLabel;
                    if (str != null) {
                        labelBuilder.append(-1710619, -6710887, str);
                    }
                }
                labelBuilder.apply(labelBuilder.startIndex.intValue());
                holder2.getHeaderTextView().setText(item2.getTimeAgo());
                holder2.albumTitle = item2.getAlbumTitle();
                // A null title hides the view, but an empty non-null title is still shown.
                if (holder2.albumTitle != null) {
                    holder2.getCountView().setText(holder2.albumTitle);
                    holder2.countView.setVisibility(View.VISIBLE);
                } else if (holder2.albumTitle == null || holder2.albumTitle.length() == 0) {
                    holder2.getCountView().setVisibility(View.GONE);
                }
                holder2.byArtistLabel = item2.getByArtistLabel();
                // A null label hides the view, but an empty non-null label is still shown.
                if (holder2.byArtistLabel != null) {
                    holder2.getDescriptionView().setText(holder2.byArtistLabel);
                    holder2.descriptionView.setVisibility(View.VISIBLE);
                } else if (holder2.byArtistLabel == null || holder2.byArtistLabel.length() == 0) {
                    holder2.getDescriptionView().setVisibility(View.GONE);
                }
                // The overflow and right buttons appear only on favouritable cards.
                if (item2 == null || !item2.isFavouritable()) {
                    holder2.getOverflowButton().setVisibility(View.GONE);
                    holder2.getRightButton().setVisibility(View.GONE);
                } else {
                    holder2.getOverflowButton().setVisibility(View.VISIBLE);
                    holder2.getRightButton().setVisibility(View.VISIBLE);
                }
                holder2.getRightContainerView();
                holder2.getRightContainer();
                // Binding ends here for layouts without a left container.
                if (holder2.getLeftContainer() == null) {
                    return view2;
                }
                String discographyLabel = item2.getDiscographyLabel();
                String relatedArtistBadgeLabel = item2.getRelatedArtistsLabel();
                // The discography block needs an album card that has both labels; otherwise the
                // block is hidden and binding ends.
                if (!item2.isAlbumCard() || discographyLabel == null || relatedArtistBadgeLabel == null) {
                    holder2.getLeftContainer().setVisibility(View.GONE);
                    return view2;
                }
                holder2.getLeftContainer().setVisibility(View.VISIBLE);
                holder2.getBadgeView().setText(discographyLabel);
                holder2.getExtraTextView().setText(item2.getMoreArtistsLabel());
                holder2.getSubtitleView().setText(relatedArtistBadgeLabel);
                holder2.getFooterTextView().setText(item2.getArtistNames());
                // The artist image is loaded only when the payload is an OfflineAlbum.
                if (!(item2.getItem() instanceof OfflineAlbum)) {
                    return view2;
                }
                // The image comes from the payload's cover hash and is centre-cropped. One
                // drawable shows while it loads and another if the load fails.
                Glide.with(context).load(new CoverImage(((OfflineAlbumEntry) item2.getItem()).getCoverMd5(), 0)).centerCrop().placeholder(R.drawable.background_default_playlist).error(R.drawable.background_reco_private_playlist).into(holder2.getArtistImageView());
                return view2;
            } else {
                // The card is already bound to this holder.
                String tag3 = FeedCardViewHolder.TAG;
                DebugLog.debug();
            }
        }
        // Reached when the card is null or is already bound to this holder.
        return view2;
    }

    /**
     * Returns true only when this call created the ad object. For example, the first connected
     * call with the DISPLAY right returns true, and each later call returns false even when it
     * starts another load.
     */
    public final boolean loadAd(Context context) {
        boolean created = false;
        DebugLog.debug();
        // Without connectivity or the DISPLAY right, nothing is created or loaded and false is
        // returned.
        if (BaseApplication.getSettings(((SectionedGroupAdapter) this).context).isConnected() && SessionManager2.getNetworkStatus().hasRight(Licence.Right.DISPLAY)) {
            DebugLog.debug();
            if (this.facebookAd == null) {
                DebugLog.debug();
                this.facebookAd = new m(context, "YOUR_FACEBOOK_PLACEMENT_ID");
                this.adCard = new FacebookAdItem(this.facebookAd);
                this.isAdLoading = false;
                created = true;
            }
            // A load starts only if facebookAd.c() is false, no load is under way and adsDisabled
            // is unset.
            if (!(this.facebookAd == null || this.facebookAd.c() || this.isAdLoading || adsDisabled)) {
                DebugLog.debug();
                // The listener and the flag are set before a() is called, so a callback that
                // arrives during a() already finds the load marked as started.
                this.facebookAd.a = this;
                this.isAdLoading = true;
                try {
                    this.facebookAd.a();
                    CoreComponent applicationComponent = BaseApplication.getApplicationComponent(this.context);
                    AdsEventLog.AdAction action = AdsEventLog.AdAction.call;
                    AdsEventLog.AdType type = AdsEventLog.AdType.card;
                    AdsEventLog.AdServer server = AdsEventLog.AdServer.FB;
                    AdsEventLog.AdStatus status = AdsEventLog.AdStatus.OK;
                    // The call event is logged only when a() returned without throwing.
                    applicationComponent.getPlayerListener().log(new AdsEventLog(action, type, server, status));
                } catch (NullPointerException e) {
                    DebugLog.warn();
                    this.isAdLoading = false;
                    return created;
                }
            }
        }
        return created;
    }

    @Override
    public final View getHeaderView(Section<RelativeTimeItem> section, View convertView, ViewGroup parent) {
        View headerView = super.getHeaderView(section, convertView, parent);
        // Applied on every call, recycled headers included, and matching the padding of card rows.
        headerView.setPadding(this.basePadding + this.gutterPadding, this.gutterPadding, this.basePadding + this.gutterPadding, this.gutterPadding);
        return headerView;
    }

    @Override
    public final void onRefresh() {
        // Goes through FilteredListAdapter, which refills sections only if the data, sorter or
        // filter changed.
        notifyDataSetChanged();
    }

    @Override
    public final boolean hasSectionHeaders() {
        return false;
    }

    // Inserts the ad card as the second item of the first section.
    @Override
    protected final void buildIndex() {
        // Called by FilteredListAdapter after each section refill. The ad needs adCard, the
        // DISPLAY right and at least one section.
        if (this.adCard != null && SessionManager2.getNetworkStatus().hasRight(Licence.Right.DISPLAY) && this.items.size() > 0) {
            ((Section) this.items.get(0)).items.add(1, this.adCard);
        }
    }

    /**
     * Shows the failure of a feed load (its error) as the list's message, while the feed has no
     * card to show.
     */
    public final void showResult(@NonNull BaseRequest request) {
        // The failure is kept across later notifications until the next showResult replaces it.
        failure = request.error;
        notifyDataSetChanged();
    }

    @Override
    public final boolean hasHeader() {
        return getHeader() != null;
    }

    @Override
    @Nullable
    public final SpongeResult getHeader() {
        // Once items exist, the header is hidden but the failure is kept, so emptying the list
        // shows it again.
        return isEmpty() ? failure : null;
    }

    public final void setCardListener(FeedCardViewHolder.ContextMenuListener cardListener) {
        this.cardListener = cardListener;
    }

    public final void setPreviewEnabled(boolean enable) {
        this.isPreviewEnabled = enable;
    }

    public void onAdLoaded(Ad ad) {
        DebugLog.debug();
        // This only clears the flag; the list is not redrawn here.
        this.isAdLoading = false;
    }

    public void onAdClicked(Ad ad) {
        CoreComponent applicationComponent = BaseApplication.getApplicationComponent(this.context);
        AdsEventLog.AdAction action = AdsEventLog.AdAction.click;
        AdsEventLog.AdType type = AdsEventLog.AdType.card;
        AdsEventLog.AdServer server = AdsEventLog.AdServer.FB;
        AdsEventLog.AdStatus status = AdsEventLog.AdStatus.OK;
        // Each click logs one click event of type card.
        applicationComponent.getPlayerListener().log(new AdsEventLog(action, type, server, status));
    }

    public void onError(Ad ad, AdError adError) {
        DebugLog.debug();
        AdsEventLog adsEventLog;
        // NO_FILL turns ads off for every adapter and logs NO_ADS. Any other error logs FAILED and
        // still allows later loads.
        if (adError == AdError.NO_FILL) {
            DebugLog.debug();
            adsDisabled = true;
            adsEventLog = new AdsEventLog(AdsEventLog.AdAction.call, AdsEventLog.AdType.card, AdsEventLog.AdServer.FB, AdsEventLog.AdStatus.NO_ADS);
            BaseApplication.getApplicationComponent(this.context).getPlayerListener().log(adsEventLog);
        } else {
            adsEventLog = new AdsEventLog(AdsEventLog.AdAction.call, AdsEventLog.AdType.card, AdsEventLog.AdServer.FB, AdsEventLog.AdStatus.FAILED);
            BaseApplication.getApplicationComponent(this.context).getPlayerListener().log(adsEventLog);
        }
        // With adCard dropped, later index builds insert no ad row.
        this.adCard = null;
        notifyDataSetChanged();
    }
}
