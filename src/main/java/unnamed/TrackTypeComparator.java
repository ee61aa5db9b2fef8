/*
 * Orders tracks by numeric type, smallest first, then by display name under the default locale's
 * collator, with null tracks and null names sorting first.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class TrackTypeComparator implements Comparator<OfflineTrack>
{
	private final Collator collator = Collator.getInstance();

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
			// Display names are consulted only when the numeric types are equal.
			final int type1 = track1.getType();
			final int type2 = track2.getType();
			if (type1 < type2)
			{
				result = -1;
			}
			else if (type1 > type2)
			{
				result = 1;
			}
			else
			{
				// When the types are equal, both tracks must be PlayerItem, or the cast throws
				// ClassCastException.
				final String name1 = ((PlayerItem) track1).getDisplayName();
				final String name2 = ((PlayerItem) track2).getDisplayName();
				// Two null names tie, and a null name sorts before a non-null one.
				if (name1 == null)
				{
					result = (name2 == null) ? 0 : -1;
				}
				else
				{
					result = (name2 == null) ? 1 : this.collator.compare(name1, name2);
				}
			}
		}

		return result;
	}
}
