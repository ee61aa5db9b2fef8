package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Success must be marked before the end callback, or ending rolls the transaction back.
 */
public interface TransactionCallbacks {

    /**
     * Called at the end of a transaction, whether it is successful or not.
     * @param db the database upon which the transaction was applied
     */
    void onTransactionEnd(SQLiteDatabase db);

    /**
     * Marks the current transaction as successful.
     * @param db the database upon which the transaction was applied
     */
    void onTransactionSuccess(SQLiteDatabase db);

}
