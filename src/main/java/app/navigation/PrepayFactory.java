package app.navigation;

import u1.m_2;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for the router (u1.m_2) and returns a new ProfileRouter.
 * newInstance skips the provider.
 */
public final class PrepayFactory implements Factory<ProfileRouter> {
  private final Provider<m_2> provider;

  public PrepayFactory(Provider<m_2> provider) {
    this.provider = provider;
  }

  public static PrepayFactory create(Provider<m_2> provider) {
    return new PrepayFactory(provider);
  }

  public static ProfileRouter newInstance(m_2 getCarByGrzUseCase) {
    return new ProfileRouter(getCarByGrzUseCase);
  }

  @Override
  public ProfileRouter get() {
    return newInstance(provider.get());
  }
}
