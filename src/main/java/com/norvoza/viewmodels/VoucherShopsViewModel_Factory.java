/*
 * Builds VoucherShopsViewModel instances for Dagger. The constructor or the static create stores
 * two providers, and each get() call asks both providers for a value and passes them to
 * newInstance, which calls the view model constructor.
 */
package com.norvoza.viewmodels;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoucherShopsViewModel_Factory implements Factory<VoucherShopsViewModel> {
  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public VoucherShopsViewModel_Factory(Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public VoucherShopsViewModel get() {
    // Both providers are asked on every call, so whether instances are shared depends on how they
    // are bound, not on this factory; the argument order must match the view model constructor.
    return newInstance(getUserInfoUseCaseProvider.get(), resourcesProvider.get());
  }

  public static VoucherShopsViewModel_Factory create(
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new VoucherShopsViewModel_Factory(getUserInfoUseCaseProvider, resourcesProvider);
  }

  public static VoucherShopsViewModel newInstance(GetUserInfoUseCase getUserInfoUseCase,
      ResourcesProvider resourcesProvider) {
    return new VoucherShopsViewModel(getUserInfoUseCase, resourcesProvider);
  }
}
