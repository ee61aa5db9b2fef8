/*
 * Sorts items by a count looked up by getId2 in a shared, replaceable map, largest count first.
 * toCountMap builds such a map from id/count pairs.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.Pair;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class CountComparator implements Comparator<OfflineItem>
{
	/**
	 * Read on every comparison, so a map set into the reference later affects subsequent sorts.
	 */
	private AtomicReference<? extends Map<String, Integer>> countsRef;

	public CountComparator(AtomicReference<? extends Map<String, Integer>> countsRef)
	{
		this.countsRef = countsRef;
	}

	public static Map<String, Integer> toCountMap(@NonNull List<Pair<String, Integer>> counts)
	{
		Map<String, Integer> countMap = new HashMap<>(counts.size());

		for (Pair<String, Integer> pair : counts)
		{
			// A repeated id keeps the count from its last pair.
			countMap.put(pair.first, pair.second);
		}

		return countMap;
	}

	@Override
	public final int compare(OfflineItem item1, OfflineItem item2)
	{
		int result;

		final Map<String, Integer> cache = this.countsRef.get();
		// With no map yet, every pair compares equal, so a stable sort leaves the order unchanged.
		if (cache == null)
		{
			result = 0;
		}
		else
		{
			// A lookup that finds no count goes through valueOrDefault with 0 as the default.
			final int val1 = ArtistRoleResolver.valueOrDefault(cache.get(item1.getId2()), 0);
			final int val2 = ArtistRoleResolver.valueOrDefault(cache.get(item2.getId2()), 0);
			// Descending: counts 5 and 2 give -1, so the item with 5 sorts first.
			result = (val1 < val2) ? 1 : (val1 == val2) ? 0 : -1;
		}

		return result;
	}
}
