package app.navigation;

import u1.m_2;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for the router (u1.m_2) and returns a new TaxesRouter.
 * newInstance skips the provider.
 */
public final class ReceiptFactory implements Factory<TaxesRouter> {
  private final Provider<m_2> provider;

  public ReceiptFactory(Provider<m_2> provider) {
    this.provider = provider;
  }

  public static ReceiptFactory create(Provider<m_2> provider) {
    return new ReceiptFactory(provider);
  }

  public static TaxesRouter newInstance(m_2 getCarByGrzUseCase) {
    return new TaxesRouter(getCarByGrzUseCase);
  }

  @Override
  public TaxesRouter get() {
    return newInstance(provider.get());
  }
}
