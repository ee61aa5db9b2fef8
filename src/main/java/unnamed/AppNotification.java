/*
 * Plain notification record whose public fields are filled directly, for instance by
 * AppNotificationCursor.create, and read back through final getters. Every field is a nullable
 * String, Long or Boolean, so null stands for a missing value. equals and hashCode use all
 * thirteen fields, the id included, so two notifications match only when every field matches; the
 * id is exposed as getId2. Because the getters are final, subclasses can add fields but cannot
 * change how these values are returned.
 */
package unnamed;

import android.support.annotation.Nullable;

public class AppNotification implements IdentifiedItem {

    /**
     * Nine text values, any of which may be null; equals, hashCode and toString each handle null
     * for every one of them.
     */
    @Nullable
    public String id, type, title, subtitle, actors, attachments, actions, theme, url;
    @Nullable
    public Long date;
    /**
     * Boxed Booleans give three states, true, false and null, so an unknown flag is never read as
     * false.
     */
    @Nullable
    public Boolean read, pinned, dismissed;

    @Nullable
    @Override
    public final String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public final String getAttachments() {
        return attachments;
    }

    @Nullable
    @Override
    public final String getType() {
        return type;
    }

    @Nullable
    @Override
    public final String getSubtitle() {
        return subtitle;
    }

    @Nullable
    @Override
    public final String getActors() {
        return actors;
    }

    /**
     * Requires the exact runtime class, then compares the thirteen fields in declaration order and
     * returns false at the first mismatch; a null matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppNotification that = (AppNotification) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (actors != null ? !actors.equals(that.actors) : that.actors != null) return false;
        if (attachments != null ? !attachments.equals(that.attachments) : that.attachments != null)
            return false;
        if (actions != null ? !actions.equals(that.actions) : that.actions != null) return false;
        if (theme != null ? !theme.equals(that.theme) : that.theme != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        if (read != null ? !read.equals(that.read) : that.read != null) return false;
        if (pinned != null ? !pinned.equals(that.pinned) : that.pinned != null) return false;
        return dismissed != null ? dismissed.equals(that.dismissed) : that.dismissed == null;

    }

    @Nullable
    @Override
    public final String getActions() {
        return actions;
    }

    @Nullable
    @Override
    public final String getTheme() {
        return theme;
    }

    @Nullable
    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * Starts from the id hash, then for each later field, in the same order as equals, multiplies
     * by 31 and adds that field's hash, or 0 for null. E.g. id "a" with every other field null
     * gives 97 times 31 to the twelfth power, wrapped to int. A field added to equals must be
     * added here too.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (actors != null ? actors.hashCode() : 0);
        result = 31 * result + (attachments != null ? attachments.hashCode() : 0);
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        result = 31 * result + (theme != null ? theme.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (read != null ? read.hashCode() : 0);
        result = 31 * result + (pinned != null ? pinned.hashCode() : 0);
        result = 31 * result + (dismissed != null ? dismissed.hashCode() : 0);
        return result;
    }

    @Nullable
    @Override
    public final Long getDate() {
        return date;
    }

    @Nullable
    @Override
    public final Boolean isRead() {
        return read;
    }

    @Nullable
    @Override
    public final Boolean isPinned() {
        return pinned;
    }

    @Nullable
    @Override
    public final Boolean isDismissed() {
        return dismissed;
    }

    /**
     * Returns id under the getter name that the implemented interface declares.
     */
    @Nullable
    @Override
    public final String getId2() {
        return id;
    }

    /**
     * Strings appear in single quotes and the date and flags appear bare; null values print as
     * null.
     */
    @Override
    public String toString() {
        return "AppNotification{" +
                "mId='" + id + '\'' +
                ", mType='" + type + '\'' +
                ", mTitle='" + title + '\'' +
                ", mSubtitle='" + subtitle + '\'' +
                ", mActors='" + actors + '\'' +
                ", mAttachments='" + attachments + '\'' +
                ", mActions='" + actions + '\'' +
                ", mTheme='" + theme + '\'' +
                ", mUrl='" + url + '\'' +
                ", mDate=" + date +
                ", mRead=" + read +
                ", mPinned=" + pinned +
                ", mDismissed=" + dismissed +
                '}';
    }
}
