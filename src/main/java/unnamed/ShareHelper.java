/*
 * Builds a share link from a Downloadable's item type and offers it through the system chooser,
 * with text fitted to each receiving app. shareItem queries the activities that accept plain-text
 * ACTION_SEND and makes one labeled intent aimed at each of them. It fills that intent's text by
 * the package's group or drops it, then makes the first intent the chooser's target and passes the
 * rest as initial intents. The typed overloads either forward to shareItem or, for list models, go
 * through shareLink, which sends one intent aimed at no app. Both paths mark the shared share
 * state active and start the chooser for a result with request code 666.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import deezer.android.app.DZMidlet;

import java.util.ArrayList;
import java.util.List;

/**
 * Share the selected item.
 *
 */
public final class ShareHelper extends BaseProfileListener {


    /**
     * Share an item.
     *
     * @param activity     the calling activity
     * @param downloadable the item to share
     */
    public static void shareItem(@NonNull Activity activity, @Nullable final Downloadable downloadable) {
        // A null item ends the call with no chooser; this includes an episode that is not a
        // Downloadable.
        if (downloadable == null) {
            return;
        }

        // item types: 0 track, 1 album, 2 artist, 3 playlist, 4 radio, 6 talk show, 7 episode, 8 in-app
        String shareLink = null;
        // Each listed type maps to its own path on the service's site, followed by the item id.
        switch (downloadable.getItemType()) {
            case 0:
                shareLink = "http://www.musicservice.example/track/" + downloadable.getItemId();
                break;

            case 1:
                shareLink = "http://www.musicservice.example/album/" + downloadable.getItemId();
                break;

            case 2:
                shareLink = "http://www.musicservice.example/artist/" + downloadable.getItemId();
                break;

            case 3:
                shareLink = "http://www.musicservice.example/playlist/" + downloadable.getItemId();
                break;

            case 4:
                shareLink = "http://www.musicservice.example/mixes/genre/" + downloadable.getItemId();
                break;

            case 6:
                shareLink = "http://www.musicservice.example/show/" + downloadable.getItemId();
                break;

            case 7:
                shareLink = "http://www.musicservice.example/episode/" + downloadable.getItemId();
                break;

            case 8:
                final InAppItem inAppItem = (InAppItem) downloadable;
                // In-app items build the link from their own fields instead of getItemId: the
                // action when the description is empty, the id otherwise.
                if (TextUtils.isEmpty(inAppItem.description)) {
                    shareLink = "http://www.musicservice.example/apps/" + inAppItem.action;
                } else {
                    shareLink = "http://www.musicservice.example/apps/" + inAppItem.id;
                }

                break;
        }
        final String shareSubject = downloadable.getTitle();
        final String id = downloadable.getItemId();

        // The chooser's initial intents (the in-app share screen is not part of the app).
        final List<Intent> intents = new ArrayList<>();

        //retrieve list of application able to handle "share" intent.
        final Intent intentToFetchSharingApps = new Intent(Intent.ACTION_SEND);
        intentToFetchSharingApps.setType("text/plain");
        // MATCH_DEFAULT_ONLY keeps only activities that an implicit intent can start, the same set
        // the chooser would offer for this intent.
        final List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(intentToFetchSharingApps, PackageManager.MATCH_DEFAULT_ONLY);

        // When no activity accepts the intent, nothing is shown and the share state is left
        // unchanged.
        if (!resInfo.isEmpty()) {
            Intent intent;
            final List<Intent> targetedShareIntents = new ArrayList<Intent>(resInfo.size());
            for (ResolveInfo info : resInfo) {
                final String packageName = info.activityInfo.packageName;
                if (packageName != null) {
                    // A LabeledIntent carries the resolved app's label and icon, so the chooser
                    // lists each initial intent under its own name even though they are all plain
                    // ACTION_SEND intents.
                    intent = new LabeledIntent(new Intent(Intent.ACTION_SEND), info.resolvePackageName, info.labelRes, info.icon);
                    intent.setType("text/plain");
                    //email client uses it
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    // Aiming at the exact activity lets each app receive its own text instead of
                    // one common body.
                    intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                    //allow to call startActivity outside an activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Packages fall into groups: one package gets a short post text, two mail
                    // packages get HTML text, five get only the link and three are left out; every
                    // other package gets the default text.
                    switch (packageName) {
                        case "com.twitter.android":
                            {
                                // The capacity is only a hint; the builder grows to fit the
                                // template. The text is the localized template for the item type,
                                // a space, then the link.
                                final StringBuilder stringBuilder = new StringBuilder(shareLink.length());
                                // Each type code must belong to the matching model class, because
                                // every case casts to that class to read the fields its template
                                // needs.
                                switch (downloadable.getItemType()) {
                                    case 0:
                                        final OfflineTrack track = (OfflineTrack) downloadable;
                                        stringBuilder.append(FormattedText.of("share.twitter.track.text", new String[]{track.getTitle(),
                                                track.getSubtitle()}));
                                        break;

                                    case 1:
                                        final OfflineAlbum album = (OfflineAlbum) downloadable;
                                        stringBuilder.append(FormattedText.of("share.twitter.album.text", album.getTitle(), album.getArtist()));
                                        break;

                                    case 3:
                                        final PlaylistViewModel playlist = (PlaylistViewModel) downloadable;
                                        // The owner name comes back null when the playlist has no
                                        // owner, and it is passed to the template as it is.
                                        stringBuilder.append(FormattedText.of("share.twitter.playlist.text", playlist.getTitle(), ownerNameOf(playlist)));
                                        break;

                                    case 2:
                                        final ArtistData artist = (ArtistData) downloadable;
                                        stringBuilder.append(FormattedText.of("share.twitter.artist.text", new String[]{artist.getName()}));
                                        break;

                                    case 4:
                                        final RadioMix radio = (RadioMix) downloadable;
                                        stringBuilder.append(FormattedText.of("share.twitter.radio.text", new String[]{radio.title}));
                                        break;

                                    case 6:
                                        final Show show = (Show) downloadable;
                                        stringBuilder.append(FormattedText.of("share.twitter.talkshow.text", new String[]{show.title}));
                                        break;

                                    case 7:
                                        final PlayerItem episode = (PlayerItem) downloadable;
                                        stringBuilder.append(FormattedText.of("share.twitter.talkepisode.text", new String[]{episode.getTitle(), episode.getSubtitle()}));
                                        break;

                                    case 8:
                                        final InAppItem inApp = (InAppItem) downloadable;
                                        stringBuilder.append(FormattedText.of("share.twitter.inapp.text", new String[]{inApp.description}));
                                        break;

                                    default:
                                        // Only this group logs an unknown type; the text then
                                        // holds just the space and the link.
                                        DebugLog.unexpected();// unknown otherwise
                                        break;
                                }

                                stringBuilder.append(' ').append(shareLink);
                                intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
                            }
                            break;
                        case "com.google.android.gm":
                        case "com.google.android.apps.inbox":
                            //Mail text
                            {
                                // Mail text puts the link straight after the template with no
                                // space, and Html.fromHtml turns the joined string into styled
                                // text, so HTML in the templates is rendered rather than sent as
                                // literal tags.
                                final StringBuilder stringBuilder = new StringBuilder(shareLink.length());
                                switch (downloadable.getItemType()) {
                                    case 0:
                                        final OfflineTrack track = (OfflineTrack) downloadable;
                                        stringBuilder.append(FormattedText.of("share.mail.track.text", new String[]{track.getTitle(),
                                                track.getSubtitle()}));
                                        break;

                                    case 1:
                                        final OfflineAlbum album = (OfflineAlbum) downloadable;
                                        stringBuilder.append(FormattedText.of("share.mail.album.title", album.getTitle(), album.getArtist()));
                                        break;

                                    case 3:
                                        final PlaylistViewModel playlist = (PlaylistViewModel) downloadable;
                                        // Unlike the other two text groups, the mail playlist
                                        // template gets only the title, without the owner name.
                                        stringBuilder.append(FormattedText.of("share.mail.playlist.text", playlist.getTitle()));
                                        break;

                                    case 2:
                                        final ArtistData artist = (ArtistData) downloadable;
                                        stringBuilder.append(FormattedText.of("share.mail.artist.text", new String[]{artist.getName()}));
                                        break;

                                    case 4:
                                        final RadioMix radio = (RadioMix) downloadable;
                                        stringBuilder.append(FormattedText.of("share.mail.radio.text", new String[]{radio.title}));
                                        break;

                                    case 6:
                                        final Show show = (Show) downloadable;
                                        stringBuilder.append(FormattedText.of("share.mail.talkshow.title", new String[]{show.title}));
                                        break;

                                    case 7:
                                        final PlayerItem episode = (PlayerItem) downloadable;
                                        stringBuilder.append(FormattedText.of("share.mail.talkepisode.title", new String[]{episode.getTitle(), episode.getSubtitle()}));
                                        break;

                                    case 8:
                                        final InAppItem inApp = (InAppItem) downloadable;
                                        stringBuilder.append(FormattedText.of("share.mail.inapp.title", new String[]{inApp.description}));
                                        break;
                                }

                                stringBuilder.append(shareLink);
                                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(stringBuilder.toString()));
                            }
                            break;

                        // These receivers get the bare link as text, with the item title only in
                        // the subject.
                        case "com.google.zxing.client.android":
                        case "io.plaidapp":
                        case "com.google.android.apps.docs":
                        case "com.android.bluetooth":
                        case "com.android.nfc":
                            //Pure Url
                            intent.putExtra(Intent.EXTRA_TEXT, shareLink);
                            break;

                        case "com.evernote":
                        case "com.ideashower.readitlater.pro":
                        case "com.google.android.apps.translate":
                            //Blacklist Intent
                            intent = null;
                            break;

                        default:
                            //Default Facebook
                            {
                                // Same layout as the first group (template, a space, the link),
                                // but with the default template for each type.
                                final StringBuilder stringBuilder = new StringBuilder(shareLink.length());
                                switch (downloadable.getItemType()) {
                                    case 0:
                                        final OfflineTrack track = (OfflineTrack) downloadable;
                                        stringBuilder.append(FormattedText.of("share.facebook.track.text", new String[]{track.getTitle(),
                                                track.getSubtitle()}));
                                        break;

                                    case 1:
                                        final OfflineAlbum album = (OfflineAlbum) downloadable;
                                        stringBuilder.append(FormattedText.of("share.facebook.album.text", album.getTitle(), album.getArtist()));
                                        break;

                                    case 3:
                                        final PlaylistViewModel playlist = (PlaylistViewModel) downloadable;
                                        stringBuilder.append(FormattedText.of("share.facebook.playlist.text", playlist.getTitle(), ownerNameOf(playlist)));
                                        break;

                                    case 2:
                                        final ArtistData artist = (ArtistData) downloadable;
                                        stringBuilder.append(FormattedText.of("share.facebook.artist.text", new String[]{artist.getName()}));
                                        break;

                                    case 4:
                                        final RadioMix radio = (RadioMix) downloadable;
                                        stringBuilder.append(FormattedText.of("share.facebook.radio.text", new String[]{radio.title}));
                                        break;

                                    case 6:
                                        final Show show = (Show) downloadable;
                                        stringBuilder.append(FormattedText.of("share.facebook.talkshow.text", new String[]{show.title}));
                                        break;

                                    case 7:
                                        final PlayerItem episode = (PlayerItem) downloadable;
                                        stringBuilder.append(FormattedText.of("share.facebook.talkepisode.text", new String[]{episode.getTitle(), episode.getSubtitle()}));
                                        break;

                                    case 8:
                                        final InAppItem inApp = (InAppItem) downloadable;
                                        stringBuilder.append(FormattedText.of("share.facebook.inapp.text", new String[]{inApp.description}));
                                        break;
                                }

                                stringBuilder.append(' ').append(shareLink);
                                intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
                            }
                            break;
                    }

                    if (intent != null) {
                        targetedShareIntents.add(intent);
                    }
                }
            }

            // If every receiver was left out there is nothing to offer, so no chooser starts and
            // the share state stays as it was.
            if (targetedShareIntents.isEmpty()) {
                return;
            }

            //chooser title
            final String title = FormattedText.of("action.share").toString();
            // The first targeted intent becomes the chooser's main target. The rest follow as
            // initial intents.
            final Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), title);
            // For example, four targeted intents give one chooser target and three initial
            // intents; intents was still empty until this line.
            intents.addAll(targetedShareIntents);

            // EXTRA_INITIAL_INTENTS takes a Parcelable array, hence the toArray into Parcelable.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));

            // The share state is set active just before the chooser starts; shareLink uses the
            // same request code 666.
            AppServices.getServiceContainer().shareState.setActive(true);
            activity.startActivityForResult(chooserIntent, 666);
        }
    }

    /** The name of the playlist's owner (the owner profile's title), or null. */
    @Nullable
    private static String ownerNameOf(@NonNull PlaylistViewModel playlist) {
        final UserProfileModel owner = playlist.getOwner();
        return owner == null ? null : owner.getTitle();
    }

    /**
     * A Track goes through share(Track), which sends a plain link rather than the per-app texts of
     * shareItem.
     */
    public static void shareTrack(@NonNull Activity activity, @Nullable Track track) {
        share(activity, track);
    }

    public static void sharePlaylist(@NonNull Activity activity, @Nullable PlaylistViewModel playlist) {
        shareItem(activity, playlist);
    }

    /**
     * An Album goes through share(Album), which maps it with AlbumDataMapper.toAlbum before it
     * reaches shareItem.
     */
    public static void shareAlbum(@NonNull Activity activity, @Nullable Album album) {
        share(activity, album);
    }

    public static void shareArtist(@NonNull Activity activity, @Nullable ArtistData artist) {
        shareItem(activity, artist);
    }

    public static void shareTalkShow(@NonNull Activity activity, @Nullable Show show) {
        shareItem(activity, show);
    }

    /** An episode is shared when it is a shareable item (a {@link PlayableEpisode}). */
    public static void shareEpisode(@NonNull Activity activity, @Nullable PlayerItem episode) {
        shareItem(activity, episode instanceof Downloadable ? (Downloadable) episode : null);
    }

    public static void shareRadio(@NonNull Activity activity, @Nullable RadioMix radio) {
        shareItem(activity, radio);
    }

    public static void share(@NonNull Activity activity, @Nullable Album album) {
        // A null album skips the mapper and reaches shareItem as null, which returns at once.
        shareItem(activity, album == null ? null : AlbumDataMapper.toAlbum(album));
    }

    public static void share(@NonNull Activity activity, @Nullable Show show) {
        shareItem(activity, show);
    }

    public static void share(@NonNull Activity activity, @Nullable PlayableEpisode episode) {
        shareItem(activity, episode);
    }

    public static void share(@NonNull Activity activity, @Nullable Track track) {
        // These list models get a plain link built from getId2; a null model is ignored and no
        // chooser is shown.
        if (track != null) {
            shareLink(activity, track.title, "http://www.musicservice.example/track/" + track.getId2());
        }
    }

    public static void share(@NonNull Activity activity, @Nullable Playlist playlist) {
        if (playlist != null) {
            shareLink(activity, playlist.getTitle(), "http://www.musicservice.example/playlist/" + playlist.getId2());
        }
    }

    public static void share(@NonNull Activity activity, @Nullable Artist artist) {
        if (artist != null) {
            shareLink(activity, artist.name, "http://www.musicservice.example/artist/" + artist.getId2());
        }
    }

    /**
     * Shares a plain link in the system chooser, for the list models that carry no share texts:
     * the title as subject, the title and the link as text.
     */
    private static void shareLink(@NonNull Activity activity, @Nullable String title, @NonNull String link) {
        // This intent is aimed at no app, so every receiver gets the same subject and text.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // TextUtils.isEmpty covers both null and empty titles: a title "Song" gives "Song", a
        // space and the link, while an empty title gives the link alone.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? link : title + " " + link);
        AppServices.getServiceContainer().shareState.setActive(true);
        activity.startActivityForResult(Intent.createChooser(intent, FormattedText.of("action.share").toString()), 666);
    }
}
