/*
 * Orders tracks by timestamp, smallest first, with null tracks before any track and two nulls
 * equal.
 */
package unnamed;

import java.util.Comparator;

public final class TrackDateComparator implements Comparator<OfflineTrack>
{
	@Override
	public final int compare(OfflineTrack track1, OfflineTrack track2)
	{
		int result;

		if (track1 == null)
		{
			result = (track2 == null) ? 0 : -1;
		}
		else if (track2 == null)
		{
			result = 1;
		}
		else
		{
			final long date1 = track1.getTimestamp();
			final long date2 = track2.getTimestamp();
			// Comparing instead of subtracting the longs avoids overflow in the result.
			result = (date1 < date2) ? -1 : (date1 > date2) ? 1 : 0;
		}

		return result;
	}
}
