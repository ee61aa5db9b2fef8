/*
 * Wraps a playlist card, made of its playlist model and a track list, as a BaseCard that binds a
 * cover row, builds the card's labels and routes its actions. Text labels are built on first
 * request and cached in fields, so they reflect the artist and playlist data present at that
 * moment. setArtistInfo supplies the fallback artist used by bind and by the name labels. play,
 * openAlbum and showMenu act through deep links or the share helper.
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

import deezer.android.app.DZMidlet;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistCard extends BaseCard
{
    /**
     * Holds lovedTrack, the playlist model most methods read, and tracks, the list used by play,
     * hasTrack and the song-name label.
     */
    @NonNull
    public final LovedTrackList card;
    /**
     * Set only through setArtistInfo; null until then.
     */
    private UserProfileModel artist;
    private SpannableString byLabel = null;
    private SpannableString artistName = null;
    private SpannableString withSongs = null;
    private String genrePath = null;
    private SpannableString byArtistLabel = null;
    private List<String> genres = null;
    private CharSequence titleText;

    /**
     * Instantiate a new PlaylistItem with the given card data
     *
     * @param item playlist card data
     */
    public PlaylistCard(@NonNull LovedTrackList item)
    {
        this.card = item;
    }


    @Override
    public final void bind(View v, Fragment fragment) {
        ImageView image = (ImageView) v.findViewById(2131755646);
        TextView title = (TextView) v.findViewById(2131755647);
        TextView subtitle = (TextView) v.findViewById(2131755648);
        PlaylistViewModel playlist = card.lovedTrack;
        if (playlist != null) {
            title.setText(playlist.getTitle());
            title.setVisibility(View.VISIBLE);
            UserProfileModel artistModel = artist;
            UserProfileModel creator = playlist.owner;
            // The owner's identifier wins and the artist from setArtistInfo is the fallback. With
            // neither, the subtitle view is left untouched.
            if (creator != null && !TextUtils.isEmpty(creator.getArtistIdentifier())) {
                subtitle.setText(creator.getArtistIdentifier());
                subtitle.setVisibility(View.VISIBLE);
            } else if (artistModel != null && !TextUtils.isEmpty(artistModel.getArtistIdentifier())) {
                subtitle.setText(artistModel.getArtistIdentifier());
                subtitle.setVisibility(View.VISIBLE);
            }

            // The cover key is the last info line, which after the reversal in getInfoLines is the
            // first dash-separated piece. For example, "a-b-c" gives lines [c, b, a] and loads
            // "a".
            List<String> info = getInfoLines();
            CoverImage coverImg = new CoverImage(info.get(info.size() - 1), getPriority());
            Glide.with(fragment).load(coverImg).placeholder(2130838141).error(2130838138).into(image);
            return;
        } else {
            // Without a playlist, the error drawable is loaded directly and no cover is requested.
            Glide.with(fragment).load(Integer.valueOf(2130838138)).into(image);
            return;
        }
    }

    @Override
    public final void setTrack(Artist track) {

    }

    @Override
    public final void setArtistInfo(UserProfileModel info) {
        artist = info;
    }

    @Override
    public final boolean play(Activity activity) {
        boolean playable = true;
        // Needs an activity and at least one track. It then opens a "track" deep link built from
        // the first track's artist id; otherwise it returns false.
        if (activity != null && card.tracks!= null && !card.tracks.isEmpty()) {
            DeepLink deepLink = new DeepLink.Builder("track", card.tracks.get(0).getArtistId()).build();
            DeepLinkNavigator.Builder.from(activity).withDeepLink(deepLink).navigate();
        } else {
            playable = false;
        }
        return playable;
    }

    /**
     * Splits the playlist's getCoverMd5 value on "-" and stores the pieces in reverse order. The
     * list is built once, and the cached instance is returned afterwards.
     */
    @Override
    public final List<String> getInfoLines() {
        if (genres != null) {
            return genres;
        }
        genres = new ArrayList();
        String[] splitGenres = card.lovedTrack.getCoverMd5().split("-");
        for (int i = 0; i < splitGenres.length; i++) {
            genres.add(splitGenres[(splitGenres.length - 1) - i]);
        }
        return genres;
    }

    @Override
    public final void openAlbum(@NonNull Activity activity) {
        DeepLink request = new PlaylistDeepLink.Builder(card.lovedTrack.getId2()).build();
        // Navigation starts from DZMidlet.instance; the activity argument is not used.
        DeepLinkNavigator.Builder.from(DZMidlet.instance).withDeepLink(request).navigate();
    }

    @Override
    public final int getPriority() {
        return card.lovedTrack.coverType;
    }

    @Override
    public final boolean showMenu(Activity activity) {
        // The new instance is discarded; shareItem is called statically.
        new ShareHelper();
        ShareHelper.shareItem(activity, card.lovedTrack);
        return true;
    }

    @Override
    public final CharSequence getTypeLabel() {
        if (titleText == null) {
            titleText = FormattedText.of("title.playlist.uppercase");
        }
        return titleText;
    }

    @Override
    public final SpannableString getRecommendationLabel() {
        // Stays null until getArtistName has a value, so this label appears only after
        // setArtistInfo.
        if (byLabel == null && getArtistName() != null) {
            byLabel = new SpannableString(FormattedText.of("title.recommendation.femininegenre.by"));
        }
        return byLabel;
    }

    @Override
    public final SpannableString getArtistName() {
        // Caches the first non-null artist name; a later setArtistInfo does not replace it.
        if (artistName == null && artist != null) {
            artistName = new SpannableString(artist.getArtistIdentifier());
        }
        return artistName;
    }

    @Override
    public final SpannableString getReleaseDateLabel() {
        // Built once, and only when the playlist has an owner: the "title.with.x" text, a space,
        // then up to three track names joined by ", ". Tracks A, B, C, D give "<with text> A, B,
        // C", and the color span covers "A, B, C" from its first index in the label. With no
        // tracks, the span has zero length at index 0.
        if (withSongs == null && card.lovedTrack.owner != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(FormattedText.of("title.with.x").toString());
            builder.append(" ");
            StringBuilder songNames = new StringBuilder();
            int count = 0;
            for (ArtistData song : card.tracks) {
                if (count >= 3) {
                    break;
                }
                if (count != 0) {
                    songNames.append(", ");
                }
                songNames.append(song.getName());
                count += 1;
            }
            builder.append(songNames);
            String label = builder.toString();
            withSongs = new SpannableString(label);
            int songNamesIndex = label.indexOf(songNames.toString());
            withSongs.setSpan(new ForegroundColorSpan(-16777216), songNamesIndex, songNames.length() + songNamesIndex, 33);
        }
        return withSongs;
    }



    @Override
    public final boolean hasTrack() {
        // True only for exactly one track; a null or longer list gives false.
        if (card.tracks != null && card.tracks.size() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public final String getAlbumTitle() {
        if (genrePath == null) {
            genrePath = card.lovedTrack.getTitle().toString();
        }
        return genrePath;
    }

    @Override
    public final SpannableString getByArtistLabel() {
        // With no owner, the cache stays null and the label is retried on each call. Otherwise the
        // owner's getReleaseDate value fills "word.by.x", and the span colors its first occurrence
        // in the formatted text.
        if (byArtistLabel == null) {
            UserProfileModel creator = card.lovedTrack.owner;
            if (creator != null) {
                String creatorName = creator.getReleaseDate();
                CharSequence label = FormattedText.of("word.by.x", new Object[]{creatorName});
                byArtistLabel = new SpannableString(label);
                int creatorIndex = label.toString().indexOf(creatorName);
                byArtistLabel.setSpan(new ForegroundColorSpan(-15101733), creatorIndex, creatorName.length() + creatorIndex, 33);
            }
        }
        return byArtistLabel;
    }

    @Override
    public final UserProfileModel getArtistInfo() {
        return artist;
    }

    @Override
    public final String getSourceTag() {
        return null;
    }

    @Override
    public final String getAlbumId() {
        return card.lovedTrack.getId2();
    }

    @Override
    public final String getArtistId() {
        return card.lovedTrack.getTitle();
    }

    /**
     * Like isExpandable, isShareable and isFavouritable below, this is constant true; isAlbumCard
     * is constant false.
     */
    @Override
    public final boolean isClickable() {
        return true;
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
        return true;
    }

    @Override
    public final boolean isShareable() {
        return true;
    }

    @Override
    public final boolean isFavouritable() {
        return true;
    }

    /**
     * The playlist model, not the card wrapper, is the card's item.
     */
    @Override
    public final Object getItem() {
        return card.lovedTrack;
    }

}
