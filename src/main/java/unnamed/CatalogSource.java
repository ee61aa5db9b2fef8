package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Every method returns a non-null Deferred.
 */
public interface CatalogSource {

    @NonNull
    Deferred<Outcome> fetchAll();

    @NonNull
    Deferred<Outcome> fetchByIds(List<String> ids);

    @NonNull
    Deferred<ReonboardStep> fetchSummaries();
}
