/*
 * Compares user profile models by their release-date strings using the default locale's collator.
 * A null model or null date sorts first, and two missing dates tie.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class OwnerNameComparator implements Comparator<UserProfileModel>
{
	private final Collator collator = Collator.getInstance();

	@Override
	public final int compare(UserProfileModel album1, UserProfileModel album2)
	{
		int result;

		final String date1 = (album1 == null) ? null : album1.getReleaseDate();
		final String date2 = (album2 == null) ? null : album2.getReleaseDate();
		if (date1 == null && date2 == null)
		{
			result = 0;
		}
		else if (date1 == null)
		{
			result = -1;
		}
		else if (date2 == null)
		{
			result = 1;
		}
		else
		{
			result = this.collator.compare(date1, date2);
		}

		return result;
	}
}
