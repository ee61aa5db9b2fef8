// Stand-in for the mobile ads SDK's legacy mediation server parameters (outside SDK that can't be had here).
package com.google.ads.mediation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Base of the server parameters a mediation adapter receives; subclasses mark their fields with
 * {@link a}.
 */
public abstract class MediationServerParameters {

    /** Marks a server parameter field: a = its name on the server, b = whether it is required. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface a {
        String a();

        boolean b() default true;
    }
}
