package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.ParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a stored JSON entry (an {@link Outcome} of the jsons table, e.g. the recently played
 * list) as a list of timestamped typed entities. A missing entry or JSON null gives an empty list.
 */
public final class ItemListConverter implements SimpleConverter<Outcome, List<TimestampedEntry<TypedEntity>>> {
    @NonNull
    private final ObjectMapperProvider mapperProvider;

    public ItemListConverter(@NonNull ObjectMapperProvider mapperProvider) {
        this.mapperProvider = mapperProvider;
    }

    @Override
    public final List<TimestampedEntry<TypedEntity>> convert(Outcome outcome) {
        if (outcome == null || outcome.getLabel() == null) {
            return NonNullItemList.of(new ArrayList<TimestampedEntry<TypedEntity>>());
        }
        try {
            final NonNullItemList items = mapperProvider.getObjectMapper().readValue(outcome.getLabel(), NonNullItemList.class);
            return items != null ? items : NonNullItemList.of(new ArrayList<TimestampedEntry<TypedEntity>>());
        } catch (IOException e) {
            throw new ParseException(e);
        }
    }
}
