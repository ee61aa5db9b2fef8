/*
 * Requests a user page through mobile.pageUser by turning a bit mask into a list of section names,
 * which is sent as ARRAY_DEFAULT along with user_id. The cache key is the USER path for the user
 * id alone, so it does not change with the mask.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class UserPageRequest extends SpongeRequest
{
    public static final Integer FLAG_FIVE = 5;
    public static final Integer FLAG_FOUR = 4;
    public static final Integer FLAG_ONE = 1;
    public static final Integer FLAG_SIX = 6;
    public static final Integer FLAG_THREE = 3;
    public static final Integer FLAG_TWO = 2;
    int flags;
    String userId;

    public UserPageRequest(MediaInfo2 mediaInfo2, String userId, int flags)
    {
        super(mediaInfo2);
        this.flags = 0;
        this.userId = userId;
        this.flags = flags;
        int i = this.flags;
        // Each set bit requests one section of the user page.
        java.util.Vector vector = new java.util.Vector();
        // The bits are tested in a fixed order, so flags 3 gives ["USER", "IS_FOLLOW"] and flags 0
        // gives an empty array.
        if ((i & 1) != 0)
            vector.addElement("USER");
        if ((i & 2) != 0)
            vector.addElement("IS_FOLLOW");
        if ((i & 4) != 0)
            vector.addElement("TRACK_CURRENT");
        if ((i & 8) != 0)
            vector.addElement("LAST_ALBUMS");
        if ((i & 0x10) != 0)
            vector.addElement("LAST_PLAYLISTS");
        if ((i & 0x20) != 0)
            vector.addElement("LAST_FAVORITE_PLAYLISTS");
        if ((i & 0x40) != 0)
            vector.addElement("NB_ARTISTS");
        if ((i & 0x80) != 0)
            vector.addElement("NB_TALKS");
        if ((i & 0x100) != 0)
            vector.addElement("NB_FOLLOWERS");
        if ((i & 0x200) != 0)
            vector.addElement("NB_FOLLOWINGS");
        if ((i & 0x400) != 0)
            vector.addElement("TOP_TRACK");
        // Bit 0x20000 is tested before 0x800, so with both bits set RECENTLY_PLAYED_V2 comes
        // before NB_MIXES; bits above 0x20000 are never tested.
        if ((i & 0x20000) != 0)
            vector.addElement("RECENTLY_PLAYED_V2");
        if ((i & 0x800) != 0)
            vector.addElement("NB_MIXES");
        if ((i & 0x1000) != 0)
            vector.addElement("NB_APPLICATIONS");
        if ((i & 0x2000) != 0)
            vector.addElement("NB_ALBUMS");
        if ((i & 0x4000) != 0)
            vector.addElement("NB_FAVORITE_PLAYLISTS");
        if ((i & 0x8000) != 0)
            vector.addElement("NB_USER_PLAYLISTS");
        if ((i & 0x10000) != 0)
            vector.addElement("NB_LOVED_TRACKS");
        // The Vector is copied into a String array so the names go out as one parameter value.
        String[] astring = new String[vector.size()];
        for (int j = 0; j < astring.length; j++)
            astring[j] = (String)vector.elementAt(j);

        setParams("user_id", userId, "ARRAY_DEFAULT", astring);
    }

    @Override
    public final String getMethodName()
    {
        return "mobile.pageUser";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return String.format(RestPath.USER.pattern, new Object[] {
                userId
        });
    }
}
