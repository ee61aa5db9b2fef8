/*
 * Compares tracks by owner name with the default locale's collator, nulls first. compareOwners is
 * also called directly by the composite track comparators as a tie-breaker.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class TrackOwnerComparator implements Comparator<OfflineTrack>
{
	private final Collator collator = Collator.getInstance();

	@Override
	public final int compare(OfflineTrack track1, OfflineTrack track2)
	{
		return compareOwners(track1, track2);
	}

	public final int compareOwners(OfflineTrack track1, OfflineTrack track2)
	{
		if (track1 == null && track2 == null)
		{
			return 0;
		}
		if (track1 == null)
		{
			return -1;
		}
		if (track2 == null)
		{
			return 1;
		}

		return this.collator.compare(track1.getOwnerName(), track2.getOwnerName());
	}
}
