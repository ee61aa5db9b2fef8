/*
 * Records a follow or unfollow of one user inside the ThreadedParser transaction. parseBody drops
 * the cache entries for the request key, moves the current user's following count up or down by
 * one and stores the target user's new follow flag. It then returns that user as re-read from the
 * DataStore. The response body is never read, and there is no cache key or cache load.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;

public final class FollowUserConverter extends ThreadedParser {
    @NonNull
    private DataStore store;
    @NonNull
    private String userId;
    /**
     * True for follow and false for unfollow; it sets both the count direction and isAFollowing.
     */
    private boolean follow;
    private CacheDatabase taskRunner;

    public FollowUserConverter(@NonNull final CacheDatabase runner, @NonNull final DataStore store,
                               @NonNull final String userId, final boolean follow) {
        super(runner);
        this.taskRunner = runner;
        this.store = store;
        this.follow = follow;
        this.userId = userId;
    }

    @NonNull
    @Override
    public final Object loadFromCache(final Object key, final long pThreshold) {
        // data loading from cache is not supported
        throw new UnsupportedOperationException("Cannot loadfromcache in a FollowUserConverter");
    }

    @Override
    public final String cacheKey(final String dstname) {
        return null;
    }

    @Override
    protected final void finish(final ParseContext dstname) {

    }

    @Nullable
    @Override
    protected final Object parseBody(final JsonParser parser, final ParseContext context) {
        this.taskRunner.invalidateByCacheKey(context.key);

        // the current user's following count moves with the follow state
        final User localFavourite = this.store.findById(this.taskRunner.getUserId());
        if(localFavourite != null) {
            // A null count stays null rather than starting at zero, though the user is still saved
            // below. Otherwise a count of 10 becomes 11 on follow or 9 on unfollow.
            if (localFavourite.nbFollowing != null) {
                if(follow) {
                    localFavourite.nbFollowing++;
                }
                else {
                    localFavourite.nbFollowing--;
                }
            }
            this.store.insertEntity(localFavourite, true);
        }

        // A fresh User carrying only the id and the follow flag is inserted; the method returns
        // the stored entity read back by id, not this object.
        final User user = new User();
        user.userId = this.userId;
        user.isAFollowing = follow;
        this.store.insertEntity(user, true);

        return this.store.findById(this.userId);
    }
}
