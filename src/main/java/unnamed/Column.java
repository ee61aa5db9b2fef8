/*
 * Describes one table column through public mutable fields; markNotNullAndUnique sets both flags
 * and returns the same instance, and toString yields the bare name for SQL text.
 */
package unnamed;

/**
 * Colonne d'une table
 */
public final class Column
{
	public String name;

	public String type;

	public boolean unique;

	public boolean indexed;

	public String extra;

	public boolean notNull;

	public Column( final String name, final String type )
	{
		this.name = name;
		this.type = type;
	}

	public Column markNotNullAndUnique()
	{
		unique = true;
		notNull = true;

		return this;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
