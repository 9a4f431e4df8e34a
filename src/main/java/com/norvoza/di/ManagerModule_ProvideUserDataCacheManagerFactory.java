/*
 * Supplies a CacheManager of UserModel by fetching a GetUserInfoUseCase and a CoroutineDispatcher
 * from two stored providers and passing both to
 * ManagerModule.INSTANCE.provideUserDataCacheManager. Nothing is resolved at construction, and get
 * pulls fresh values from both providers on each call. The static provideUserDataCacheManager lets
 * callers that already hold the two objects skip the factory.
 */
package com.norvoza.di;

import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase;
import com.norvoza.domain.manager.CacheManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ManagerModule_ProvideUserDataCacheManagerFactory implements Factory<CacheManager<UserModel>> {
  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ManagerModule_ProvideUserDataCacheManagerFactory(
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CacheManager<UserModel> get() {
    return provideUserDataCacheManager(getUserInfoUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  public static ManagerModule_ProvideUserDataCacheManagerFactory create(
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ManagerModule_ProvideUserDataCacheManagerFactory(getUserInfoUseCaseProvider, ioDispatcherProvider);
  }

  public static CacheManager<UserModel> provideUserDataCacheManager(
      GetUserInfoUseCase getUserInfoUseCase, CoroutineDispatcher ioDispatcher) {
    // A null result from the module method raises NullPointerException here instead of reaching
    // the users of the cache manager.
    return Preconditions.checkNotNullFromProvides(ManagerModule.INSTANCE.provideUserDataCacheManager(getUserInfoUseCase, ioDispatcher));
  }
}
