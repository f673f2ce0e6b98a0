package app.navigation;

import app.domain.GetCarByGrzUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for a GetCarByGrzUseCase and returns a new FineListRouter.
 * newInstance skips the provider.
 */
public final class TaxFactory implements Factory<FineListRouter> {
  private final Provider<GetCarByGrzUseCase> provider;

  public TaxFactory(Provider<GetCarByGrzUseCase> provider) {
    this.provider = provider;
  }

  public static TaxFactory create(Provider<GetCarByGrzUseCase> provider) {
    return new TaxFactory(provider);
  }

  public static FineListRouter newInstance(GetCarByGrzUseCase getCarByGrzUseCase) {
    return new FineListRouter(getCarByGrzUseCase);
  }

  @Override
  public FineListRouter get() {
    return newInstance(provider.get());
  }
}
