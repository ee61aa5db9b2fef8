package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the session's events ({@link SessionEvent}) over the live messaging connection at the
 * source URL. start() opens the sink and sends the provider's start events, stop() sends its stop
 * events and closes it; in between, dispatch() sends single events. Start and stop events go out
 * in order on the sink's executor. Built from a {@link Builder}'s sink.
 */
public final class EventDispatcher {
    @NonNull
    public final Sink sink;
    @NonNull
    private final EventSourceProvider sourceProvider;
    @NonNull
    final EventBus eventBus;
    /** The id the events are sent under; "" until a session starts. */
    @NonNull
    public String sessionId = "";
    @Nullable
    private String source;

    public EventDispatcher(@NonNull Sink sink, @NonNull EventSourceProvider sourceProvider, @NonNull EventBus eventBus) {
        this.sink = sink;
        this.sourceProvider = sourceProvider;
        this.eventBus = eventBus;
        sink.updateContext(buildContext());
    }

    /** The URL of the live messaging connection. */
    public final void setSource(@Nullable String source) {
        this.source = source;
    }

    /** Opens the sink (again if it was open) and sends the start events. */
    public final void start() {
        final String url = source;
        sink.executor.execute(new Runnable() {
            @Override
            public void run() {
                sink.url = url;
                sink.policy.open = url != null;
                sendAll(sourceProvider.getStartEvents());
            }
        });
    }

    /** Sends the stop events, then closes the sink. Does nothing when it is not open. */
    public final void stop() {
        sink.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (sink.policy.open) {
                    sendAll(sourceProvider.getStopEvents());
                    sink.policy.open = false;
                }
            }
        });
    }

    /** @return whether the event went out */
    public final boolean dispatch(@NonNull SessionEvent event) {
        return sink.send(event);
    }

    /** The context sent along with each event: the session id. */
    @NonNull
    public final JSONObject buildContext() {
        JSONObject context = new JSONObject();
        try {
            context.put("session_id", sessionId);
        } catch (JSONException e) {
            DebugLog.error();
        }
        return context;
    }

    private void sendAll(@NonNull List<SessionEvent> events) {
        for (SessionEvent event : events) {
            sink.send(event);
        }
    }

    /** Whether events may be sent now: only while the dispatcher is started on a source. */
    public static final class Policy {
        volatile boolean open;

        public final boolean allowed() {
            return open;
        }
    }

    /**
     * Where the events go: the live messaging client, at the dispatcher's source URL, with the
     * current context.
     */
    public static final class Sink {
        @NonNull
        public final Policy policy = new Policy();
        @NonNull
        final Executor executor;
        @Nullable
        volatile String url;
        @Nullable
        private volatile JSONObject context;

        Sink(@NonNull Executor executor) {
            this.executor = executor;
        }

        public final void updateContext(@NonNull JSONObject context) {
            this.context = context;
        }

        final boolean send(@NonNull SessionEvent event) {
            if (!policy.allowed()) {
                return false;
            }
            String message = event.toJson(context).toString();
            new StringBuilder("Session event to ").append(url).append(": ").append(message);
            DebugLog.debug();
            return AppGlobals.getAppState().liveClient.sendRaw(message);
        }
    }

    public static final class Builder {
        /** Runs the start and stop sends; a {@link SerialExecutor} keeps their order. */
        public Executor executor;

        @NonNull
        public final Sink build() {
            return new Sink(executor);
        }
    }

    /** Runs its tasks one after the other, in order, on the given executor. */
    public static final class SerialExecutor implements Executor {
        @NonNull
        private final Executor delegate;
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        @Nullable
        private Runnable active;

        public SerialExecutor(@NonNull Executor delegate) {
            this.delegate = delegate;
        }

        @Override
        public final synchronized void execute(@NonNull final Runnable task) {
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                delegate.execute(active);
            }
        }
    }
}
