package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.CacheSavingException;

/** Special error handler for user link requests. */
public final class UserLinkErrorHandler implements ErrorHandler {
  /** The user dao. */
  private DataStore userCache;
  /** The user id. */
  @NonNull
  private final String userId;
  /** the current user or not. */
  private final boolean isCurrentUser;

  /**
   * Create a new {@link UserLinkErrorHandler}.
   *
   * @param userCache
   *        The user Cache.
   * @param userId
   *        The user ID.
   * @param isCurrentUser
   *        True if this is the current user.
   */
  public UserLinkErrorHandler(@NonNull final DataStore userCache,
                              @NonNull final String userId, final boolean isCurrentUser) {
    this.userCache = userCache;
    this.userId = userId;
    this.isCurrentUser = isCurrentUser;

  }

  /**
   * Only a LINK_ERROR whose value is ALREADY_LINK is absorbed. Every other error is rethrown
   * unchanged.
   */
  @Override
  public final void handle(@NonNull final ServerError error) {
    ServerError.ErrorType errorType = ServerError.ErrorType.LINK_ERROR;

    // Do not handle other server error type.
    if (error.getType() != errorType || !"ALREADY_LINK".equals(error.getValue())) {
      throw error;
    }

    // If the user is already linked, save a fake User, with the same ID of the user we are trying to
    // (un)follow and set is following in the model
    final User currentUserState = new User();
    currentUserState.userId = this.userId;
    // The following flag takes isCurrentUser, so the saved state depends on whose link the request
    // was for.
    currentUserState.isAFollowing = this.isCurrentUser;
    try {
      // A failed cache save is logged and swallowed, so the ALREADY_LINK error still counts as
      // handled.
      this.userCache.insertEntity(currentUserState, true);
    } catch (CacheSavingException e) {
      StringBuilder sb = new StringBuilder();
      sb.append("Failed to save user ").append(currentUserState);
      DebugLog.info();
    }
  }

}
