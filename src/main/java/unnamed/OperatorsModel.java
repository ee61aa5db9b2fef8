package unnamed;

import android.database.DataSetObservable;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The telco operators offering a login, shown on the login welcome screen, with the last
 * operator detection result. The welcome screen observes it and redraws on
 * {@link #notifyChanged()}. The operators are replaced on the request thread while the screen reads
 * them on the main thread, so the list is read from a snapshot.
 */
public final class OperatorsModel extends DataSetObservable {
    public final List<TelcoLoginData> operators = new CopyOnWriteArrayList<>();
    @Nullable
    public OperatorResult result;
    public boolean hasResult;
    /** True while the operators are being loaded. */
    public boolean loading;
}
