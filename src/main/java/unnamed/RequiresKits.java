package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for kits. Lists the kit classes the annotated kit requires.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresKits {

    /**
     * Retention is RUNTIME, so these classes can be read by reflection.
     */
    Class<?>[] classes();

}
