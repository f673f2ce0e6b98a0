package app.navigation;

import u1.m_2;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for the router (u1.m_2) and returns a new PrepayRouter.
 * newInstance skips the provider.
 */
public final class PaymentFactory implements Factory<PrepayRouter> {
  private final Provider<m_2> provider;

  public PaymentFactory(Provider<m_2> provider) {
    this.provider = provider;
  }

  public static PaymentFactory create(Provider<m_2> provider) {
    return new PaymentFactory(provider);
  }

  public static PrepayRouter newInstance(m_2 getCarByGrzUseCase) {
    return new PrepayRouter(getCarByGrzUseCase);
  }

  @Override
  public PrepayRouter get() {
    return newInstance(provider.get());
  }
}
