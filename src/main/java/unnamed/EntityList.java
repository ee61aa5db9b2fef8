/*
 * Holds TypedEntity values in a ListWrapper. The constructor is private, so fromArray is the way
 * to build one from an array.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class EntityList extends ListWrapper<TypedEntity> {

    private EntityList(List<TypedEntity> list) {
        super(list);
    }

    @NonNull
    public static EntityList fromArray(@NonNull TypedEntity[] array) {

        // Null entries are skipped.
        final List<TypedEntity> entities = new ArrayList<>(array.length);
        // The list was sized to the full array length, so any nulls leave spare capacity. An empty
        // array gives an empty list.
        for (TypedEntity entity : array) {
            if (entity != null) {
                entities.add(entity);
            }
        }
        return new EntityList(entities);
    }
}
