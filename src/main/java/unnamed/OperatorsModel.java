package unnamed;

import android.database.DataSetObservable;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The telco operators offering a login, shown on the login welcome screen, with the last
 * operator detection result. The welcome screen observes it and redraws on
 * {@link #notifyChanged()}.
 */
public final class OperatorsModel extends DataSetObservable {
    public final List<TelcoLoginData> operators = new ArrayList<>();
    @Nullable
    public OperatorResult result;
    public boolean hasResult;
    /** True while the operators are being loaded. */
    public boolean loading;
}
