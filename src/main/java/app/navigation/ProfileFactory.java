package app.navigation;

import u1.m_2;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for the router (u1.m_2) and returns a new FinesRouter.
 * newInstance skips the provider.
 */
public final class ProfileFactory implements Factory<FinesRouter> {
  private final Provider<m_2> provider;

  public ProfileFactory(Provider<m_2> provider) {
    this.provider = provider;
  }

  public static ProfileFactory create(Provider<m_2> provider) {
    return new ProfileFactory(provider);
  }

  public static FinesRouter newInstance(m_2 getCarByGrzUseCase) {
    return new FinesRouter(getCarByGrzUseCase);
  }

  @Override
  public FinesRouter get() {
    return newInstance(provider.get());
  }
}
