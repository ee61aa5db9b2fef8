/*
 * Orders tracks by sort key in descending order. Tracks that are null or lack a key go last, and
 * two such tracks compare as fallbackOrder, which is 0.
 */
package unnamed;

import java.util.Comparator;

public final class TrackReverseComparator implements Comparator<OfflineTrack>
{
	private final int fallbackOrder;

	public TrackReverseComparator()
	{
		this.fallbackOrder = 0;
	}

	@Override
	public final int compare(OfflineTrack track1, OfflineTrack track2)
	{
		int result;

		if ((track1 == null || track1.getSortKey() == null) && (track2 == null || track2.getSortKey() == null))
		{
			result = this.fallbackOrder;
		}
		else if (track1 == null || track1.getSortKey() == null)
		{
			result = 1;
		}
		else if (track2 == null || track2.getSortKey() == null)
		{
			result = -1;
		}
		else
		{
			// Arguments are swapped so that a larger key sorts first.
			result = track2.getSortKey().compareTo(track1.getSortKey());
		}

		return result;
	}
}
