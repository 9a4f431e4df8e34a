/*
 * Sets AddCreditsFragment's inAppPurchaseManager field from a stored provider; injectMembers
 * resolves the provider on every call and passes the value to the static setter, which other code
 * can also call directly.
 */
package com.norvoza.ui.purchase.add_credits;

import com.norvoza.manager.billing.InAppPurchaseManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddCreditsFragment_MembersInjector implements MembersInjector<AddCreditsFragment> {
  private final Provider<InAppPurchaseManager> inAppPurchaseManagerProvider;

  public AddCreditsFragment_MembersInjector(
      Provider<InAppPurchaseManager> inAppPurchaseManagerProvider) {
    this.inAppPurchaseManagerProvider = inAppPurchaseManagerProvider;
  }

  public static MembersInjector<AddCreditsFragment> create(
      Provider<InAppPurchaseManager> inAppPurchaseManagerProvider) {
    return new AddCreditsFragment_MembersInjector(inAppPurchaseManagerProvider);
  }

  @Override
  public void injectMembers(AddCreditsFragment instance) {
    injectInAppPurchaseManager(instance, inAppPurchaseManagerProvider.get());
  }

  // Plain field write with no null check; calling it again replaces the earlier manager.
  public static void injectInAppPurchaseManager(AddCreditsFragment instance,
      InAppPurchaseManager inAppPurchaseManager) {
    instance.inAppPurchaseManager = inAppPurchaseManager;
  }
}
