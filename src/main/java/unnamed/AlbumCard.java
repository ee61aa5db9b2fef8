/*
 * Presents one offline album entry as a feed card, optionally linked to an artist given as its
 * track and to the profile that recommended it. Text getters build their piece once from localized
 * templates in FormattedText, often coloring the name or number inside it with a
 * ForegroundColorSpan, and keep it in a field; a getter that returns null tries again on its next
 * call. bind fills a list item's texts and cover, while play and openAlbum navigate through deep
 * links. The card type set on BaseCard steers getTypeLabel and getReleaseDateLabel, so
 * setCardType, setTrack and setArtistInfo should come before those labels are first read.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AlbumCard extends BaseCard {
    /**
     * May be null; the text getters check it, while bind's cover load, showMenu and getItem pass
     * it on as is.
     */
    public OfflineAlbumEntry album;
    /**
     * Artist attached by setTrack; play and the non-ALBR branch of getReleaseDateLabel depend on
     * it.
     */
    private Artist track;
    /**
     * Profile of whoever recommended the card; getRecommendationLabel and getArtistName stay null
     * until it is set.
     */
    private UserProfileModel artistInfo;

    /**
     * Lazily built caches: each is filled on the first call that has the data it needs and is
     * never rebuilt, so later changes to album, track or artistInfo do not reach a value already
     * built.
     */
    private SpannableString recommendationLabel = null;
    private SpannableString artistNameSpan = null;
    /**
     * Holds whichever of the release-date, album-from-this-or-similar-artist or generic label
     * getReleaseDateLabel chose first.
     */
    private SpannableString releaseDateSpan = null;
    private String title = null;
    private SpannableString byArtistSpan = null;
    public String sourceTag;
    private String discographyLabel = null;
    private SpannableString moreArtistsSpan = null;
    private String relatedArtistsLabel = null;
    private SpannableString artistNames = null;
    /**
     * Built once and returned as the same list instance each time, so a caller adding to it
     * changes what later callers see.
     */
    private List<String> infoLines = null;

    /**
     * Cached by getTypeLabel; null until the first call.
     */
    private CharSequence typeLabel;

    /**
     * Created for the first dated label and reused for later formatting on this card.
     */
    private DateFormat dateFormat;

    public AlbumCard(final OfflineAlbumEntry album) {
        super();
        this.album = album;
    }

    @Override
    public final void setTrack(final Artist track) {
        this.track = track;
    }

    @Override
    public final void setArtistInfo(UserProfileModel artistInfo) {
        this.artistInfo = artistInfo;
    }

    @Override
    public final boolean hasTrack() {
        return this.track != null;
    }

    /**
     * Builds the "by artist" line from the album's artist name and colors the part of the
     * localized text where that name first appears. With no album or an empty artist name it
     * returns null and tries again on the next call.
     */
    @Override
    public final SpannableString getByArtistLabel() {
        if (this.byArtistSpan == null && album != null && !TextUtils.isEmpty(album.getArtist())) {
            String artistName = album.getArtist();
            CharSequence byArtistLabel = FormattedText.of("word.by.x", new Object[]{artistName});
            this.byArtistSpan = new SpannableString(byArtistLabel);
            // The name is looked up in the finished text because the template decides where it
            // lands; the span then covers exactly the name's length.
            final int artistNamePos = byArtistLabel.toString().indexOf(artistName);
            final ForegroundColorSpan fcs = new ForegroundColorSpan(0xFF1990DB);
            this.byArtistSpan.setSpan(fcs, artistNamePos, artistNamePos + artistName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return byArtistSpan;
    }

    /**
     * Opens the page of the attached artist, built from its getId2 value, and returns true;
     * without a track nothing happens and it returns false.
     */
    @Override
    public final boolean play(final Activity activity) {
        if (track != null) {
            final DeepLink artistRequest = new ArtistDeepLink.Builder(track.getId2()).build();
            DeepLinkNavigator.Builder.from(activity).withDeepLink(artistRequest).navigate();
            return true;
        }
        return false;
    }

    /**
     * Gives a one-element list with the album's artist, or an empty list when there is no album;
     * the list is created once, so setting an album afterwards leaves it empty.
     */
    @Override
    public final List<String> getInfoLines() {
        if (infoLines == null) {
            infoLines = new ArrayList<>();
            if (album != null) {
                infoLines.add(album.getArtist());
            }
        }
        return infoLines;
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    /**
     * Fills the list item: info1 gets the name from the album's metadata, shown only when metadata
     * exists, and info2 gets the album title. Views are only made visible here, never hidden. The
     * cover is loaded by Glide with the album itself as the model, with fixed drawable resources
     * as placeholder and error image.
     */
    @Override
    public final void bind(final View view, final Fragment fragment) {

        final ImageView mImageView = (ImageView) view.findViewById(R.id.imageView);
        final TextView mAuthorView = (TextView) view.findViewById(R.id.info1TextView);
        final TextView mTitleView = (TextView) view.findViewById(R.id.info2TextView);

        if (album != null) {
            final ArtistData author = album.getMetadata();
            if (author != null) {
                mAuthorView.setText(author.getName());
                mAuthorView.setVisibility(View.VISIBLE);
            }
            mTitleView.setText(album.getTitle());
            mTitleView.setVisibility(View.VISIBLE);
        }
        Glide.with(fragment).load(album).placeholder(2130838142).error(2130838138).into(mImageView);
    }

    /**
     * Navigates to the album page built from the album id; does nothing when there is no album.
     */
    @Override
    public final void openAlbum(final @NonNull Activity activity) {
        if (album == null) {
            return;
        }
        final DeepLink albumRequest = new AlbumDeepLink.Builder(album.getId()).build();
        DeepLinkNavigator.Builder.from(activity).withDeepLink(albumRequest).navigate();
    }

    /**
     * Only ALBA and ALBR count here, although BaseCard.getType reports every type whose name
     * starts with ALB as an album.
     */
    @Override
    public final boolean isAlbumCard() {
        return this.getCardType() == CardType.ALBA || this.getCardType() == CardType.ALBR;
    }

    /**
     * Shares the album through ShareHelper and always reports the menu action as handled.
     */
    @Override
    public final boolean showMenu(final Activity activity) {
        new ShareHelper();
        ShareHelper.shareItem(activity, album);
        return true;
    }

    @Override
    public final String getSourceTag() {
        return this.sourceTag;
    }

    @Override
    public final String getAlbumId() {
        return this.album != null ? this.album.getId() : null;
    }

    /**
     * The artist id comes from the album's metadata; null when either the album or its metadata is
     * missing.
     */
    @Override
    public final String getArtistId() {
        return this.album != null && this.album.getMetadata() != null ? this.album.getMetadata().getArtistId() : null;
    }

    @Override
    public final boolean isClickable() {
        return true;
    }

    @Override
    public final boolean isExpandable() {
        return true;
    }

    /**
     * Chooses the uppercase type caption. For an ALBR card with an album, track status 0 gives the
     * new-single caption, 3 the new-EP caption and any other value the new-album caption; every
     * other card, or an ALBR card without an album, gets the plain album caption. The result is
     * cached, so it reflects the card type and album seen at the first call.
     */
    @Override
    public final CharSequence getTypeLabel() {
        if (typeLabel == null) {
            if (cardType == CardType.ALBR && album != null) {
                switch (album.getTrackStatus()) {
                    case 0:
                        typeLabel = FormattedText.of("title.single.new.uppercase");
                        break;
                    case 3:
                        typeLabel = FormattedText.of("title.ep.new.uppercase");
                        break;
                    default:
                        typeLabel = FormattedText.of("title.album.new.uppercase");
                        break;
                }
            } else {
                typeLabel = FormattedText.of("title.album.uppercase");
            }
        }
        return typeLabel;
    }

    /**
     * Built only once artistInfo is present; the text is the plain localized recommendation
     * caption with no spans.
     */
    @Override
    public final SpannableString getRecommendationLabel() {
        if (this.recommendationLabel == null && this.artistInfo != null) {
            this.recommendationLabel = new SpannableString(FormattedText.of("title.recommendation.by"));
        }
        return recommendationLabel;
    }

    /**
     * Uses the profile's artist identifier as the shown name, built only when artistInfo is set.
     */
    @Override
    public final SpannableString getArtistName() {
        if (this.artistNameSpan == null && this.artistInfo != null) {
            this.artistNameSpan = new SpannableString(artistInfo.getArtistIdentifier());
        }
        return artistNameSpan;
    }

    /**
     * Picks one of three labels on the first call. An ALBR card whose album has a release date
     * shows the localized release-date text with the date colored; otherwise, with a track, it
     * says the album is from this artist when the track's name matches the album artist ignoring
     * case, or from a similar artist when not; with neither it colors the whole generic suggestion
     * text. getCardType() is dereferenced, so the card type must be set first.
     */
    @Override
    public final SpannableString getReleaseDateLabel() {
        if (this.releaseDateSpan == null) {
            if (getCardType().equals(CardType.ALBR) && album != null && album.getReleaseDate() != null) {
                final Date date = new Date(album.getReleaseDate().longValue()); // Releasedate is in ms here
                if (this.dateFormat == null) {
                    // Short date style in the device's default locale, so the shown text differs
                    // by locale.
                    this.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
                }
                final String dateString = this.dateFormat.format(date);
                final CharSequence releaseDate = FormattedText.of("title.releaseDate", new Object[]{dateString});
                this.releaseDateSpan = new SpannableString(releaseDate);
                // The date is located inside the template's output so that only the date part gets
                // the span.
                final int dataPos = releaseDate.toString().indexOf(dateString);
                this.releaseDateSpan.setSpan(new ForegroundColorSpan(0xFF000000), dataPos, dataPos + dateString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (this.track != null) {
                final String artistName = this.track.getName2();
                // A track without a name leaves the label null, so the next call runs the choice
                // again.
                if (artistName != null) {
                    // equalsIgnoreCase returns false for a null album artist, which sends that
                    // case to the similar-artist text.
                    if (album != null && artistName.equalsIgnoreCase(album.getArtist())) {
                        final String expandedTitle = FormattedText.of("title.feed.try.albumfromthisartist", new Object[]{artistName}).toString();
                        this.releaseDateSpan = new SpannableString(expandedTitle);
                        final int artistNamePos = expandedTitle.indexOf(artistName);
                        this.releaseDateSpan.setSpan(new ForegroundColorSpan(0xFF000000), artistNamePos, artistNamePos + artistName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        final String expandedTitle = FormattedText.of("title.feed.try.albumfromsimilarartist", new Object[]{artistName}).toString();
                        this.releaseDateSpan = new SpannableString(expandedTitle);
                        final int artistNamePos = expandedTitle.indexOf(artistName);
                        this.releaseDateSpan.setSpan(new ForegroundColorSpan(0xFF000000), artistNamePos, artistNamePos + artistName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                final String expandedTitle = FormattedText.of("title.feed.try.album").toString();
                this.releaseDateSpan = new SpannableString(expandedTitle);
                this.releaseDateSpan.setSpan(new ForegroundColorSpan(0xFF000000), 0, expandedTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return releaseDateSpan;
    }

    @Override
    public final boolean isShareable() {
        return true;
    }

    @Override
    public final boolean isFavouritable() {
        return true;
    }

    @Override
    public final Object getItem() {
        return album;
    }

    /**
     * Caches the album title as a String; returns null when there is no album.
     */
    @Override
    public final String getAlbumTitle() {
        if (this.title == null && album != null) {
            this.title = album.getTitle().toString();
        }
        return title;
    }

    @Override
    public final UserProfileModel getArtistInfo() {
        return this.artistInfo;
    }

    /**
     * Summarizes the artist's albums from the album metadata. One album gives the first title plus
     * the "more" caption for one; n albums give the first title plus the caption with n - 1, so
     * four albums yield the first title followed by the caption with 3. The caption part is
     * colored. An empty list leaves the result null.
     */
    @Override
    public final SpannableString getMoreArtistsLabel() {
        if (moreArtistsSpan == null && album != null && album.getMetadata() != null) {
            final StringBuilder moreText = new StringBuilder();
            final List<OfflineAlbum> albums = album.getMetadata().getAlbums();
            String moreLabel = null;
            if (albums.size() == 1) {
                moreLabel = FormattedText.of("title.more.1").toString();
            } else if (album.getMetadata().getAlbums().size() > 1) {
                moreLabel = FormattedText.of("title.more.x", new Object[]{String.valueOf(albums.size() - 1)}).toString();
            }
            if (moreLabel != null) {
                moreText.append(albums.get(0).getTitle());
                moreText.append(" ");
                moreText.append(moreLabel);
                final String text = moreText.toString();
                moreArtistsSpan = new SpannableString(text);
                final int moreLabelStart = text.indexOf(moreLabel);
                moreArtistsSpan.setSpan(new ForegroundColorSpan(0xFF1990DB), moreLabelStart, moreLabelStart + moreLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return moreArtistsSpan;
    }

    /**
     * Joins the names of at most the first three related artists with commas, so A, B, C, D
     * becomes "A, B, C". An empty list still yields a cached empty string, so only a missing album
     * or metadata returns null.
     */
    @Override
    public final SpannableString getArtistNames() {
        if (this.artistNames == null && album != null && album.getMetadata() != null) {
            final List<ArtistData> artists = album.getMetadata().getRelatedArtists();
            final StringBuilder names = new StringBuilder();
            int numberOfArtistsWritten = 0;
            for (final ArtistData artist : artists) {
                // Stops after three names; the same counter decides whether a separator goes
                // before each name.
                if (numberOfArtistsWritten >= 3) {
                    break;
                }
                if (numberOfArtistsWritten != 0) {
                    names.append(", ");
                }
                names.append(artist.getName());
                ++numberOfArtistsWritten;
            }
            this.artistNames = new SpannableString(names.toString());
        }
        return this.artistNames;
    }

    /**
     * Localized caption looked up once and kept for the card's lifetime.
     */
    @Override
    public final String getDiscographyLabel() {
        if (this.discographyLabel == null) {
            this.discographyLabel = FormattedText.of("title.artist.discography").toString();
        }
        return this.discographyLabel;
    }

    /**
     * Same look-up-once pattern as the discography caption.
     */
    @Override
    public final String getRelatedArtistsLabel() {
        if (this.relatedArtistsLabel == null) {
            this.relatedArtistsLabel = FormattedText.of("title.relatedartists").toString();
        }
        return relatedArtistsLabel;
    }

}
