/*
 * Mutable radio model with a fixed identifier. Its display fields are filled from a NamedOption
 * and, for extended options, from per-user details. Updates, item additions and clearSource all
 * lock on the instance. The last applied source is remembered, so an update with the same or an
 * equal source is skipped until clearSource resets it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Radio state merged from sources. Equality and hash use only the identifier, so updates never
 * move an instance in a set or map.
 */
public class RadioMix implements DownloadableItemInfo {

    @NonNull
    public final String identifier;
    public String title;
    public String subtitle;
    public boolean  isPublic;
    /**
     * Integer.MAX_VALUE marks these counts as not yet supplied; they change only when a source or
     * its details give a non-null value.
     */
    public int numberOfTracks = Integer.MAX_VALUE;
    public int numberOfFans = Integer.MAX_VALUE;
    public Date releaseDate;
    @Nullable
    public List<String> tags;
    @Nullable
    public List<Titled> items;
    @Nullable
    public String description;
    /**
     * Last applied source, compared by identity and then by equals to skip repeats.
     */
    private volatile NamedOption lastSource;

    public RadioMix(@NonNull String identifier) {
        this.identifier = identifier;
    }

    public final void addItem(Titled item) {
        synchronized (this) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            // Duplicates are judged by the items' own equals. A Titled that does not override it,
            // such as GenreTitle, is skipped only when the same instance is added again.
            if (!items.contains(item)) {

                items.add(item);
            }
        }
    }

    public final boolean updateFromSource(@NonNull NamedOption source) {
        synchronized (this) {
            // Example: passing the same or an equal source twice applies it once, and the second
            // call returns false.
            if (lastSource != source && !source.equals(lastSource)) {
                lastSource = source;

                String title = source.getName3();
                // Empty or null text, empty tag lists and null ranks keep the current values,
                // while isPublic is overwritten on every applied update.
                if (!TextUtils.isEmpty(title)) this.title = title;

                String subtitle = source.getMd5Image();
                if (!TextUtils.isEmpty(subtitle)) this.subtitle = subtitle;

                List<String> tags = source.getTags();
                if (tags != null && !tags.isEmpty()) this.tags = tags;

                this.isPublic = source.isFavourite();

                Integer numberOfTracks = source.getGlobalRank();
                if (numberOfTracks != null) this.numberOfTracks = numberOfTracks;

                return true;
            }
            return false;
        }
    }

    public final boolean updateFromDetails(@NonNull NamedOptionExtended source) {
        synchronized (this) {
            // The lock is re-entrant, so the nested synchronized call does not block. Details are
            // applied only when the base source counts as new, so sending equal details again
            // changes nothing.
            if (!updateFromSource(source)) return false;

            // The per-user fields stand for the details: added time, user rank, discovery level.
            Long releaseDate = source.getAddedTime();
            if (releaseDate != null) this.releaseDate = new Date(releaseDate);

            Integer numberOfFans = source.getUserRank();
            if (numberOfFans != null) this.numberOfFans = numberOfFans;

            String description = source.getDiscoveryLevel();
            if (description != null) this.description = description;

            return true;
        }
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getDisplayName() {
        return this.subtitle;
    }

    @Override
    public final int getItemType() {
        return 4;
    }

    @Override
    public final int getTypeCode() {
        return 5;
    }

    public final String getIdentifier() {
        return this.identifier;
    }

    @Override
    public final String getItemId() {
        return this.identifier;
    }

    public final void clearSource() {
        synchronized (this) {
            this.lastSource = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Because getClass is compared, a subclass instance is never equal to a plain RadioMix
        // with the same identifier.
        boolean r = true;
        if (this == o) {
            r = true;
        } else if (o == null || getClass() != o.getClass()) {
            r = false;
        } else {
            r = this.identifier.equals(((RadioMix) o).identifier);
        }
        return r;
    }

    @Override
    public int hashCode() {
        return this.identifier.hashCode();
    }
}
