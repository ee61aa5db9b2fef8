package unnamed;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Entity cache dao that also stores a link target id for each entry.
 */
public class LinkCacheDao extends EntityCacheDao {

    public LinkCacheDao(CacheDatabase databaseFactory, String entityName) {
        super(databaseFactory, entityName);
    }

    /**
     * Writes the base columns first, then the link target id. The method is final so the link
     * column cannot be dropped by a subclass.
     */
    @Override
    final void fillValues(ContentValues values, EntityCacheEntry entity, boolean create) {
        super.fillValues(values, entity, create);
        values.put(LinkCacheColumns.linkTargetId.name, entity.linkTargetId);
    }

    @NonNull
    @Override
    public final List<Column> getColumns() {
        // This relies on the parent building a new list on every call, so appending leaves the
        // parent's own result unchanged.
        final List<Column> columns = super.getColumns();
        columns.add(LinkCacheColumns.linkTargetId);
        return columns;
    }

    public interface LinkCacheColumns {
        /**
         * The id of the link target
         */
        Column linkTargetId = new Column("LINK_TARGET_ID", "TEXT");
    }
}
