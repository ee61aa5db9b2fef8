/*
 * Feed card for a single track: it wraps an OfflineTrack and an optional artist profile and
 * answers the BaseCard queries the feed asks. Most text labels are built from localized keys
 * through FormattedText on their first request and then cached in fields, so later changes to
 * track or artist do not reach a label that already exists. bind fills the card's views from the
 * track and loads its picture with Glide. getReleaseDateLabel is the exception to the caching: it
 * rebuilds its text on every call from the inherited cardType and the listeners list.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public final class FeedTrackItem extends BaseCard {

    /**
     * May be null; the track-based getters then return null and bind leaves the text views
     * untouched.
     */
    public OfflineTrack track;
    private UserProfileModel artist;

    /**
     * Users named in the "listened by" text of getReleaseDateLabel; at most the first three are
     * used.
     */
    public List<UserProfileModel> listeners;
    private SpannableString friendsText = null;
    private SpannableString recommendedByText = null;

    public String emergingLabel;

    /**
     * Cache for getTypeLabel, filled on first call.
     */
    CharSequence title;
    private SpannableString artistLabel = null;
    private String trackTitle = null;
    private SpannableString byline = null;
    private List<String> artistNames = null;

    public FeedTrackItem(OfflineTrack track) {
        this.track = track;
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
    public final void bind(View rootView, Fragment frag) {
        // Views are looked up on every bind. Each text view is filled and made visible only when
        // there is a track; otherwise it keeps whatever it showed before.
        ImageView avatar = (ImageView) rootView.findViewById(R.id.card_avatar);
        TextView trackTitleView = (TextView) rootView.findViewById(R.id.track);
        TextView artistNameView = (TextView) rootView.findViewById(R.id.artist);
        TextView album = (TextView) rootView.findViewById(R.id.album);
        if (track != null) {
            trackTitleView.setText(track.getTitle());
            trackTitleView.setVisibility(View.VISIBLE);

            artistNameView.setText(track.getArtistName());
            artistNameView.setVisibility(View.VISIBLE);

            album.setText(track.getAlbumTitle());
            album.setVisibility(View.VISIBLE);
        }

        // The track object itself is the model Glide loads. The two resource ids are the images
        // Glide shows while loading and on failure.
        Glide.with(frag).load(track)
                .placeholder(2130838142)
                .error(2130838138)
                .into(avatar);
    }

    @Override
    public final String getAlbumId() {
        if (track!= null) {
            return track.getAlbumId();
        }
        return null;
    }

    @Override
    public final void setTrack(Artist artist) {
    }

    @Override
    public final void setArtistInfo(UserProfileModel artist) {
        this.artist = artist;
    }

    @Override
    public final boolean play(Activity act) {
        // Returns false without using the activity.
        return false;
    }

    @Override
    public final Object getItem() {
        return track;
    }

    @Override
    public final boolean isExpandable() {
        return true;
    }

    /**
     * Built once, with the track's artist name when non-null, otherwise empty. Stays null while
     * track is null.
     */
    @Override
    public final List<String> getInfoLines() {
        if (artistNames == null && track != null) {
            artistNames = new ArrayList<String>();
            if (track.getArtistName() != null) {
                artistNames.add(track.getArtistName());
            }
        }
        return artistNames;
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
    public final int getPriority() {
        return 0;
    }

    @Override
    public final boolean isAlbumCard() {
        return false;
    }

    @Override
    public final void openAlbum(@NonNull Activity activity) {
        if (track == null) {
            return;
        }
        // Builds an album deep link from the track's album id and lets the navigator open it from
        // the given activity.
        DeepLink request = new AlbumDeepLink.Builder(track.getAlbumId()).build();
        DeepLinkNavigator.Builder.from(activity).withDeepLink(request).navigate();
    }

    @Override
    public final boolean showMenu(Activity activity) {
        // The menu action shares the track instead of showing a menu, and reports the action as
        // handled.
        new ShareHelper().shareItem(activity, track);
        return true;
    }

    @Nullable
    @Override
    public final String getSourceTag() {
        return null;
    }

    @Override
    public final CharSequence getTypeLabel() {
        if (title == null) {
            title = FormattedText.of("title.track.uppercase");
        }
        return title;
    }

    @Nullable
    @Override
    public final SpannableString getRecommendationLabel() {
        if (recommendedByText == null) {
            recommendedByText = new SpannableString(FormattedText.of("title.recommendation.by"));
        }
        return recommendedByText;
    }

    @Override
    public final boolean isClickable() {
        return true;
    }

    @Nullable
    @Override
    public final SpannableString getArtistName() {
        // Built once from the artist profile's identifier. Stays null until setArtistInfo supplies
        // a non-null artist, and is not rebuilt if the artist changes later.
        if (artistLabel == null && artist != null) {
            artistLabel = new SpannableString(artist.getArtistIdentifier());
        }
        return artistLabel;
    }

    @Override
    public final String getArtistId() {
        if (track != null) {
            return track.getArtistId();
        }
        return null;
    }

    @Nullable
    @Override
    public final SpannableString getReleaseDateLabel() {
        // Only SNGS cards get a "listened by" text. Every other type starts from null and, unless
        // it is SNGT, receives the "try this album" fallback below.
        if (cardType == CardType.SNGS) {
            // A missing or empty listeners list gives no friends text, so an SNGS card then falls
            // back as well.
            if (listeners == null || listeners.size() == 0) {
                Logger.n();
                friendsText = null;
            } else {
                CharSequence listenBy = null;
                int originalNamesSize = listeners.size();
                // At most three parameters are passed. With more than three listeners, the third
                // slot holds the count of listeners not named: for example, five listeners give
                // the first two names and "3" (5 - 3 + 1).
                CharSequence[] params = new CharSequence[Math.min(originalNamesSize, 3)];
                boolean shorten = listeners.size() > 3;
                for (int i = 0; i < Math.min(originalNamesSize, 3); i++) {
                    UserProfileModel listener = listeners.get(i);
                    if (i == 2 && shorten) {
                        params[i] = Integer.toString(originalNamesSize - 3 + 1);
                    } else {
                        params[i] = listener.getArtistIdentifier();
                    }
                }
                String key;
                // One, two or three listeners pick their own key. The "x" key covers four or more,
                // which is the only case where the third parameter is a count.
                switch (listeners.size()) {
                    case 1:
                        key = "text.trending.listenby.1";
                        break;
                    case 2:
                        key = "text.trending.listenby.2";
                        break;
                    case 3:
                        key = "text.trending.listenby.3";
                        break;
                    default:
                        key = "text.trending.listenby.x";
                }
                listenBy = FormattedText.of(key, params);
                String listenByStr = listenBy.toString();
                friendsText = new SpannableString(listenBy);
                // Each parameter is found by its first occurrence in the text and colored black.
                // If one ends past the last character, the whole text is dropped and the
                // fallback below applies.
                for (CharSequence param : params) {
                    int ix = listenByStr.indexOf((String) param);
                    int end = ix + ((String) param).length();
                    if (end > listenBy.length()) {
                        new StringBuilder("Cannot build the friends' context text because there is " +
                                "a problem with the CharSequence ").append((Object) listenBy);
                        Logger.n();
                        friendsText= null;
                        break;
                    } else {
                        friendsText.setSpan(new ForegroundColorSpan(0xFF000000), ix, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } else {
            friendsText = null;
        }
        // An SNGT card may return null here. Any other card without a friends text gets the "try
        // this album" text, colored black over its whole length.
        if (friendsText == null && cardType != CardType.SNGT) {
            String tryThisAlbum = FormattedText.of("title.feed.try.album").toString();
            friendsText = new SpannableString(tryThisAlbum);
            friendsText.setSpan(new ForegroundColorSpan(0xFF000000), 0, tryThisAlbum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return friendsText;
    }

    @Override
    public final boolean hasTrack() {
        // Only SNGS cards report a track, whether or not track is set.
        return cardType == CardType.SNGS;
    }

    @Override
    public final String getAlbumTitle() {
        // Returns the track's title and caches it on the first call made while a track is present.
        if (trackTitle == null && track != null) {
            trackTitle = track.getTitle();
        }
        return trackTitle;
    }

    @Nullable
    @Override
    public final SpannableString getByArtistLabel() {
        // Built only when the track has an album title. The name inside the "by" text is colored at
        // its first occurrence.
        if (byline == null && track != null) {
            String by = track.getAlbumTitle();
            if (by != null) {
                CharSequence byStr = FormattedText.of("word.by.x", by);
                byline = new SpannableString(byStr);
                int ix = byStr.toString().indexOf(by);
                byline.setSpan(new ForegroundColorSpan(0xFF1990DB), ix, ix + by.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return byline;
    }

    @Override
    public final UserProfileModel getArtistInfo() {
        return artist;
    }

    @Nullable
    @Override
    public final SpannableString getMoreArtistsLabel() {
        return null;
    }

    @Nullable
    @Override
    public final SpannableString getArtistNames() {
        return null;
    }

}
