package app.navigation;

import u1.m_2;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for the router (u1.m_2) and returns a new FineListRouter.
 * newInstance skips the provider.
 */
public final class TaxFactory implements Factory<FineListRouter> {
  private final Provider<m_2> provider;

  public TaxFactory(Provider<m_2> provider) {
    this.provider = provider;
  }

  public static TaxFactory create(Provider<m_2> provider) {
    return new TaxFactory(provider);
  }

  public static FineListRouter newInstance(m_2 getCarByGrzUseCase) {
    return new FineListRouter(getCarByGrzUseCase);
  }

  @Override
  public FineListRouter get() {
    return newInstance(provider.get());
  }
}
