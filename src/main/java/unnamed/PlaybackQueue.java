/*
 * Keeps the cast player's local queue: a single-selection list of items, a mode read by next and
 * previous, and the context (page type and analytics key) the queue was started from. applyContext
 * derives the context, player type and flow flag from an analytics context. toJson writes those
 * values and the item ids into the shared json object, and restoreFromJson reads a context back
 * from item data. Item access is guarded by the instance lock. queueMode, playerType, playingFlow
 * and json are plain fields that other classes in the package also write.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsConstants.AnalyticsCategory;
import unnamed.AnalyticsConstants.AnalyticsField;
import unnamed.AnalyticsConstants.AnalyticsKey;
import unnamed.AnalyticsEvent.AnalyticsEventBuilder;

class PlaybackQueue implements PlayerQueue<QueueItem> {
    static final String TAG = PlaybackQueue.class.getSimpleName();

    int queueMode;
    String playerType;
    boolean playingFlow;
    @NonNull
    JSONObject json = new JSONObject();

    private final int maxItems;
    @NonNull
    final Set<String> uniqueIds = new HashSet<>();
    @NonNull
    final QueueContext state;
    @NonNull
    private final SingleSelection<QueueItem> queue = new SingleSelection<>();

    PlaybackQueue(int maxItems, @NonNull CastSessionInfo session) {
        this.maxItems = maxItems;
        this.state = new QueueContext(session);
    }

    @Nullable
    private QueueItem getItemAt(int offset, int defaultIndex) {
        synchronized (this) {
            // With nothing selected, the index is negative and both next and previous return null.
            int index = getCurrentIndex();
            if (index >= 0) {
                // mode 2 keeps the current item, mode 1 wraps around to defaultIndex
                if (queueMode == 2) {
                    return getCurrentItem();
                } else {
                    // With 5 items and index 4, next gives 5, which is out of bounds: mode 1
                    // returns item 0 and other modes return null. Previous from index 0 gives -1,
                    // and mode 1 returns the last index, 4.
                    index = index + offset;

                    List<QueueItem> items = getQueue();
                    if (ListUtils.isIndexInBounds(items, index)) {
                        return items.get(index);
                    } else if (queueMode == 1) {
                        return items.get(defaultIndex);
                    }
                }
            }
            return null;
        }
    }

    @NonNull
    final List<QueueItem> getQueue() {
        synchronized (this) {
            // This returns the live list, so the lock covers only reading the reference.
            return queue.items;
        }
    }

    @NonNull
    final JSONObject toJson(@NonNull CastSessionInfo session) {
        JSONObject json = this.json;
        try {
            json.put("playerType", playerType);
            json.put("playingFlow", playingFlow);
            // hq is true only when onboardingType is above 2.
            json.put("hq", session.onboardingType > 2);
            json.put("queueMaxItems", maxItems);
            JSONArray jsonArray = new JSONArray();
            for (PlayableTrack item : getQueue()) {
                jsonArray.put(item.getId());
            }
            // Ids are written in queue order.
            json.put("queueUnshuffledIds", jsonArray);
        } catch (JSONException e) {
            // On failure, the partly filled object is still returned.
            DebugLog.logException(e);
        }
        return json;
    }

    final void applyContext(@NonNull AnalyticsConstants context, @NonNull CastSessionInfo session) {
        ContextType contextType;
        if (context == null) {
            String tag = QueueContext.TAG;
            DebugLog.debug();
            contextType = QueueContext.DEFAULT_CONTEXT_TYPE;
        } else {
            AnalyticsKey sourceType = context.getSourceType();
            if (sourceType != null) {
                contextType = QueueContext.CONTEXT_TYPES_BY_SOURCE.get(sourceType);
                if (contextType == null) {
                    contextType = QueueContext.DEFAULT_CONTEXT_TYPE;
                }
            } else {
                AnalyticsCategory pageType = context.getCategory();
                contextType = QueueContext.CONTEXT_TYPES_BY_PAGE.get(pageType);
                if (contextType == null) {
                    contextType = QueueContext.DEFAULT_CONTEXT_TYPE;
                }
            }
        }
        state.currentPage = contextType;
        DisplayItem item = context.getDisplayItem();
        // The source id is the display item's id when one is present, otherwise the context's
        // source id. The kind always uses the context's source id.
        state.contextKey = new AnalyticsEventBuilder(AnalyticsCategory.chromecast, session.getUserId())
                .withKind(
                        state.currentPage.sourceKind,
                        context.getSourceId()
                )
                .withSource(
                        state.currentPage.sourceType,
                        item != null ? item.id : context.getSourceId()
                ).build();
        playingFlow = state.currentPage == ContextType.user;
        // Any field other than on-demand, including null, gives "RADIO".
        playerType = AnalyticsField.on_demand.equals(context.getField()) ? "MOD" : "RADIO";
    }

    final void setItems(@Nullable List<? extends QueueItem> items) {
        synchronized (this) {
            // null is stored as an empty list.
            queue.setItems(items == null ? Collections.emptyList() : items);
        }
    }

    final void restoreFromJson(@Nullable JSONObject json, @NonNull CastSessionInfo session) {
        if (json != null) {
            try {
                JSONObject context = json.getJSONObject("context");
                String type = context.getString("type");
                String id = context.getString("id");
                // valueOf throws IllegalArgumentException for an unknown name, which the second
                // catch logs, and the state is left unchanged. If the builder then fails,
                // currentPage is already updated but contextKey is not.
                state.currentPage = ContextType.valueOf(type);
                AnalyticsEventBuilder builder = new AnalyticsEventBuilder(AnalyticsCategory.chromecast,
                        session.getUserId());
                builder.field = state.currentPage.sourceKind;
                state.contextKey = builder.withSource(state.currentPage.sourceType, id).build();
            } catch (NullPointerException | JSONException e) {
                String tag = QueueContext.TAG;
                DebugLog.logException(e);
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }
    }

    public final int getCurrentIndex() {
        synchronized (this) {
            return queue.getSelectedIndex();
        }
    }

    public final void setCurrentIndex(int i) {
        synchronized (this) {
            // An index that selectIndex rejects clears the selection instead of keeping the old
            // one.
            if (!queue.selectIndex(i)) {
                queue.select(null);
            }
        }
    }

    @Nullable
    public final QueueItem getPreviousItem() {
        return getItemAt(-1, getLastIndex());
    }

    @Nullable
    public final QueueItem getCurrentItem() {
        return queue.selected;
    }

    @Nullable
    public final QueueItem getNextItem() {
        return getItemAt(1, 0);
    }

    @Override
    public final int getSize() {
        return getQueue().size();
    }

    @Override
    public final boolean isAtEnd() {
        return getCurrentIndex() == getLastIndex();
    }

    @NonNull
    @Override
    public final List<QueueItem> getItems() {
        return Collections.unmodifiableList(getQueue());
    }

    private int getLastIndex() {
        List<QueueItem> queue = getQueue();
        // An empty queue gives -1, and with nothing selected getItemAt returns null before this
        // value is used.
        return queue.isEmpty() ? -1 : queue.size() - 1;
    }
}
