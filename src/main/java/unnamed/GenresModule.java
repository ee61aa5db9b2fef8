/*
 * Empty Dagger module whose instance is handed to the generated genre factories.
 */
package unnamed;

import dagger.Module;

@Module
public final class GenresModule
{
}
