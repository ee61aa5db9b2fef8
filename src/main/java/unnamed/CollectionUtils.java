/*
 * Null-tolerant helpers for collections and lists: size and emptiness checks that treat null as
 * empty, bounds-checked lookup, joining items into a string, filtering through an RxJava stream,
 * and merging two lists with duplicates removed.
 */
package unnamed;

import io.reactivex.Observable;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public final class CollectionUtils {

    @IntRange(from = 0)
    public static int size2(@Nullable final Collection input) {
        return input == null ? 0 : input.size();
    }

    /**
     * Returns element at specified position in collection or null if it doesn't present.
     */
    @Nullable
    public static <T> T getOrNull(@Nullable final List<T> list, final int pos) {
        if (isEmpty(list)) {
            return null;
        }
        // Any out-of-range index yields null instead of an exception, so a null result may also
        // mean the stored element itself is null.
        if (pos < 0 || pos >= list.size()) {
            return null;
        }
        return list.get(pos);
    }

    public static <T> String join(@NonNull final CharSequence delim, @NonNull final List<T> items) {
        boolean first = true;
        final StringBuilder result = new StringBuilder();
        for (final T item : items) {
            if (first) {
                first = false;
            } else {
                result.append(delim);
            }
            // append(Object) writes String.valueOf, so null items appear as "null"; items [1, 2]
            // with delim ", " give "1, 2".
            result.append(item);
        }
        return result.toString();
    }

    public static <T> List<T> filter(@NonNull final List<T> input, final Predicate<T> predicate) {
        if (isEmpty(input)) {
            return new ArrayList<>(0);
        }
        // blockingGet waits for the stream to finish; with no scheduler the filtering runs on the
        // calling thread, into a list presized to the input size.
        return Observable.fromIterable(input)
                .filter(predicate)
                .toList(input.size())
                .blockingGet();
    }

    @NonNull
    public static <T> List<T> merge(@Nullable final List<T> listA,
                         @Nullable final List<T> listB,
                         boolean orderPreserving) {
        // handle first case when one of list is null
        // so we can just perform simple list copy
        Collection<T> aggregator = listA;
        // When only one list is given it is copied as is with duplicates kept; both null yields an
        // empty list. Duplicates are removed only when both lists are present.
        if (listA == null) {
            aggregator = listB != null ? listB : Collections.<T>emptyList();
        } else if (listB != null) {
            final int approxCapacity = Math.max(listA.size(), listB.size());
            // LinkedHashSet keeps listA's order followed by listB's new items, so [1, 2] and [2,
            // 3] give [1, 2, 3]; HashSet gives no defined order.
            aggregator = orderPreserving ? new LinkedHashSet<T>(approxCapacity)
                    : new HashSet<T>(approxCapacity);
            aggregator.addAll(listA);
            aggregator.addAll(listB);
        }
        return new ArrayList<>(aggregator);
    }

    public static boolean isEmpty(@Nullable final Collection input) {
        return input == null || input.isEmpty();
    }
}
