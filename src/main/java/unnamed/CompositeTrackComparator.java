/*
 * Orders tracks by artist name under the default locale's collator, then by title, then by owner
 * name, placing null tracks first.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class CompositeTrackComparator implements Comparator<OfflineTrack>
{
	private final Collator collator;
	private final TrackTitleComparator titleComparator;
	private final TrackOwnerComparator ownerComparator;

	public CompositeTrackComparator()
	{
		this.collator = Collator.getInstance();
		this.titleComparator = new TrackTitleComparator();
		this.ownerComparator = new TrackOwnerComparator();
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
			// Each tie-breaker runs only on a zero result, so title and owner matter only for
			// tracks whose artist names the collator judges equal.
			result = this.collator.compare(track1.getArtistName(), track2.getArtistName());
			if (result == 0)
			{
				result = this.titleComparator.compareTitles(track1, track2);
				if (result == 0)
				{
					result = this.ownerComparator.compareOwners(track1, track2);
				}
			}
		}

		return result;
	}
}
