/*
 * Keeps a single process-wide logged-in user profile, which getOrCreate creates or replaces under
 * the class lock. The instance is also registered in the shared profile cache, so
 * UserProfile.getOrCreateProfile returns this same object for that id. It extends UserProfile with
 * account fields such as offer type, avatar and region, and adds a helper that queues cover image
 * downloads for in-app items.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import deezer.android.app.DZMidlet;

import java.util.List;

public final class UserLogged extends UserProfile {
    /**
     * Uses UserProfile's simple name, so log lines from this class carry the parent's name.
     */
    private static final String logTag = UserProfile.class.getSimpleName();
    private static UserLogged instance;

    private boolean isSynced;
    private boolean isLoaded;
    private boolean isPremiumChecked;
    private boolean isDirty;
    public boolean flag;
    /**
     * Starts at -1, so isPremium is false until an offer type is set.
     */
    public int offerType = -1;

    public String avatarUrl;
    public String displayName;
    public String region;
    public String name;
    public String gender;
    public List<InAppItem> pendingCovers;

    private UserLogged(String userId) {
        super(userId);
        isSynced = false;
        isLoaded = false;
        isPremiumChecked = false;
        isDirty = false;
    }

    public static void clearInstance() {
        synchronized (UserLogged.class) {
            if (instance != null) {
                instance = null;
            }
        }
    }

    @NonNull
    public static Licence getPrefs() {
        return SessionManager2.getNetworkStatus();
    }

    public static void uploadInAppCovers(List<InAppItem> data) {
        ImageBatch imageBatch = new ImageBatch("inappCovers");
        for (InAppItem offer : data) {
            if (!TextUtils.isEmpty(offer.price)) {
                // Items with a null or empty price are skipped. The price string goes into a 340
                // by 340 cover URL, keyed by inApp/<id>/mediumCover.
                imageBatch.add(CoverUrls.buildUrl(6, offer.price, 340, 340), String.format("inApp/%s/mediumCover", offer.id));
            }
        }
        // An empty list, or one with only priceless items, loads nothing.
        if (imageBatch.requests.size() > 0) {
            BaseApplication.getCacheComponent(DZMidlet.instance).getImageBatchLoader().load(imageBatch);
        }
    }

    @NonNull
    public static UserLogged getOrCreate(String userId) {
        boolean shouldCreateNewUserLogged = true;
        synchronized (UserLogged.class) {
            // A null id is logged with a stack trace and then rejected with
            // IllegalArgumentException below.
            if (userId != null) {
                if (instance != null) {
                    String existingId = instance.userId;
                    // An existing instance with a null id is logged and then replaced, just like
                    // one with a different id; only an equal id reuses it.
                    if (existingId == null) {
                        ErrorReporter.log(logTag + ": on shouldCreateNewUserLogged(" + userId + ") the userId was null for the existing UserLogged instance: [ " + instance.toString() + " ]");
                        ErrorReporter.log(android.util.Log.getStackTraceString(new Throwable()));
                    } else if (existingId.equals(userId)) {
                        shouldCreateNewUserLogged = false;
                    }
                }
                if (shouldCreateNewUserLogged) {
                    instance = new UserLogged(userId);
                    CacheRegistry.getInstance().getUserProfileModels().put(userId, instance);
                }
                return instance;
            }
            ErrorReporter.log(logTag + ": on getOrCreateUserLogged(final String userId) the userId was null");
            ErrorReporter.log(android.util.Log.getStackTraceString(new Throwable()));
            throw new IllegalArgumentException("You cannot create a UserLogged instance by passing a NULL userID as parameter");
        }
    }

    public final boolean isPremium() {
        // Compares the offer type with 3; the starting value of -1 and every other code are not
        // premium.
        return 3 == this.offerType;
    }

    public final boolean hasAvatar() {
        return !TextUtils.isEmpty(this.avatarUrl);
    }

    @Override
    public final boolean isFavorite() {
        return false;
    }

    @Override
    public final String getDescription() {
        // Overrides the base description, which is the display name, with the localized myprofile
        // string.
        return CurrentLanguageHolder.getString("myprofile");
    }
}
