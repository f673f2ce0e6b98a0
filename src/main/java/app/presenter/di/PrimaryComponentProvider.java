/*
 * Supplies an AutoPaymentApi. Each get() reads a ZDependency, then a MoshiConverter, from the two
 * injected sources and passes both to ComponentModule.autoPaymentApi. The result is returned
 * through d_2.d.
 */
package app.presenter.di;

import json.MoshiConverter;

import T6.a_2;

import network.ZDependency;

import api.AutoPaymentApi;

import n6.b_2;
import n6.d_2;

public final class PrimaryComponentProvider implements b_2<AutoPaymentApi> {
  private final ComponentModule module;

  private final a_2<ZDependency> zProvider;

  private final a_2<MoshiConverter> tProvider;

  public PrimaryComponentProvider(ComponentModule module,
      a_2<ZDependency> zProvider, a_2<MoshiConverter> tProvider) {
    this.module = module;
    this.zProvider = zProvider;
    this.tProvider = tProvider;
  }

  @Override
  public AutoPaymentApi get() {
    return proxyProvideComponent(module, zProvider.get(), tProvider.get());
  }

  public static PrimaryComponentProvider create(ComponentModule module,
      a_2<ZDependency> zProvider, a_2<MoshiConverter> tProvider) {
    return new PrimaryComponentProvider(module, zProvider, tProvider);
  }

  public static AutoPaymentApi proxyProvideComponent(ComponentModule instance,
      ZDependency zDependency, MoshiConverter tApi) {
    // Runs on every get() and keeps no cached result here, so whether callers share one
    // AutoPaymentApi depends on what autoPaymentApi returns.
    return d_2.d(instance.autoPaymentApi(zDependency, tApi));
  }
}
