/*
 * Compares items by name with the default locale's collator. An item that is null or has no name
 * sorts before one with a name, and two such items tie.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class ItemNameComparator<T extends OfflineItem> implements Comparator<T>
{
	private final Collator collator = Collator.getInstance();

	@Override
	public final int compare(T item1, T item2)
	{
		int result;

		if ((item1 == null || item1.getName() == null) && (item2 == null || item2.getName() == null))
		{
			result = 0;
		}
		else if (item1 == null || item1.getName() == null)
		{
			result = -1;
		}
		else if (item2 == null || item2.getName() == null)
		{
			result = 1;
		}
		else
		{
			result = this.collator.compare(item1.getName().toString(), item2.getName().toString());
		}

		return result;
	}
}
