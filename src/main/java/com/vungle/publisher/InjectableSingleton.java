/*
 * Empty, stateless class that an injector builds through its package-private constructor and
 * shares as one scoped instance.
 */
package com.vungle.publisher;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class InjectableSingleton {

    @Inject
    InjectableSingleton() {
    }
}
