/*
 * Presents one content item as a card, reading every value from the ContentPayload model and
 * branching on getCardType for artists, albums, playlists, tracks, radios, shows and episodes.
 * bind fills a card view's image and texts, and the other getters supply titles, labels, ids and
 * flags for the card. Several getters build their value on the first call and cache it in a field,
 * so later changes to the model do not reach a value that is already cached. Navigation and
 * sharing also branch on the card type, and radio cards are left out of binding, navigation and
 * sharing.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MediaCardPresenter extends BaseCard {

    private static final String TAG = MediaCardPresenter.class.getSimpleName();
    /**
     * Source of every value the card shows; getItem returns it as is.
     */
    public ContentPayload model;
    /**
     * Built once, on the first getRecommendationLabel call, and reused after that.
     */
    private SpannableString recommendedBy = null;
    private SpannableString artistText = null;
    /**
     * The UserProfileModel given to setArtistInfo. It feeds getArtistName and is returned by
     * getArtistInfo.
     */
    private UserProfileModel listener;
    /**
     * Cache for getInfoLines. Once it is non-null, the list is returned without looking at the
     * card type again.
     */
    private List<String> subtitleList = null;
    /**
     * Cache for getAlbumTitle. A null source value leaves it null, so the lookup runs again on the
     * next call.
     */
    private String titleCache = null;
    /**
     * Cache for getByArtistLabel; it stays null for card types that have no by-line.
     */
    private SpannableString subtitleSpan = null;
    /**
     * Cache for getTypeLabel.
     */
    private CharSequence titleSpan;

    public MediaCardPresenter(ContentPayload model) {
        this.model = model;
    }

    @Override
    public final void bind(View view, Fragment fragment) {
        ImageView iv = view.findViewById(R.id.iv_carousel_image);
        TextView tvTitle = view.findViewById(R.id.tv_carousel_title);
        TextView tvSubtitle = view.findViewById(R.id.tv_carousel_subtitle);
        ContentPayload e = model;
        // Each branch returns once its image load has started.
        switch (getCardType()) {
            case ARTF:
                ArtistData artistTransfer = e.getTrack();
                if (artistTransfer != null) {
                    tvTitle.setText(artistTransfer.getName());
                    tvTitle.setVisibility(View.VISIBLE);
                }
                // The image load runs even when the artist is null.
                Glide.with(fragment).load(artistTransfer).placeholder(2130838141).error(2130838152).into(iv);
                return;
            case ALBF:
                OfflineAlbum offlineTrack = e.getAlbum();
                if (offlineTrack != null) {
                    // Album cards show the track artist name as the title and the album's title as
                    // the subtitle, each only when it is not empty.
                    if (!TextUtils.isEmpty(e.trackArtistName)) {
                        tvTitle.setText(e.trackArtistName);
                        tvTitle.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(offlineTrack.getTitle())) {
                        tvSubtitle.setText(offlineTrack.getTitle());
                        tvSubtitle.setVisibility(View.VISIBLE);
                    }
                }
                Glide.with(fragment).load(offlineTrack).placeholder(2130838142).error(2130838138).into(iv);
                return;
            case PLSF:
                PlaylistViewModel vm = e.getPlaylist();
                // The playlist title is set whenever the playlist exists, but the artist name
                // subtitle needs a non-empty value.
                if (vm != null) {
                    tvTitle.setText(vm.getTitle());
                    tvTitle.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(e.artistName)) {
                        tvSubtitle.setText(e.artistName);
                        tvSubtitle.setVisibility(View.VISIBLE);
                    }
                }
                Glide.with(fragment).load(vm).placeholder(2130838141).error(2130838138).into(iv);
                return;
            case SNGF:
                OfflineTrack t = e.trackRef;
                if (t != null) {
                    tvTitle.setText(t.getTitle());
                    tvTitle.setVisibility(View.VISIBLE);
                    // A track with an empty subtitle leaves the subtitle view as it was.
                    if (!TextUtils.isEmpty(t.getSubtitle())) {
                        tvSubtitle.setText(t.getSubtitle());
                        tvSubtitle.setVisibility(View.VISIBLE);
                    }
                }
                Glide.with(fragment).load(t).placeholder(2130838141).error(2130838152).into(iv);
                return;
            case SHOWF:
                Show talkShow = e.getPodcast();
                if (talkShow != null) {
                    // Show cards hand their texts to the show controller and pass no episode.
                    AppServices.getServiceContainer().favoriteTalkShowController.bindTalkShowView(view, talkShow, null);
                }
                Glide.with(fragment).load(talkShow).placeholder(2130838141).error(2130838148).into(iv);
                return;
            case EPIF:
                PlayerItem episode = e.getProfile();
                if (episode != null) {
                    // The parent show is looked up from a cache keyed by the show's id.
                    talkShow = FavoriteTalkShowController.getCachedTalkShow(((PlayableEpisode) episode).showId);
                    AppServices.getServiceContainer().favoriteTalkShowController.bindTalkShowView(view, talkShow, (PlayableEpisode) episode);
                }
                Glide.with(fragment).load(episode).placeholder(2130838141).error(2130838148).into(iv);
                return;
            // Radio cards and any other type bind nothing and start no image load.
            default:
                return;
        }
    }

    @Override
    public final void setTrack(Artist artistTransfer) {

    }

    @Override
    public final void setArtistInfo(UserProfileModel albumInfoManager) {
        this.listener = albumInfoManager;
    }

    @Override
    public final boolean play(Activity activity) {
        return false;
    }

    @Override
    public final List<String> getInfoLines() {
        if (subtitleList != null) {
            return subtitleList;
        }
        subtitleList = new ArrayList<>();
        switch (getCardType()) {
            case ARTF:
                subtitleList.add(model.trackAlbumName);
                break;
            case ALBF:
                subtitleList.add(model.albumArtist);
                break;
            case PLSF:
                switch (model.playlistType) {
                    case 0:
                    case 4:
                        subtitleList.add(model.playlistOwner);
                        break;
                }
                break;
            case SNGF:
                if (model.trackRef.getSubtitle() != null) {
                    subtitleList.add(model.trackRef.getSubtitle());
                    break;
                }
                break;
            case RADF:
                subtitleList.add(model.radioSubtitle);
                break;
            case SHOWF:
                subtitleList.add(model.showCoverUrl);
                break;
            case EPIF:
                subtitleList.add(model.episodeCoverMd5);
                break;
            // For other types the first call returns null, but the empty list is already cached,
            // so every later call returns that empty list.
            default:
                return null;
        }
        return subtitleList;
    }

    @Override
    public final void openAlbum(@NonNull Activity activity) {
        switch (getCardType()) {
            case ARTF:
                DeepLink d = new ArtistDeepLink.Builder(getAlbumId()).build();
                DeepLinkNavigator.Builder.from(activity).withDeepLink(d).navigate();
                return;
            case ALBF:
                DeepLink albumRequest = new AlbumDeepLink.Builder(getAlbumId()).build();
                DeepLinkNavigator.Builder.from(activity).withDeepLink(albumRequest).navigate();
                return;
            case PLSF:
                DeepLink n = new PlaylistDeepLink.Builder(getAlbumId()).build();
                DeepLinkNavigator.Builder.from(activity).withDeepLink(n).navigate();
                return;
            case SNGF:
                // Track cards open their album, so this link uses the track's album id instead of
                // getAlbumId.
                DeepLink album = new AlbumDeepLink.Builder(model.trackRef.getAlbumId()).build();
                DeepLinkNavigator.Builder.from(activity).withDeepLink(album).navigate();
                return;
            case SHOWF:
                DeepLink showRequest = new DeepLink.Builder("show", getAlbumId()).build();
                DeepLinkNavigator.Builder.from(activity).withDeepLink(showRequest).navigate();
                return;
            case EPIF:
                DeepLink epiRequest = new DeepLink.Builder("episode", getAlbumId()).build();
                DeepLinkNavigator.Builder.from(activity).withDeepLink(epiRequest).navigate();
                return;
            // Radio cards and other types do not navigate.
            default:
                return;
        }
    }

    @Override
    public final int getPriority() {
        switch (getCardType()) {
            case ALBF:
            case SNGF:
                return 0;
            case PLSF:
                return model.playlistType;
            case RADF:
            case ARTF:
                return 1;
            case SHOWF:
            case EPIF:
                break;
            default:
                new StringBuilder("getPictureType(): type = ").append(getCardType());
                DebugLog.log();
                return 5;
        }
        return 3;
    }

    @Override
    public final boolean showMenu(Activity activity) {
        switch (getCardType()) {
            case ALBF:
                new ShareHelper();
                ShareHelper.shareItem(activity, model.getAlbum());
                return true;
            case PLSF:
                new ShareHelper();
                ShareHelper.sharePlaylist(activity, model.getPlaylist());
                return true;
            case SNGF:
                new ShareHelper();
                ShareHelper.shareItem(activity, model.trackRef);
                return true;
            case SHOWF:
                new ShareHelper();
                ShareHelper.share(activity, model.getPodcast());
                return true;
            case EPIF:
                new ShareHelper();
                ShareHelper.share(activity, model.getProfile());
                return true;
            case ARTF:
                new ShareHelper();
                ShareHelper.shareArtist(activity, model.getTrack());
                return true;
            default:
                return false;
        }
    }

    @Override
    public final CharSequence getTypeLabel() {
        if (titleSpan == null) {
            switch (getCardType()) {
                case ALBF:
                    titleSpan = FormattedText.of("title.album.uppercase");
                    break;
                case PLSF:
                    titleSpan = FormattedText.of("title.playlist.uppercase");
                    break;
                case SNGF:
                    titleSpan = FormattedText.of("title.track.uppercase");
                    break;
                case RADF:
                    titleSpan = FormattedText.of("title.radio.uppercase");
                    break;
                case ARTF:
                    titleSpan = FormattedText.of("title.artist.uppercase");
                    break;
                case SHOWF:
                    titleSpan = FormattedText.of("title.talk.show.uppercase");
                    break;
                case EPIF:
                    titleSpan = FormattedText.of("title.talk.episode.uppercase");
                    break;
                default:
                    break;
            }
        }
        return titleSpan;
    }

    @Override
    public final SpannableString getRecommendationLabel() {
        if (recommendedBy == null) {
            recommendedBy = new SpannableString(FormattedText.of("title.recommendation.by"));
        }
        return recommendedBy;
    }

    @Override
    public final SpannableString getArtistName() {
        // Stays null until setArtistInfo supplies a non-null UserProfileModel; once built, a later
        // setArtistInfo does not change it.
        if (artistText == null && listener != null) {
            artistText = new SpannableString(listener.getArtistIdentifier());
        }
        return artistText;
    }

    @Override
    public final SpannableString getReleaseDateLabel() {
        return null;
    }

    @Override
    public final boolean hasTrack() {
        return false;
    }

    @Override
    public final String getAlbumTitle() {
        if (titleCache == null) {
            switch (getCardType()) {
                case ARTF:
                    titleCache = model.trackArtistName;
                    break;
                case ALBF:
                    titleCache = model.albumTitle;
                    break;
                case PLSF:
                    titleCache = model.playlistTitle;
                    break;
                case SNGF:
                    titleCache = model.trackRef.getTitle();
                    break;
                case RADF:
                    titleCache = model.radioTitle;
                    break;
                case SHOWF:
                    titleCache = model.showTitle;
                    break;
                case EPIF:
                    titleCache = model.episodeTitle;
                    break;
                default:
                    break;
            }
        }
        return titleCache;
    }

    @Override
    public final SpannableString getByArtistLabel() {
        if (subtitleSpan == null && model != null) {
            switch (getCardType()) {
                case ALBF:
                    String artistIdentifier = model.trackArtistName;
                    if (artistIdentifier != null) {
                        CharSequence subtitle = FormattedText.of("word.by.x", new String[]{artistIdentifier});
                        subtitleSpan = new SpannableString(subtitle);
                        // Finds where the name sits in the formatted text so that only that range
                        // is colored. If the text were "by Ana", the index is 3 and the span
                        // covers 3 to 6.
                        int indexOfIdentifier = subtitle.toString().indexOf(artistIdentifier);
                        subtitleSpan.setSpan(new ForegroundColorSpan(-15101733), indexOfIdentifier, artistIdentifier.length() + indexOfIdentifier, 33);
                        break;
                    }
                    break;
                case PLSF:
                    artistIdentifier = model.artistName;
                    if (artistIdentifier == null) {
                        break;
                    }
                    CharSequence subtitle = FormattedText.of("word.by.x", new String[]{artistIdentifier});
                    subtitleSpan = new SpannableString(subtitle);
                    int indexOfIdentifier = subtitle.toString().indexOf(artistIdentifier);
                    subtitleSpan.setSpan(new ForegroundColorSpan(-15101733), indexOfIdentifier, artistIdentifier.length() + indexOfIdentifier, 33);
                    break;
                case SNGF:
                    artistIdentifier = model.trackRef.getArtistName();
                    subtitle = FormattedText.of("word.by.x", new String[]{artistIdentifier});
                    subtitleSpan = new SpannableString(subtitle);
                    indexOfIdentifier = subtitle.toString().indexOf(artistIdentifier);
                    subtitleSpan.setSpan(new ForegroundColorSpan(-15101733), indexOfIdentifier, artistIdentifier.length() + indexOfIdentifier, 33);
                    break;
                case EPIF:
                    artistIdentifier = model.showTitle;
                    // Episodes skip the line when the show title is null or empty, not only when
                    // it is null.
                    if (!TextUtils.isEmpty(artistIdentifier)) {
                        subtitle = FormattedText.of("word.by.x", new String[]{artistIdentifier});
                        subtitleSpan = new SpannableString(subtitle);
                        indexOfIdentifier = subtitle.toString().indexOf(artistIdentifier);
                        subtitleSpan.setSpan(new ForegroundColorSpan(-15101733), indexOfIdentifier, artistIdentifier.length() + indexOfIdentifier, 33);
                        break;
                    }
                    break;
            }
        }
        return subtitleSpan;
    }

    @Override
    public final UserProfileModel getArtistInfo() {
        return listener;
    }

    @Override
    public final String getSourceTag() {
        return model.playlistJson;
    }

    @Override
    public final String getAlbumId() {
        switch (getCardType()) {
            case ARTF:
                return model.trackJson;
            case ALBF:
                return model.albumJson;
            case PLSF:
                return model.playlistPayload;
            case SNGF:
                return IdGenerator.generate(model.trackRef);
            case RADF:
                return model.radioId;
            case SHOWF:
                return model.showId;
            case EPIF:
                return model.episodeId;
            default:
                return null;
        }
    }

    @Override
    public final String getArtistId() {
        return model.typeTag;
    }

    @Override
    public final boolean isClickable() {
        return !CardType.ARTF.equals(getCardType());
    }

    @Override
    public final SpannableString getMoreArtistsLabel() {
        return null;
    }

    @Override
    public final SpannableString getArtistNames() {
        return null;
    }

    @Override
    public final String getDiscographyLabel() {
        return null;
    }

    @Override
    public final String getRelatedArtistsLabel() {
        return null;
    }

    @Override
    public final boolean isAlbumCard() {
        return false;
    }

    @Override
    public final boolean isExpandable() {
        // Only radio cards return false.
        return !CardType.RADF.equals(getCardType());
    }

    @Override
    public final boolean isShareable() {
        // Radio and episode cards return false.
        switch (getCardType()) {
            case RADF:
            case EPIF:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final boolean isFavouritable() {
        // Only radio cards return false.
        switch (getCardType()) {
            case RADF:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final Object getItem() {
        return model;
    }
}
