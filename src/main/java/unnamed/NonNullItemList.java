package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class NonNullItemList extends ListWrapper<TimestampedItem2<TypedEntity>> {

    /**
     * Private, so every instance goes through of and holds no nulls.
     */
    private NonNullItemList(List<TimestampedItem2<TypedEntity>> list) {
        super(list);
    }

    @NonNull
    public static NonNullItemList of(@NonNull List<TimestampedItem2<TypedEntity>> list) {
        List<TimestampedItem2<TypedEntity>> nonNullItems = new ArrayList<>(list.size());
        for (TimestampedItem2<TypedEntity> item : list)
            if (item != null)
                nonNullItems.add(item);
        return new NonNullItemList(nonNullItems);
    }
}
