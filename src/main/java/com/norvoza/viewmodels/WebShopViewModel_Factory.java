/*
 * Builds WebShopViewModel instances for Dagger from eleven providers of purchase, shop, voucher,
 * device and resource dependencies. The constructor and create both just store the providers; get
 * then pulls one value from each and hands them to newInstance, which passes them by position to
 * the view model's constructor. No state is kept between calls beyond the stored providers.
 */
package com.norvoza.viewmodels;

import com.norvoza.core.ResourcesProvider;
import com.norvoza.domain.device.GetGooglePlayAvailability;
import com.norvoza.domain.iar.IsAllowWebShopPurchase;
import com.norvoza.domain.purchase.FetchPurchasePackPaymentUrl;
import com.norvoza.domain.purchase.GetAvailablePurchasePack;
import com.norvoza.domain.purchase.GetBalance;
import com.norvoza.domain.purchase.GetPromoCode;
import com.norvoza.domain.purchase.UpdateInAppPurchasePack;
import com.norvoza.domain.purchase.iap.SaveInAppPurchaseHistory;
import com.norvoza.domain.shops.CanClaimVoucher;
import com.norvoza.domain.shops.HasShopsAvailable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebShopViewModel_Factory implements Factory<WebShopViewModel> {
  /**
   * Supplies GetAvailablePurchasePack as the first constructor argument; each field below likewise
   * keeps the position of its constructor parameter.
   */
  private final Provider<GetAvailablePurchasePack> getAvailablePurchasePackProvider;

  private final Provider<GetPromoCode> getPromoCodeProvider;

  private final Provider<FetchPurchasePackPaymentUrl> fetchPurchasePackPaymentUrlProvider;

  private final Provider<GetBalance> getBalanceProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Holds HasShopsAvailable under the areShopsAvailable name; it feeds the sixth constructor
   * argument.
   */
  private final Provider<HasShopsAvailable> areShopsAvailableProvider;

  private final Provider<CanClaimVoucher> claimVoucherProvider;

  /**
   * Supplies UpdateInAppPurchasePack, passed on as the eighth argument under the
   * updateInAppPurchaseReceiptTask name.
   */
  private final Provider<UpdateInAppPurchasePack> updateInAppPurchaseReceiptTaskProvider;

  private final Provider<IsAllowWebShopPurchase> isAllowWebShopPurchaseProvider;

  private final Provider<GetGooglePlayAvailability> getGooglePlayAvailabilityProvider;

  private final Provider<SaveInAppPurchaseHistory> saveInAppPurchaseHistoryProvider;

  /**
   * Only stores the eleven providers; none of them is called until get, so building the factory
   * creates no dependency.
   */
  public WebShopViewModel_Factory(Provider<GetAvailablePurchasePack> getAvailablePurchasePackProvider,
      Provider<GetPromoCode> getPromoCodeProvider,
      Provider<FetchPurchasePackPaymentUrl> fetchPurchasePackPaymentUrlProvider,
      Provider<GetBalance> getBalanceProvider, Provider<ResourcesProvider> resourcesProvider,
      Provider<HasShopsAvailable> areShopsAvailableProvider,
      Provider<CanClaimVoucher> claimVoucherProvider,
      Provider<UpdateInAppPurchasePack> updateInAppPurchaseReceiptTaskProvider,
      Provider<IsAllowWebShopPurchase> isAllowWebShopPurchaseProvider,
      Provider<GetGooglePlayAvailability> getGooglePlayAvailabilityProvider,
      Provider<SaveInAppPurchaseHistory> saveInAppPurchaseHistoryProvider) {
    this.getAvailablePurchasePackProvider = getAvailablePurchasePackProvider;
    this.getPromoCodeProvider = getPromoCodeProvider;
    this.fetchPurchasePackPaymentUrlProvider = fetchPurchasePackPaymentUrlProvider;
    this.getBalanceProvider = getBalanceProvider;
    this.resourcesProvider = resourcesProvider;
    this.areShopsAvailableProvider = areShopsAvailableProvider;
    this.claimVoucherProvider = claimVoucherProvider;
    this.updateInAppPurchaseReceiptTaskProvider = updateInAppPurchaseReceiptTaskProvider;
    this.isAllowWebShopPurchaseProvider = isAllowWebShopPurchaseProvider;
    this.getGooglePlayAvailabilityProvider = getGooglePlayAvailabilityProvider;
    this.saveInAppPurchaseHistoryProvider = saveInAppPurchaseHistoryProvider;
  }

  @Override
  public WebShopViewModel get() {
    // Providers are called in constructor order on every call, so each get yields a separate view
    // model; if any provider throws, the build stops and no view model is returned.
    return newInstance(getAvailablePurchasePackProvider.get(), getPromoCodeProvider.get(), fetchPurchasePackPaymentUrlProvider.get(), getBalanceProvider.get(), resourcesProvider.get(), areShopsAvailableProvider.get(), claimVoucherProvider.get(), updateInAppPurchaseReceiptTaskProvider.get(), isAllowWebShopPurchaseProvider.get(), getGooglePlayAvailabilityProvider.get(), saveInAppPurchaseHistoryProvider.get());
  }

  /**
   * Static entry point that forwards the same eleven providers, in the same order, to the
   * constructor.
   */
  public static WebShopViewModel_Factory create(
      Provider<GetAvailablePurchasePack> getAvailablePurchasePackProvider,
      Provider<GetPromoCode> getPromoCodeProvider,
      Provider<FetchPurchasePackPaymentUrl> fetchPurchasePackPaymentUrlProvider,
      Provider<GetBalance> getBalanceProvider, Provider<ResourcesProvider> resourcesProvider,
      Provider<HasShopsAvailable> areShopsAvailableProvider,
      Provider<CanClaimVoucher> claimVoucherProvider,
      Provider<UpdateInAppPurchasePack> updateInAppPurchaseReceiptTaskProvider,
      Provider<IsAllowWebShopPurchase> isAllowWebShopPurchaseProvider,
      Provider<GetGooglePlayAvailability> getGooglePlayAvailabilityProvider,
      Provider<SaveInAppPurchaseHistory> saveInAppPurchaseHistoryProvider) {
    return new WebShopViewModel_Factory(getAvailablePurchasePackProvider, getPromoCodeProvider, fetchPurchasePackPaymentUrlProvider, getBalanceProvider, resourcesProvider, areShopsAvailableProvider, claimVoucherProvider, updateInAppPurchaseReceiptTaskProvider, isAllowWebShopPurchaseProvider, getGooglePlayAvailabilityProvider, saveInAppPurchaseHistoryProvider);
  }

  /**
   * Usable without Dagger to build the view model straight from already created dependencies; get
   * goes through here as well.
   */
  public static WebShopViewModel newInstance(GetAvailablePurchasePack getAvailablePurchasePack,
      GetPromoCode getPromoCode, FetchPurchasePackPaymentUrl fetchPurchasePackPaymentUrl,
      GetBalance getBalance, ResourcesProvider resourcesProvider,
      HasShopsAvailable areShopsAvailable, CanClaimVoucher claimVoucher,
      UpdateInAppPurchasePack updateInAppPurchaseReceiptTask,
      IsAllowWebShopPurchase isAllowWebShopPurchase,
      GetGooglePlayAvailability getGooglePlayAvailability,
      SaveInAppPurchaseHistory saveInAppPurchaseHistory) {
    // Argument order mirrors the parameter list above; the view model's constructor receives
    // exactly these eleven objects, none replaced or checked for null here.
    return new WebShopViewModel(getAvailablePurchasePack, getPromoCode, fetchPurchasePackPaymentUrl, getBalance, resourcesProvider, areShopsAvailable, claimVoucher, updateInAppPurchaseReceiptTask, isAllowWebShopPurchase, getGooglePlayAvailability, saveInAppPurchaseHistory);
  }
}
