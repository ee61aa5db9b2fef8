/*
 * Holds one package-wide constant, DEFAULT_LIMIT, with value 16.
 */
package unnamed;

final class Defaults
{
    static final int DEFAULT_LIMIT = 16;

    public Defaults()
    {
    }
}
