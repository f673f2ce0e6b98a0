package app.navigation;

import u1.m_2;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for the router (u1.m_2) and returns a new RegistrationRouter.
 * newInstance skips the provider entirely.
 */
public final class WebviewFactory implements Factory<RegistrationRouter> {
  private final Provider<m_2> provider;

  public WebviewFactory(Provider<m_2> provider) {
    this.provider = provider;
  }

  public static WebviewFactory create(Provider<m_2> provider) {
    return new WebviewFactory(provider);
  }

  public static RegistrationRouter newInstance(m_2 getCarByGrzUseCase) {
    return new RegistrationRouter(getCarByGrzUseCase);
  }

  @Override
  public RegistrationRouter get() {
    return newInstance(provider.get());
  }
}
