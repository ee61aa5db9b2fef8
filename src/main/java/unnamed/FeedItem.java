/*
 * Cached feed entry that fills its display state from an IdentifiedItem. update copies plain
 * fields, builds a ColorScheme from the item's theme, parses the title, subtitle, actors,
 * attachments and actions JSON strings with shared readers, then colors the title and subtitle
 * with that scheme and takes link data from the first actor. Callers read the results through the
 * text getters, getFirstActor and the public fields; the cache key and version come from getKey
 * and getVersion.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.data.model.appnotification.Action;
import com.garlemex.core.data.model.appnotification.StringWithRanges;
import com.fasterxml.jackson.databind.ObjectReader;

import deezer.android.app.DZMidlet;

import java.io.IOException;
import java.util.List;

public final class FeedItem implements VersionedCacheItem {

    @Nullable
    public List<AttachmentBlock> blocks;
    @Nullable
    public List<Action> actions;
    @Nullable
    public String label;
    @Nullable
    public ColorScheme colors;

    public boolean expandable;
    public boolean highlighted;
    @Nullable
    public String contentId;
    @Nullable
    private String linkUrl;
    @Nullable
    private String linkTarget;
    @Nullable
    private StringWithRanges title;
    @Nullable
    private StringWithRanges subtitle;
    @Nullable
    private List<DeepLinkTarget> actors;
    @Nullable
    private String subject;
    private long duration;
    private boolean featured;
    @Nullable
    private IdentifiedItem source;

    private CharSequence durationText = null;
    /**
     * Cache key, separate from contentId; only setKey fills it.
     */
    private String sourceId;

    public FeedItem(final String contentId) {
        this.contentId = contentId;
    }

    @Override
    public final String getKey() {
        return this.sourceId;
    }

    @Override
    public final void setKey(final String key) {
        this.sourceId = key;
    }

    public final boolean update(@NonNull final IdentifiedItem feedData) {
        // Locked on this so two updates cannot interleave their field writes.
        synchronized (this) {
            // Nothing to do when the same data was already applied
            if (this.source == feedData || feedData.equals(this.source)) {
                return false;
            }
            // Keep the feed dataBody for further usage
            this.source = feedData;

            final ObjectReader mapperStringWithRange = ObjectMapperHolder.getStringWithRangesReader();
            final ObjectReader mapperItems = ObjectMapperHolder.getItemListReader();
            final ObjectReader mapperActions = ObjectMapperHolder.getActionListReader();
            final ObjectReader mapperEntities = ObjectMapperHolder.getEntityListReader();

            this.contentId = feedData.getId2();
            this.subject = feedData.getType();
            // Nullable Boolean and Long values become false and 0 when missing, for example a null
            // getDate gives timestamp 0.
            this.featured = feedData.isDismissed() != null ? feedData.isDismissed() : false;
            this.expandable = feedData.isRead() != null ? feedData.isRead() : false;
            this.highlighted = feedData.isPinned() != null ? feedData.isPinned() : false;
            this.duration = feedData.getDate() != null ? feedData.getDate() : 0l;

            this.label = feedData.getUrl();
            // Colors must exist before the title and subtitle spans are built at the end of this
            // method.
            this.colors = new ColorScheme(feedData.getTheme());
            // Each JSON string is parsed in its own try block, so one malformed value only logs a
            // warning and leaves that field with its previous value, as does a null string.
            try {
                final String rawTitle = feedData.getTitle();
                if (rawTitle != null) {
                    this.title = mapperStringWithRange.readValue(rawTitle);
                }
            } catch (final IOException ex) {
                new StringBuilder().append("Exception parsing the title: e = ").append(ex.getMessage());

                DebugLog.warn();
            }

            try {
                final String rawSubtitle = feedData.getSubtitle();
                if (rawSubtitle != null) {
                    this.subtitle = mapperStringWithRange.readValue(rawSubtitle);
                }
            } catch (final IOException ex) {
                new StringBuilder().append("Exception parsing the subtitle: e = ").append(ex.getMessage());

                DebugLog.warn();
            }

            try {
                final String rawActors = feedData.getActors();
                if (rawActors != null) {
                    // Actors are read with the item-list reader and attachments with the
                    // entity-list reader, each from ObjectMapperHolder.
                    this.actors = mapperItems.readValue(rawActors);
                }
            } catch (final IOException ex) {
                new StringBuilder().append("Exception parsing the actors: e = ").append(ex.getMessage());

                DebugLog.warn();
            }

            try {
                final String rawAttachments = feedData.getAttachments();
                if (rawAttachments != null) {
                    this.blocks = mapperEntities.readValue(rawAttachments);
                }
            } catch (final IOException ex) {
                new StringBuilder().append("Exception parsing the attachments: e = ").append(ex.getMessage());

                DebugLog.warn();
            }

            try {
                final String rawActions = feedData.getActions();
                if (rawActions != null) {
                    this.actions = mapperActions.readValue(rawActions);
                }
            } catch (final IOException | NullPointerException ex) {
                new StringBuilder().append("Exception parsing the actions: e = ").append(ex.getMessage());
                DebugLog.warn();
            }

            if (this.title != null) {
                this.title.buildSpannable(this.colors);
            }
            if (this.subtitle != null) {
                this.subtitle.buildSpannable(this.colors);
            }
            // Link url and target come from the first actor's imageUrl and subtitle; with no
            // actors they keep their earlier values.
            final DeepLinkTarget firstActor = this.getFirstActor();
            if (firstActor != null) {
                this.linkUrl = firstActor.imageUrl;
                this.linkTarget = firstActor.subtitle;
            }
            return true;
        }
    }

    @Override
    public final int getVersion() {
        // Version depends only on the highlighted flag and is one of two fixed ints.
        return highlighted ? 2131755174 : 2131755224;
    }

    @Override
    public final long getTimestamp() {
        // Timestamp is the date copied in update.
        return this.duration;
    }

    public final CharSequence getDurationText() {
        // Built once and cached; a later update that changes the date does not clear it.
        if (this.durationText == null) {
            // Formats the stored date with RelativeTimeFormatter and prefixes "- ".
            this.durationText = String.format("- %s", new RelativeTimeFormatter(DZMidlet.instance.lifecycleWatcher).formatRelative(this.duration));
        }

        return this.durationText;
    }

    @Nullable
    public final DeepLinkTarget getFirstActor() {
        // Returns null when CommonUtils reports the list empty, otherwise the first entry.
        if (CommonUtils.isEmptyCollection(this.actors)) {
            return null;
        }
        return this.actors.get(0);
    }

    @Nullable
    public final CharSequence getTitleText() {
        // Null until update has parsed a title.
        CharSequence charSequence = null;
        if (this.title != null) {
            charSequence = this.title.getText();
        }
        return charSequence;
    }

    @Nullable
    public final CharSequence getSubtitleText() {
        CharSequence charSequence = null;
        if (this.subtitle != null) {
            charSequence = this.subtitle.getText();
        }
        return charSequence;
    }

}
