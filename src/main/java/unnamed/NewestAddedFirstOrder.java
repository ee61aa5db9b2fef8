/*
 * Applies the user-albums DAO's static ordering to a select query, so the newest-added albums come
 * first.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class NewestAddedFirstOrder implements QueryModifier {
    final AlbumsForUserDao dao;
    public NewestAddedFirstOrder(AlbumsForUserDao dao) {
        this.dao = dao;
    }
    @NonNull
    @Override
    public final SelectQuery apply(@NonNull SelectQuery query) {
        // Replaces any earlier ordering with newest-added first.
        return query.orderBy(AlbumsForUserDao.orderBy);
    }
}
