/*
 * Compares tracks by title with the default locale's collator, nulls first. compareTitles is also
 * called directly by the two composite track comparators as one of their keys.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class TrackTitleComparator implements Comparator<OfflineTrack>
{
	private final Collator collator = Collator.getInstance();
	
	@Override
	public final int compare(OfflineTrack track1, OfflineTrack track2)
	{
		return compareTitles(track1, track2);
	}

	public final int compareTitles(OfflineTrack track1, OfflineTrack track2)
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

		return this.collator.compare(track1.getTitle(), track2.getTitle());
	}
}
