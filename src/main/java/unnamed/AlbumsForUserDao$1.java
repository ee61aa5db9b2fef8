package unnamed;

import android.support.annotation.NonNull;

public final class AlbumsForUserDao$1 implements QueryModifier {
    final AlbumsForUserDao dao;
    public AlbumsForUserDao$1(AlbumsForUserDao dao) {
        this.dao = dao;
    }
    @NonNull
    @Override
    public final SelectQuery apply(@NonNull SelectQuery query) {
        // Replaces any earlier ordering with newest-added first.
        return query.orderBy(AlbumsForUserDao.orderBy);
    }
}
