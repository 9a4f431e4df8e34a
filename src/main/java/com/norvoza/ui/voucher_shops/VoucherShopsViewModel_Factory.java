/*
 * Creates VoucherShopsViewModel instances for Dagger from two providers, one for each constructor
 * dependency. create() wires the providers into a factory, get() resolves both and passes them to
 * newInstance, and newInstance calls the constructor.
 */
package com.norvoza.ui.voucher_shops;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VoucherShopsViewModel_Factory implements Factory<VoucherShopsViewModel> {
  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public VoucherShopsViewModel_Factory(
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public VoucherShopsViewModel get() {
    // Both providers are resolved on every call, so each get() yields a new view model. Whether
    // the dependencies are shared between view models depends on their own bindings.
    return newInstance(getUserInfoUseCaseProvider.get(), resourcesProvider.get());
  }

  public static VoucherShopsViewModel_Factory create(
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new VoucherShopsViewModel_Factory(getUserInfoUseCaseProvider, resourcesProvider);
  }

  public static VoucherShopsViewModel newInstance(GetUserInfoUseCase getUserInfoUseCase,
      ResourcesProvider resourcesProvider) {
    // The two parameter types differ, so swapped arguments fail to compile rather than silently
    // mixing up the dependencies.
    return new VoucherShopsViewModel(getUserInfoUseCase, resourcesProvider);
  }
}
