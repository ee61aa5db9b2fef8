/*
 * Dagger subcomponent exposing a ParserComponents and an ObjectMapperProvider; its builder takes
 * the ParserModule before build.
 */
package unnamed;

import dagger.Subcomponent;

import javax.inject.Named;

@Subcomponent
public interface SessionSubcomponent
{

    @Named
    ParserComponents getSession();

    @Named
    ObjectMapperProvider getQueue();

    @Subcomponent.Builder
    interface Builder
    {
        Builder module(ParserModule ops);

        SessionSubcomponent build();
    }
}
