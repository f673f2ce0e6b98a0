package app.navigation;

import app.domain.GetCarByGrzUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for a GetCarByGrzUseCase and returns a new ProfileRouter.
 * newInstance skips the provider.
 */
public final class PrepayFactory implements Factory<ProfileRouter> {
  private final Provider<GetCarByGrzUseCase> provider;

  public PrepayFactory(Provider<GetCarByGrzUseCase> provider) {
    this.provider = provider;
  }

  public static PrepayFactory create(Provider<GetCarByGrzUseCase> provider) {
    return new PrepayFactory(provider);
  }

  public static ProfileRouter newInstance(GetCarByGrzUseCase getCarByGrzUseCase) {
    return new ProfileRouter(getCarByGrzUseCase);
  }

  @Override
  public ProfileRouter get() {
    return newInstance(provider.get());
  }
}
