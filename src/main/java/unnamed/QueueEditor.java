package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The local player's queue: its entries in play order and the index of the playing one. Edits
 * (QueueEditConfig) are applied here; the entry to play after an edit is kept as a pending play
 * request that the player hands to the jukebox service.
 */
public final class QueueEditor implements PlayerQueue<QueueItem> {

    private final List<QueueTrack> entries = new ArrayList<>();
    /** The play order before shuffling, to go back to when shuffle is switched off. */
    @Nullable
    private List<QueueTrack> unshuffled;
    private int currentIndex = -1;
    private final Random random = new Random();

    /** A play request waiting to be sent to the service: index, start offset and whether to start. */
    private int pendingIndex = -1;
    private int pendingOffset;
    private boolean pendingStart;
    private int pendingStreamType = 3;

    @Override
    public final synchronized int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public final synchronized int getSize() {
        return entries.size();
    }

    @Override
    public final synchronized boolean isAtEnd() {
        return currentIndex == entries.size() - 1;
    }

    @NonNull
    @Override
    public final synchronized List<QueueItem> getItems() {
        return new ArrayList<QueueItem>(entries);
    }

    /** The entries, in play order. */
    @NonNull
    public final synchronized ArrayList<QueueTrack> getEntries() {
        return new ArrayList<>(entries);
    }

    @Nullable
    public final synchronized QueueTrack get(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    /** Set from the service's reports of the entry it plays. */
    public final synchronized void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * Applies the edit and returns the index to play afterwards, or -1 when what plays stays.
     */
    public final synchronized int apply(@Nullable List<PlayableTrack> tracks, @Nullable AnalyticsConstants source,
                                        @NonNull QueueEditConfig config) {
        final List<QueueTrack> added = wrap(tracks, source);
        switch (config.type) {
            case QueueEditConfig.REPLACE: {
                int play = config.playPosition;
                if (config.shuffle) {
                    unshuffled = new ArrayList<>(added);
                    QueueTrack first = play >= 0 && play < added.size() ? added.remove(play) : null;
                    Collections.shuffle(added, random);
                    if (first != null) {
                        added.add(0, first);
                    }
                    play = 0;
                } else {
                    unshuffled = null;
                }
                entries.clear();
                entries.addAll(added);
                currentIndex = -1;
                return play >= 0 && play < entries.size() ? play : -1;
            }
            case QueueEditConfig.INSERT: {
                int at = insertionIndex(config.position);
                entries.addAll(at, added);
                if (unshuffled != null) {
                    unshuffled.addAll(added);
                }
                if (currentIndex >= at) {
                    currentIndex += added.size();
                }
                if (config.playPosition == -4) {
                    return added.isEmpty() ? -1 : at;
                }
                return config.playPosition >= 0 && config.playPosition < entries.size() ? config.playPosition : -1;
            }
            case QueueEditConfig.PLAY_AT:
                return config.position >= 0 && config.position < entries.size() ? config.position : -1;
            case QueueEditConfig.MOVE: {
                int from = config.position;
                int to = config.targetPosition;
                if (from < 0 || from >= entries.size() || to < 0 || to >= entries.size()) {
                    return -1;
                }
                QueueTrack moved = entries.remove(from);
                entries.add(to, moved);
                if (currentIndex == from) {
                    currentIndex = to;
                } else if (from < currentIndex && to >= currentIndex) {
                    currentIndex--;
                } else if (from > currentIndex && to <= currentIndex) {
                    currentIndex++;
                }
                return -1;
            }
            case QueueEditConfig.ADD_UNIQUE: {
                Set<String> queued = new HashSet<>();
                for (QueueTrack entry : entries) {
                    queued.add(entry.getId());
                }
                for (QueueTrack entry : added) {
                    if (queued.add(entry.getId())) {
                        entries.add(entry);
                        if (unshuffled != null) {
                            unshuffled.add(entry);
                        }
                    }
                }
                return config.playPosition >= 0 && config.playPosition < entries.size() ? config.playPosition : -1;
            }
            default:
                return -1;
        }
    }

    /** Replaces the queue with the given entries, as when a channel has loaded its tracks. */
    public final synchronized void replace(@NonNull List<QueueTrack> tracks) {
        entries.clear();
        entries.addAll(tracks);
        unshuffled = null;
        currentIndex = -1;
    }

    /** Removes the entries of the track; returns whether the playing entry was one of them. */
    public final synchronized boolean remove(@NonNull String trackId) {
        boolean removedCurrent = false;
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (trackId.equals(entries.get(i).getId())) {
                QueueTrack removed = entries.remove(i);
                if (unshuffled != null) {
                    unshuffled.remove(removed);
                }
                if (i == currentIndex) {
                    removedCurrent = true;
                    currentIndex = Math.min(i, entries.size() - 1);
                } else if (i < currentIndex) {
                    currentIndex--;
                }
            }
        }
        return removedCurrent;
    }

    public final synchronized void clear() {
        entries.clear();
        unshuffled = null;
        currentIndex = -1;
        pendingIndex = -1;
    }

    /**
     * Shuffles the entries after the playing one, or puts back the order they had before. The
     * playing entry stays the playing one.
     */
    public final synchronized void setShuffled(boolean shuffled) {
        QueueTrack playing = get(currentIndex);
        if (shuffled) {
            if (unshuffled == null) {
                unshuffled = new ArrayList<>(entries);
            }
            List<QueueTrack> rest = new ArrayList<>(entries);
            if (playing != null) {
                rest.remove(playing);
            }
            Collections.shuffle(rest, random);
            entries.clear();
            if (playing != null) {
                entries.add(playing);
            }
            entries.addAll(rest);
        } else if (unshuffled != null) {
            entries.clear();
            entries.addAll(unshuffled);
            unshuffled = null;
        }
        currentIndex = playing == null ? -1 : entries.indexOf(playing);
    }

    public final synchronized boolean isShuffled() {
        return unshuffled != null;
    }

    /** Keeps a request to play the entry at index, which the player sends with its next update. */
    public final synchronized void requestPlay(int index, int offsetMs, boolean start, int streamType) {
        pendingIndex = index;
        pendingOffset = offsetMs;
        pendingStart = start;
        pendingStreamType = streamType;
    }

    /**
     * Puts the queue, and the pending play request if there is one, into a load message for the
     * service (what 100) and drops the request.
     */
    public final synchronized void fillLoadMessage(@NonNull android.os.Bundle bundle) {
        bundle.putParcelableArrayList("tracks", new ArrayList<android.os.Parcelable>(entries));
        bundle.putInt("current_index", currentIndex);
        bundle.putInt("position", pendingIndex >= 0 ? pendingIndex : -2);
        bundle.putInt("offset", pendingIndex >= 0 ? pendingOffset : 0);
        bundle.putBoolean("start_instantly", pendingIndex >= 0 && pendingStart);
        bundle.putInt("stream_type", pendingStreamType);
        pendingIndex = -1;
    }

    public final synchronized boolean hasPendingPlay() {
        return pendingIndex >= 0;
    }

    private int insertionIndex(int position) {
        if (position == -1 || position > entries.size()) {
            return entries.size();
        }
        if (position == -2) {
            return currentIndex + 1;
        }
        return Math.max(0, position);
    }

    @NonNull
    private static List<QueueTrack> wrap(@Nullable List<PlayableTrack> tracks, @Nullable AnalyticsConstants source) {
        final List<QueueTrack> wrapped = new ArrayList<>();
        if (tracks != null) {
            for (PlayableTrack track : tracks) {
                if (track != null) {
                    wrapped.add(QueueTrack.of(track, source == null ? AnalyticsConstants.DEFAULT : source));
                }
            }
        }
        return wrapped;
    }
}
