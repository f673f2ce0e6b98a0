package app.navigation;

import u1.m_2;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for the router (u1.m_2) and returns a new FineDetailsRouter.
 * newInstance skips the provider.
 */
public final class FineFactory implements Factory<FineDetailsRouter> {
  private final Provider<m_2> provider;

  public FineFactory(Provider<m_2> provider) {
    this.provider = provider;
  }

  public static FineFactory create(Provider<m_2> provider) {
    return new FineFactory(provider);
  }

  public static FineDetailsRouter newInstance(m_2 getCarByGrzUseCase) {
    return new FineDetailsRouter(getCarByGrzUseCase);
  }

  @Override
  public FineDetailsRouter get() {
    return newInstance(provider.get());
  }
}
