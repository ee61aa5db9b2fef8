/*
 * Keeps an ordered list of callbacks and hands each one to a Notifier in turn, with every public
 * method synchronized on the registry. Notifications may nest, and notificationDepth counts the
 * active passes. While a pass is active, remove only sets a bit (removedMask for indexes 0 to 63,
 * extraMasks for each further block of 64), so list indexes stay stable. When the outermost pass
 * ends, the flagged entries are deleted; clone copies the list without them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds callbacks and notifies them; callbacks removed during a notification are only
 * dropped once all notifications have ended.
 */
public class CallbackRegistry<C, T, A> implements Cloneable {
    private List<C> callbacks = new ArrayList<>();
    private long removedMask = 0;
    private long[] extraMasks;
    /**
     * Above one when a callback triggers a nested notifyCallbacks.
     */
    private int notificationDepth;
    private final Notifier<C, T, A> notifier;

    public CallbackRegistry(Notifier<C, T, A> notifier) {
        this.notifier = notifier;
    }

    /**
     * Shallow clone that shares the notifier but gets a fresh list of only the unflagged
     * callbacks, with masks and depth reset.
     */
    @SuppressWarnings("unchecked")
    private CallbackRegistry<C, T, A> copyWithoutRemoved() {
        synchronized (this) {
            CallbackRegistry<C, T, A> destination = null;
            try {
                destination = (CallbackRegistry<C, T, A>) super.clone();
                destination.removedMask = 0;
                destination.extraMasks = null;
                destination.notificationDepth = 0;
                destination.callbacks = new ArrayList<>();
                final int numListeners = callbacks.size();
                for (int i = 0; i < numListeners; i++) {
                    if (!isMarkedRemoved(i)) {
                        destination.callbacks.add(callbacks.get(i));
                    }
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return destination;
        }
    }

    private void removeFlagged(int startIndex, long flags) {
        // There are bits associated with each callback that was removed. Any callback
        // associated with this index should be removed.
        for (int j = startIndex + Long.SIZE - 1, k = Long.SIZE - 1;
                j >= startIndex; j--, k--) {
            // Walks from the highest index down so each removal leaves lower flagged entries in
            // place; bit k stands for index startIndex + k.
            long bit = flags >>> k;
            if ((bit & 1) != 0) {
                callbacks.remove(j);
            }
        }
    }

    /**
     * Index j is skipped when bit j - startIndex of flags is set; flags of zero notifies the whole
     * range.
     */
    private void notifyRange(T sender, int arg, int startIndex, int endIndex, long flags) {
        for (int j = startIndex, k = 0; j < endIndex; j++, k++) {
            final long bit = flags >>> k;
            if ((bit & 1) == 0) {
                notifier.onNotify(callbacks.get(j), sender, arg);
            }
        }
    }

    /**
     * Recurses down to chunk -1 first, so indexes 0 to 63 are notified before each extra block in
     * ascending order. All masks and bounds are read before the first callback runs, so a removal
     * made during this pass affects only nested and later passes.
     */
    private void notifyChunks(T sender, int arg, A erasedArg, int maxChunk) {
        if (maxChunk < 0) {
            notifyRange(sender, arg, 0, Math.min(Long.SIZE, callbacks.size()), removedMask);
            return;
        }
        final long removedMask = this.extraMasks[maxChunk];
        final int startIndex = (maxChunk + 1) * Long.SIZE;
        final int endIndex = Math.min(callbacks.size(), startIndex + Long.SIZE);
        notifyChunks(sender, arg, erasedArg, maxChunk - 1);
        notifyRange(sender, arg, startIndex, endIndex, removedMask);
    }

    /**
     * Index 70, for example, maps to extraMasks[0] bit 6, since extraMasks[0] covers indexes 64 to
     * 127.
     */
    private boolean isMarkedRemoved(int index) {
        if (index < Long.SIZE) {
            if ((removedMask & (1l << index)) == 0) {
                return false;
            }
        } else {
            if (extraMasks == null) {
                return false;
            }
            final int maskIndex = index / Long.SIZE - 1;
            if (maskIndex >= extraMasks.length) {
                return false;
            } else if ((extraMasks[maskIndex] & (1l << (index % Long.SIZE))) == 0) {
                return false;
            }
        }

        return true;
    }

    public final void add(C callback) {
        synchronized (this) {
            if (callback == null) {
                throw new IllegalArgumentException("callback cannot be null");
            }
            // A present callback is added again only when its last copy is flagged, so the fresh
            // copy survives the deferred removal.
            final int index = callbacks.lastIndexOf(callback);
            if (index < 0 || isMarkedRemoved(index)) {
                callbacks.add(callback);
            }
        }
    }

    public final void notifyCallbacks(T sender, int arg) {
        synchronized (this) {
            notificationDepth++;
            // Bounds are fixed before any callback runs, so callbacks added during this pass are
            // first notified in the next one.
            final int callbacksSize = this.callbacks.size();
            final int maxChunk = extraMasks == null ? -1 : extraMasks.length - 1;
            notifyChunks(sender, arg, null, maxChunk);
            // Now notify the ones at the end not covered by the mask
            final int remainderStart = (maxChunk + 2) * Long.SIZE;
            notifyRange(sender, arg, remainderStart, callbacksSize, 0);
            notificationDepth--;

            if (notificationDepth == 0) {
                if (extraMasks != null) {
                    // Blocks are cleared from last to first, with removedMask last, so each
                    // deletion shifts only entries already handled.
                    for (int i = extraMasks.length - 1; i >= 0; i--) {
                        long removedBits = extraMasks[i];
                        if (removedBits != 0) {
                            removeFlagged((i + 1) * Long.SIZE, removedBits);
                            extraMasks[i] = 0;
                        }
                    }
                }
                if (removedMask != 0) {
                    removeFlagged(0, removedMask);
                    removedMask = 0;
                }
            }
        }
    }

    public final void remove(C callback) {
        synchronized (this) {
            // Outside a notification the first matching entry goes at once; during one, the last
            // occurrence is only flagged until the outermost pass ends.
            if (notificationDepth == 0) {
                callbacks.remove(callback);
            } else {
                final int index = callbacks.lastIndexOf(callback);
                if (index >= 0) {
                    if (index < Long.SIZE) {
                        removedMask |= 1l << index;
                    } else {
                        final int maskIndex = index / Long.SIZE - 1;
                        if (extraMasks == null) {
                            // callbacks.size() / 64 slots always cover maskIndex: with 130
                            // callbacks, index 129 gives maskIndex 1 in an array of length 2.
                            extraMasks = new long[callbacks.size() / Long.SIZE];
                        } else if (extraMasks.length <= maskIndex) {
                            long[] newRemoved = new long[callbacks.size() / Long.SIZE];
                            System.arraycopy(extraMasks, 0, newRemoved, 0, extraMasks.length);
                            extraMasks = newRemoved;
                        }
                        extraMasks[maskIndex] |= 1l << (index % Long.SIZE);
                    }
                }
            }
        }
    }

    @Override
    public Object clone() {
        return copyWithoutRemoved();
    }

    /**
     * Notifies a single callback.
     *
     * @param <C> The callback type
     * @param <T> The sender type
     * @param <A> The type of an extra notification argument
     */
    public abstract static class Notifier<C, T, A> {
        /**
         * Called for each callback not flagged, with the sender and int given to notifyCallbacks.
         */
        public abstract void onNotify(C callback, T sender, int arg);
    }
}
