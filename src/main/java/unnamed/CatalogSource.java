/*
 * Declares asynchronous catalog fetches: every outcome, outcomes for a list of ids, and summaries
 * delivered as a ReonboardStep.
 */
package unnamed;

import io.reactivex.Single;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Every method returns a non-null Single.
 */
public interface CatalogSource {

    @NonNull
    Single<Outcome> fetchAll();

    @NonNull
    Single<Outcome> fetchByIds(List<String> ids);

    @NonNull
    Single<ReonboardStep> fetchSummaries();
}
