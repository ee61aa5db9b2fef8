/*
 * Runs a content page that reads its start arguments from the launching intent and, on start,
 * turns them into tasks on a TaskQueue. setupContent builds the ContentController once and queues
 * tasks tagged by the requested action. The fragment stays on the event bus from onStart to
 * onStop. A track event of type 4 enqueues the "content_playing" tag, and stopping clears the
 * queue. Back presses first collapse an open, unlocked media panel in the visible child page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ContentFragment extends BaseFragment implements ItemCallbacks, ContentController.Callback {

    /**
     * Start arguments from parseArguments, fixed at construction. setupContent reads their action,
     * track index and media id to choose which tasks to queue.
     */
    @NonNull
    private final ContentArgs args;

    private final TaskQueue taskQueue = new TaskQueue();
    /**
     * Built on the first setupContent call and kept after that, so later starts reuse the same
     * controller instead of building another.
     */
    ContentController mediaController;
    /**
     * Created in the constructor with the given item, which may be null, as its currentData.
     */
    @NonNull
    final AnimatedIconState contentLoader;

    protected ContentFragment(@NonNull ContentArgs contentArgs, @Nullable DisplayItem contentItem) {
        args = contentArgs;
        contentLoader = new AnimatedIconState();
        contentLoader.currentData = contentItem;
    }

    /**
     * Reads the three start extras and then strips them from the intent, so a second call on the
     * same intent gets a null action, a null media id and index -1. Example: extras start_index 3
     * and action "autoplay" give ContentArgs("autoplay", null, 3).
     */
    public static ContentArgs parseArguments(@NonNull Intent intent) {
        String mediaId = intent.getStringExtra("start_id");
        int trackIndex = intent.getIntExtra("start_index", -1);
        String playerAction = intent.getStringExtra("action");
        intent.removeExtra("start_id");
        intent.removeExtra("start_index");
        intent.removeExtra("action");
        return new ContentArgs(playerAction, mediaId, trackIndex);
    }

    @Override
    public final void openAtIndex(int itemId) {
        Navigator.open(this.activity, itemId, this);
    }

    public final void registerClickListener(ClickListener listener) {
        Navigator.register(this.activity, listener);
    }

    final void enqueueTask(@NonNull String taskTag) {
        this.taskQueue.enqueue(taskTag);
    }

    /**
     * Hook with an empty body. The "content_loaded" task calls it with the start media id and
     * track index, where -1 means no index was given.
     */
    void onContentChanged(@Nullable String powerList, @IntRange(from = -1L) int currentTrackIndex) {
    }

    @CallSuper
    protected void onPrepare() {
    }

    @Override
    public boolean handleBackPressed() {
        // Consumes back only when the visible child is a MediaFragment whose panel is visible and
        // not locked; that panel is collapsed and true is returned. Every other case returns
        // false, so the caller handles back.
        Fragment page = getCurrentFragment();
        if ((page instanceof MediaFragment)) {
            MediaFragment f = (MediaFragment) page;
            if ((f.panel.getVisibility() == View.VISIBLE) && (!f.locked)) {
                f.collapse();
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /** The child page shown now, or null when none is. */
    @Nullable
    final Fragment getCurrentFragment() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    public final boolean hasPendingWork() {
        return false;
    }

    @Nullable
    public final ActionLink getNavigation() {
        return null;
    }

    /**
     * Creates the {@link ContentController} if needed and queues the tasks requested by the start arguments.
     */
    @CallSuper
    protected void setupContent() {
        // The host activity must be an OnboardingHost. It supplies the playback target for the
        // controller and for the lyrics page.
        OnboardingHost host = (OnboardingHost) this.activity;
        assert host != null;
        if (this.mediaController == null) {
            this.mediaController = new ContentController(LiveStreamProviders.from(this.activity), this, host.getPlaybackTarget(), new GlobalConfigProvider(), this.activity.getApplicationContext());
        }
        if ("showLyrics".equals(this.args.action)) {
            // The isRegistered check matters because EventBus throws when the same subscriber
            // registers twice, and onStart registers as well.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            this.taskQueue.add(new ContentTask("content_playing") {
                @Override
                void run() {
                    // The lyrics page of the playing track opens over this page; back leaves it.
                    getFragmentManager().beginTransaction().add(getId(), PlayerFragment.newLyricsPage(host))
                            .addToBackStack(null).commit();
                }
            });
        }
        // Example: a null action, start_index 2 and no media id still queue the task, because 2 >=
        // 0. A null action, index -1 and a null or empty media id queue nothing.
        if (("autoplay".equals(this.args.action)) || ("showLyrics".equals(this.args.action)) || (this.args.trackIndex >= 0) || (!TextUtils.isEmpty(this.args.mediaId))) {
            this.taskQueue.add(new ContentTask("content_loaded") {
                @Override
                void run() {
                    onContentChanged(args.mediaId, args.trackIndex);
                }
            });
        }
        if ("download".equals(this.args.action)) this.taskQueue.add(new ContentTask("content_loaded") {
            @Override
            void run() {
            }
        });
    }

    /** The content is set up at the first start, once the host activity is attached. */
    @Override
    protected void onStartFragment() {
        super.onStartFragment();
        setupContent();
    }

    void onReloadRequested() {
    }

    abstract DisplayItem getContentItem();

    /**
     * Observer for {@link PlayerTrackEvent}; event type 4 enqueues the "content_playing" task.
     *
     * @param paramPlaybackEvent the event received, containing an event type integer
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerTrackEvent paramPlaybackEvent) {
        // Only type 4 gets past the switch; every other type returns at default.
        switch (paramPlaybackEvent.type) {
            default:
                return;
            case 4:
        }
        enqueueTask("content_playing");
    }

    protected final Drawable getPlaceholder() {
        return ContextCompat.getDrawable(this.activity, 2131558412);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips registering when setupContent has already registered for "showLyrics", since a
        // double registration would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    @CallSuper
    public void onStop() {
        super.onStop();
        // Stopping unregisters from the bus and clears the task queue together, so no event can
        // enqueue work while stopped.
        EventBus.getDefault().unregister(this);
        this.taskQueue.clear();
    }

    /**
     * An inner, non-static class, so run can reach the enclosing fragment's args, methods and
     * fragment manager.
     */
    abstract class ContentTask {

        /**
         * Tag given at construction, such as "content_playing" or "content_loaded", matching the
         * names passed to enqueueTask.
         */
        private final String inProgressStringId;

        public ContentTask(String inProgressString) {
            this.inProgressStringId = inProgressString;
        }

        public final String getInProgressStringId() {
            return inProgressStringId;
        }

        abstract void run();
    }
}
