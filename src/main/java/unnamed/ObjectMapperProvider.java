/*
 * Supplies a Jackson ObjectMapper through one accessor.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;

public interface ObjectMapperProvider {
    ObjectMapper getObjectMapper();
}
