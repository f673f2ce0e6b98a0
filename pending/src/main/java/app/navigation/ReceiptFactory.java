package app.navigation;

import app.domain.GetCarByGrzUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for a GetCarByGrzUseCase and returns a new TaxesRouter.
 * newInstance skips the provider.
 */
public final class ReceiptFactory implements Factory<TaxesRouter> {
  private final Provider<GetCarByGrzUseCase> provider;

  public ReceiptFactory(Provider<GetCarByGrzUseCase> provider) {
    this.provider = provider;
  }

  public static ReceiptFactory create(Provider<GetCarByGrzUseCase> provider) {
    return new ReceiptFactory(provider);
  }

  public static TaxesRouter newInstance(GetCarByGrzUseCase getCarByGrzUseCase) {
    return new TaxesRouter(getCarByGrzUseCase);
  }

  @Override
  public TaxesRouter get() {
    return newInstance(provider.get());
  }
}
