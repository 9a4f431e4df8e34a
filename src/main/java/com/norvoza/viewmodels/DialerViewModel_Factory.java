/*
 * Builds DialerViewModel objects from seven providers covering call fees, phone type, user
 * country, default prefix, past call success, balance and resources. Nothing is resolved at
 * construction. get() calls every provider in field order and passes the results to newInstance,
 * which calls the view model constructor. The CallHasBeenSuccessful dependency goes under the name
 * wasCallSuccessful in every signature here.
 */
package com.norvoza.viewmodels;

import com.norvoza.core.ResourcesProvider;
import com.norvoza.domain.localdb.preferences.CallHasBeenSuccessful;
import com.norvoza.domain.localdb.preferences.GetUserCountry;
import com.norvoza.domain.phonefee.GetPhoneCallFee;
import com.norvoza.domain.phonemetadata.GetDefaultPhonePrefix;
import com.norvoza.domain.phonemetadata.GetPhoneType;
import com.norvoza.domain.purchase.GetBalance;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DialerViewModel_Factory implements Factory<DialerViewModel> {
  private final Provider<GetPhoneCallFee> getPhoneCallFeeProvider;

  private final Provider<GetPhoneType> getPhoneTypeProvider;

  private final Provider<GetUserCountry> getUserCountryProvider;

  private final Provider<GetDefaultPhonePrefix> getDefaultPhonePrefixProvider;

  // Named wasCallSuccessfulProvider although its type is CallHasBeenSuccessful; the same name is
  // used in the constructor, create and newInstance.
  private final Provider<CallHasBeenSuccessful> wasCallSuccessfulProvider;

  private final Provider<GetBalance> getBalanceProvider;

  // Holds a Provider of ResourcesProvider, so get() yields the ResourcesProvider object itself.
  private final Provider<ResourcesProvider> resourcesProvider;

  // Only stores the providers; none is called here.
  public DialerViewModel_Factory(Provider<GetPhoneCallFee> getPhoneCallFeeProvider,
      Provider<GetPhoneType> getPhoneTypeProvider,
      Provider<GetUserCountry> getUserCountryProvider,
      Provider<GetDefaultPhonePrefix> getDefaultPhonePrefixProvider,
      Provider<CallHasBeenSuccessful> wasCallSuccessfulProvider,
      Provider<GetBalance> getBalanceProvider, Provider<ResourcesProvider> resourcesProvider) {
    this.getPhoneCallFeeProvider = getPhoneCallFeeProvider;
    this.getPhoneTypeProvider = getPhoneTypeProvider;
    this.getUserCountryProvider = getUserCountryProvider;
    this.getDefaultPhonePrefixProvider = getDefaultPhonePrefixProvider;
    this.wasCallSuccessfulProvider = wasCallSuccessfulProvider;
    this.getBalanceProvider = getBalanceProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DialerViewModel get() {
    // Each call resolves all seven providers and builds a separate view model; a provider that
    // throws stops construction.
    return newInstance(getPhoneCallFeeProvider.get(), getPhoneTypeProvider.get(), getUserCountryProvider.get(), getDefaultPhonePrefixProvider.get(), wasCallSuccessfulProvider.get(), getBalanceProvider.get(), resourcesProvider.get());
  }

  // Returns a new factory on each call; argument order must match the constructor's.
  public static DialerViewModel_Factory create(Provider<GetPhoneCallFee> getPhoneCallFeeProvider,
      Provider<GetPhoneType> getPhoneTypeProvider,
      Provider<GetUserCountry> getUserCountryProvider,
      Provider<GetDefaultPhonePrefix> getDefaultPhonePrefixProvider,
      Provider<CallHasBeenSuccessful> wasCallSuccessfulProvider,
      Provider<GetBalance> getBalanceProvider, Provider<ResourcesProvider> resourcesProvider) {
    return new DialerViewModel_Factory(getPhoneCallFeeProvider, getPhoneTypeProvider, getUserCountryProvider, getDefaultPhonePrefixProvider, wasCallSuccessfulProvider, getBalanceProvider, resourcesProvider);
  }

  // Takes ready dependencies in the view model constructor's order, skipping the providers.
  public static DialerViewModel newInstance(GetPhoneCallFee getPhoneCallFee,
      GetPhoneType getPhoneType, GetUserCountry getUserCountry,
      GetDefaultPhonePrefix getDefaultPhonePrefix, CallHasBeenSuccessful wasCallSuccessful,
      GetBalance getBalance, ResourcesProvider resourcesProvider) {
    return new DialerViewModel(getPhoneCallFee, getPhoneType, getUserCountry, getDefaultPhonePrefix, wasCallSuccessful, getBalance, resourcesProvider);
  }
}
