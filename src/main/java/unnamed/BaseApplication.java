/*
 * Builds the dependency-injection components when the application starts and exposes them through
 * static lookups from any Context. onCreate builds the core component first, then the player, user
 * and feed components from it, so each static getter returns null until onCreate has run. The
 * getters cast the application context, so the running application must be a BaseApplication.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import dagger.internal.Preconditions;

public abstract class BaseApplication extends Application {

    /**
     * Volatile so that components assigned in onCreate are visible to reads from other threads.
     */
    public volatile CoreComponent applicationComponent;
    public volatile PlayerComponent sessionComponent;
    public volatile UserComponent userComponent;
    public volatile FeedComponent cacheComponent;

    @NonNull
    public static <T extends BaseApplication> T getApp(
            @NonNull Context context) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the result is
        // assigned, not here.
        return (T) context.getApplicationContext();
    }

    @NonNull
    public static CoreComponent getApplicationComponent(
            @NonNull Context context) {
        return ((BaseApplication) context.getApplicationContext()).applicationComponent;
    }

    @NonNull
    public static CarrierInfo getSettings(
            @NonNull Context context) {
        // This goes through the core component, so it depends on onCreate having run.
        return getApplicationComponent(context)
                .getCarrierInfo();
    }

    @NonNull
    public static PlayerComponent getSessionComponent(
            @NonNull Context context) {
        return ((BaseApplication) context.getApplicationContext()).sessionComponent;
    }

    @NonNull
    public static UserComponent getUserComponent(
            @NonNull Context context) {
        return ((BaseApplication) context.getApplicationContext()).userComponent;
    }

    @NonNull
    public static FeedComponent getCacheComponent(
            @NonNull Context context) {
        return ((BaseApplication) context.getApplicationContext()).cacheComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The core component must exist before the three child builders run, because checkNotNull
        // throws if it is null.
        ApplicationComponent.Builder applicationComponentBuilder = ApplicationComponent.builder();
        applicationComponentBuilder.appModule = Preconditions.checkNotNull(new AppModule(this));
        this.applicationComponent = applicationComponentBuilder.build();
        PlayerComponentImpl.Builder sessionComponentBuilder = PlayerComponentImpl.builder();
        sessionComponentBuilder.appComponent = Preconditions.checkNotNull(applicationComponent);
        this.sessionComponent = sessionComponentBuilder.build();
        UserComponentImpl.Builder userComponentBuilder = UserComponentImpl.builder();
        userComponentBuilder.appComponent = Preconditions.checkNotNull(applicationComponent);
        this.userComponent = userComponentBuilder.build();
        FeedComponentImpl.Builder cacheComponentBuilder = FeedComponentImpl.builder();
        cacheComponentBuilder.appComponent = Preconditions.checkNotNull(applicationComponent);
        cacheComponentBuilder.feedModule = Preconditions.checkNotNull(new FeedModule());
        this.cacheComponent = cacheComponentBuilder.build();
    }
}
