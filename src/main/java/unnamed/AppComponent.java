/*
 * Root Dagger component; it declares nothing itself and takes every accessor from AppComponents.
 */
package unnamed;

import dagger.Component;

@Component
public interface AppComponent extends AppComponents {}
