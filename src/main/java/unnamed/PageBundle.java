/*
 * Bundles everything one page load can return into one Closeable: a required header plus optional
 * item keys, cursors, comments and paging info. isComplete reports whether every optional part is
 * absent or empty. close hands the cursors and the comments list to CommonUtils.closeAll, so
 * whoever holds the bundle closes it once done reading them.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.util.List;
import unnamed.BaseItem.CursorItem;

public final class PageBundle implements Closeable
{
    @Nullable
    public final AlbumsCursor album;
    @Nullable
    public final AlbumData artist;
    @Nullable
    public final List<ObjectTypeKey> items;
    @Nullable
    public final PlaylistData playlist;
    @Nullable
    public final IndexCursor track;
    @Nullable
    public final RadioData radio;
    @Nullable
    public final ChannelData user;
    @Nullable
    public final List<ContentItem> comments;
    @Nullable
    public final CursorItem pagingInfo;
    @Nullable
    public final UserProfileCursor channel;
    public final AbstractRecord header;

    public PageBundle(@NonNull AbstractRecord pHeader, @Nullable List<ObjectTypeKey> items,
                      @Nullable AlbumsCursor album, @Nullable AlbumData artist,
                      @Nullable PlaylistData playlist, @Nullable IndexCursor track,
                      @Nullable RadioData radio, @Nullable ChannelData user,
                      @Nullable UserProfileCursor channel, @Nullable List<ContentItem> comments,
                      @Nullable CursorItem pageInfo)
    {
        this.header = pHeader;
        this.items = items;
        this.album = album;
        this.artist = artist;
        this.playlist = playlist;
        this.track = track;
        this.radio = radio;
        this.user = user;
        this.channel = channel;
        this.comments = comments;
        this.pagingInfo = pageInfo;
    }

    /**
     * True when the cursor is null or reports isEmpty(), so a missing part and an empty one count
     * the same.
     */
    private static boolean isLoaded(@Nullable EntityCursor pContainer)
    {
        return pContainer == null || pContainer.isEmpty();
    }

    /**
     * Returns true only when items and comments are null or empty and all eight cursor fields pass
     * isLoaded. header is never checked. A single non-empty album cursor, for example, makes it
     * false.
     */
    public boolean isComplete()
    {
        if (!CollectionUtils.isEmpty(items) ||
                !isLoaded(album) ||
                !isLoaded(artist) ||
                !isLoaded(playlist) ||
                !isLoaded(track) ||
                !isLoaded(radio) ||
                !isLoaded(user) ||
                !isLoaded(channel) ||
                !CollectionUtils.isEmpty(comments) ||
                !isLoaded(pagingInfo))
        {
            return false;
        }
        return true;
    }

    @Override
    public void close()
    {
        // header and items are not passed to closeAll.
        CommonUtils.closeAll(artist, playlist, album, track, radio, user, channel, comments, pagingInfo);
    }
}
