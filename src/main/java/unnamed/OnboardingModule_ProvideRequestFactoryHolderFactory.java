/*
 * On each get call, wraps a new OnboardingRequestFactoryImpl in a new ObjectProviderImpl, so two
 * calls never share a request factory; create is the only way to obtain the factory.
 */
package unnamed;

import dagger.internal.Factory;

public final class OnboardingModule_ProvideRequestFactoryHolderFactory implements Factory<ObjectProvider<OnboardingRequestFactory>> {
  private final OnboardingModule module;

  private OnboardingModule_ProvideRequestFactoryHolderFactory(OnboardingModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ObjectProvider<OnboardingRequestFactory> get() {  
    return dagger.internal.Preconditions.checkNotNull(
        new ObjectProviderImpl<OnboardingRequestFactory>(new OnboardingRequestFactoryImpl()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectProvider<OnboardingRequestFactory>> create(OnboardingModule module) {  
    return new OnboardingModule_ProvideRequestFactoryHolderFactory(module);
  }
}
