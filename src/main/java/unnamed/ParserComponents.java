/*
 * Holds the components shared by the parsers: context, logger, key provider, converter resolver,
 * local store and request client. It also holds a lazily built, configured ObjectMapper.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class ParserComponents {

    public Context context;
    public Logger logger;
    public KeyProvider keyProvider;

    public ConverterFactory resolver;

    public ParserComponents(@NonNull Context context) {
        // Only the application context is stored, so a component-scoped context passed in is not
        // kept.
        this.context = context.getApplicationContext();
    }

    /**
     * Parent {@link com.fasterxml.jackson.databind.ObjectMapper} provider, may be null.
     */
    @Nullable
    public ObjectMapperProvider parentMapperProvider;
    /**
     * Lazily builds the configured {@link com.fasterxml.jackson.databind.ObjectMapper},
     * starting from the parent one when there is one.
     */
    public ObjectMapperProvider mapperProvider = new ObjectMapperProvider() {
        @Override
        public ObjectMapper getObjectMapper() {
            // Double-checked locking on the volatile mapper field means the mapper is configured
            // at most once, even when threads race. parentMapperProvider is read only on that
            // first call, so it must be set before the mapper is first requested.
            if (mapper == null) {
                synchronized (this) {
                    if (mapper == null) {
                        ObjectMapper parentMapper = parentMapperProvider == null ?
                                null : parentMapperProvider.getObjectMapper();
                        // When there is a parent mapper, that same instance is configured in place
                        // and cached, so it gains the app module too.
                        mapper = JsonMappers.ObjectMapperFactory.configureMapper(
                                parentMapper);
                    }
                }
            }
            return mapper;
        }
    };
    public CacheDatabase localStore;
    public RequestExecutor apiClient;
    volatile ObjectMapper mapper;

}
