package unnamed;

import dagger.Subcomponent;

/**
 * Exposes the same AppComponents getters. Its builder takes no modules and offers only build().
 */
@Subcomponent
public interface SubComponent extends AppComponents {

  /** The onboarding data source (channels, their artists, the reonboard step). */
  default CatalogSource getOnboardingRepository() {
    return getNetworkClient();
  }

  /** The same source, as the progress step uses it to check the user's onboarding is recorded. */
  default CatalogSource getSyncService() {
    return getNetworkClient();
  }

  @Subcomponent.Builder
  interface SubComponentBuilder {
    SubComponent build();
  }
}
