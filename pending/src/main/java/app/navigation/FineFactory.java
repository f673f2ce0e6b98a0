package app.navigation;

import app.domain.GetCarByGrzUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for a GetCarByGrzUseCase and returns a new FineDetailsRouter.
 * newInstance skips the provider.
 */
public final class FineFactory implements Factory<FineDetailsRouter> {
  private final Provider<GetCarByGrzUseCase> provider;

  public FineFactory(Provider<GetCarByGrzUseCase> provider) {
    this.provider = provider;
  }

  public static FineFactory create(Provider<GetCarByGrzUseCase> provider) {
    return new FineFactory(provider);
  }

  public static FineDetailsRouter newInstance(GetCarByGrzUseCase getCarByGrzUseCase) {
    return new FineDetailsRouter(getCarByGrzUseCase);
  }

  @Override
  public FineDetailsRouter get() {
    return newInstance(provider.get());
  }
}
