/*
 * Supplies a VoucherShopsActivity with three ShopsAdapter fields, each from its own Dagger
 * provider. injectMembers reads the providers in the order Talk360, FirstVoucher, BlueVoucher and
 * assigns each result through a matching static setter. All three providers share the type
 * ShopsAdapter, so only argument position in the constructor and create ties each provider to its
 * field. Swapping two arguments still compiles but puts an adapter in the wrong field.
 */
package com.norvoza.ui.shops;

import com.norvoza.ui.shops.adapter.ShopsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoucherShopsActivity_MembersInjector implements MembersInjector<VoucherShopsActivity> {
  private final Provider<ShopsAdapter> adapterTalk360Provider;

  private final Provider<ShopsAdapter> adapterFirstVoucherProvider;

  private final Provider<ShopsAdapter> adapterBlueVoucherProvider;

  public VoucherShopsActivity_MembersInjector(Provider<ShopsAdapter> adapterTalk360Provider,
      Provider<ShopsAdapter> adapterFirstVoucherProvider,
      Provider<ShopsAdapter> adapterBlueVoucherProvider) {
    this.adapterTalk360Provider = adapterTalk360Provider;
    this.adapterFirstVoucherProvider = adapterFirstVoucherProvider;
    this.adapterBlueVoucherProvider = adapterBlueVoucherProvider;
  }

  public static MembersInjector<VoucherShopsActivity> create(
      Provider<ShopsAdapter> adapterTalk360Provider,
      Provider<ShopsAdapter> adapterFirstVoucherProvider,
      Provider<ShopsAdapter> adapterBlueVoucherProvider) {
    return new VoucherShopsActivity_MembersInjector(adapterTalk360Provider, adapterFirstVoucherProvider, adapterBlueVoucherProvider);
  }

  @Override
  public void injectMembers(VoucherShopsActivity instance) {
    // Three separate get() calls are made, so whether the activity gets three distinct adapters or
    // one shared adapter depends on how each provider is bound.
    injectAdapterTalk360(instance, adapterTalk360Provider.get());
    injectAdapterFirstVoucher(instance, adapterFirstVoucherProvider.get());
    injectAdapterBlueVoucher(instance, adapterBlueVoucherProvider.get());
  }

  public static void injectAdapterTalk360(VoucherShopsActivity instance,
      ShopsAdapter adapterTalk360) {
    instance.adapterTalk360 = adapterTalk360;
  }

  public static void injectAdapterFirstVoucher(VoucherShopsActivity instance,
      ShopsAdapter adapterFirstVoucher) {
    instance.adapterFirstVoucher = adapterFirstVoucher;
  }

  public static void injectAdapterBlueVoucher(VoucherShopsActivity instance,
      ShopsAdapter adapterBlueVoucher) {
    instance.adapterBlueVoucher = adapterBlueVoucher;
  }
}
