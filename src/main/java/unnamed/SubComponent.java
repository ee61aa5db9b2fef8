package unnamed;

import dagger.Subcomponent;

/**
 * Exposes the same AppComponents getters. Its builder takes no modules and offers only build().
 */
@Subcomponent
public interface SubComponent extends AppComponents {
  @Subcomponent.Builder
  interface SubComponentBuilder {
    SubComponent build();
  }
}
