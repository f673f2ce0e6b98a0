package app.navigation;

import app.domain.GetCarByGrzUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for a GetCarByGrzUseCase and returns a new FinesRouter.
 * newInstance skips the provider.
 */
public final class ProfileFactory implements Factory<FinesRouter> {
  private final Provider<GetCarByGrzUseCase> provider;

  public ProfileFactory(Provider<GetCarByGrzUseCase> provider) {
    this.provider = provider;
  }

  public static ProfileFactory create(Provider<GetCarByGrzUseCase> provider) {
    return new ProfileFactory(provider);
  }

  public static FinesRouter newInstance(GetCarByGrzUseCase getCarByGrzUseCase) {
    return new FinesRouter(getCarByGrzUseCase);
  }

  @Override
  public FinesRouter get() {
    return newInstance(provider.get());
  }
}
