/*
 * Orders tracks by title with the collator-based title comparator and breaks ties by owner name;
 * null tracks sort first and two nulls tie.
 */
package unnamed;

import java.util.Comparator;

public final class TrackComparator implements Comparator<OfflineTrack>
{
	private final TrackTitleComparator titleComparator;
	private final TrackOwnerComparator secondaryComparator;

	public TrackComparator()
	{
		this.titleComparator = new TrackTitleComparator();
		this.secondaryComparator = new TrackOwnerComparator();
	}

	@Override
	public final int compare(OfflineTrack track1, OfflineTrack track2)
	{
		int result;

		if (track1 == null && track2 == null)
		{
			result = 0;
		}
		else if (track1 == null)
		{
			result = -1;
		}
		else if (track2 == null)
		{
			result = 1;
		}
		else
		{
			// Owner name is compared only when the titles collate as equal.
			result = this.titleComparator.compareTitles(track1, track2);
			if (result == 0)
			{
				result = this.secondaryComparator.compareOwners(track1, track2);
			}
		}

		return result;
	}
}
