/*
 * Supplies an ApiService. Each get() reads a ZDependency, then a MoshiConverter, and passes both
 * to ComponentModule.getFaSecondary. The result is returned through d_2.d.
 */
package app.presenter.di;

import json.MoshiConverter;

import T6.a_2;

import network.ZDependency;

import api.ApiService;

import n6.b_2;
import n6.d_2;

public final class SecondaryComponentProvider implements b_2<ApiService> {
  private final ComponentModule module;

  private final a_2<ZDependency> zProvider;

  private final a_2<MoshiConverter> tProvider;

  public SecondaryComponentProvider(ComponentModule module,
      a_2<ZDependency> zProvider, a_2<MoshiConverter> tProvider) {
    this.module = module;
    this.zProvider = zProvider;
    this.tProvider = tProvider;
  }

  @Override
  public ApiService get() {
    return proxyProvideSecondary(module, zProvider.get(), tProvider.get());
  }

  public static SecondaryComponentProvider create(ComponentModule module,
      a_2<ZDependency> zProvider, a_2<MoshiConverter> tProvider) {
    return new SecondaryComponentProvider(module, zProvider, tProvider);
  }

  public static ApiService proxyProvideSecondary(ComponentModule instance, ZDependency zDependency,
      MoshiConverter tApi) {
    // This module method is named getFaSecondary but takes two arguments and returns ApiService.
    // It is distinct from PresenterComponent's no-argument getFaSecondary, which returns
    // FaComponent.
    return d_2.d(instance.getFaSecondary(zDependency, tApi));
  }
}
