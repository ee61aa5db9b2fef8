/*
 * Base for the single-item mappers: mapItem creates a page item holding the source data and the
 * subclass's item type, and convert delegates to mapItem.
 */
package unnamed;

import android.support.annotation.CallSuper;

public abstract class ItemMapper<T> implements SimpleConverter<T, DynamicPageItem>
{
	protected abstract ItemType itemType();

	@Override
	@CallSuper
	public DynamicPageItem convert(T data)
	{
		return mapItem(data);
	}

	@CallSuper
	public DynamicPageItem mapItem(T data)
	{
		DynamicPageItem pageItem = new DynamicPageItem();
		pageItem.data = data;
		pageItem.itemType = this.itemType();
		return pageItem;
	}
}
