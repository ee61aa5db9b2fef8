/*
 * Shortens stack traces longer than 1024 elements by trying each given strategy in order until the
 * result fits, then falling back to the limiter if it still does not.
 */
package unnamed;

/**
 * Composite type stack trace trimmer
 */
final class StackTraceTrimmer implements StackTraceTrimStrategy
{
	private final StackTraceLimiter fallback;
	private final StackTraceTrimStrategy[] trimmers;
	private final int limit = 1024;

	public StackTraceTrimmer(StackTraceTrimStrategy... trimmers)
	{
		this.trimmers = trimmers;
		this.fallback = new StackTraceLimiter();
	}

	@Override
	public final StackTraceElement[] trim(StackTraceElement[] elements)
	{
		// Traces of 1024 elements or fewer are returned unchanged without consulting any strategy.
		if (elements.length <= this.limit)
		{
			return elements;
		}

		StackTraceElement[] trimmed = elements;

		for (final StackTraceTrimStrategy trimmer : this.trimmers)
		{
			if (trimmed.length <= this.limit)
			{
				break;
			}

			trimmed = trimmer.trim(elements);
		}

		if (trimmed.length > this.limit)
		{
			trimmed = this.fallback.trim(trimmed);
		}

		return trimmed;
	}
}
