/*
 * Ends SQLite transactions for a per-thread chain of TransactionTables, each linked to its
 * enclosing one. Ending a transaction restores the parent as current and ends the transaction on
 * the database. If tables changed, it then merges them into the parent or, at the outermost level,
 * publishes the set on the invalidation subject.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.support.annotation.NonNull;

import io.reactivex.subjects.PublishSubject;

import java.util.LinkedHashSet;
import java.util.Set;

final class TransactionTracker implements TransactionCallbacks {

    public TransactionTracker(@NonNull Logger logger, @NonNull PublishSubject<Set<String>> invalidationSubject) {
        mLogger = logger;
        mInvalidationSubject = invalidationSubject;
    }

    @NonNull
    private final Logger mLogger;

    @NonNull
    private PublishSubject<Set<String>> mInvalidationSubject;

    /**
     * Holds the innermost open transaction for the calling thread; null means none is open, and
     * onTransactionEnd then throws.
     */
    final ThreadLocal<TransactionTables> transactionTables = new ThreadLocal<>();

    @Override
    public final void onTransactionEnd(SQLiteDatabase db) {
        final TransactionTables tx = transactionTables.get();
        if (tx == null) {
            throw new IllegalStateException("Not in transaction");
        }

        final TransactionTables parentTx = tx.parent;
        // The parent becomes current before endTransaction, so it is restored even if that call
        // throws.
        this.transactionTables.set(parentTx);
        db.endTransaction();
        if (tx.tableChanged) {
            if (parentTx != null) {
                // The parent emits the merged tables only if its own tableChanged is set when it
                // ends.
                parentTx.addAll(tx);
            } else {
                mLogger.logDebug("Sending table changed event by closing the transaction for " + tx.toString());
                mInvalidationSubject.onNext(tx);
            }
        }
    }

    @Override
    public final void onTransactionSuccess(SQLiteDatabase db) {
        db.setTransactionSuccessful();
    }

    /**
     * Tables touched by a transaction, linked to the enclosing transaction.
     * */
    static final class TransactionTables extends LinkedHashSet<String> implements SQLiteTransactionListener {
        final TransactionTables parent;

        boolean tableChanged;

        public TransactionTables(TransactionTables parent) {
            this.parent = parent;
        }

        @Override
        public final void onBegin() {
        }

        @Override
        public final void onCommit() {
            // Set on commit; a rollback leaves it false, so nothing is merged or published.
            tableChanged = true;
        }

        @Override
        public final void onRollback() {
        }
    }
}
