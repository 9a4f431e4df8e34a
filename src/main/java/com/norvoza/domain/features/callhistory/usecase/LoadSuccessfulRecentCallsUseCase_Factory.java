/*
 * Produces LoadSuccessfulRecentCallsUseCase objects for Dagger from a held CallHistoryRepository
 * provider. get() asks the provider for a repository and hands it to newInstance, which calls the
 * use case constructor, so every get() returns a new use case while the repository's lifetime
 * stays with its provider; create() builds the factory itself.
 */
package com.norvoza.domain.features.callhistory.usecase;

import com.norvoza.domain.features.callhistory.repository.CallHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadSuccessfulRecentCallsUseCase_Factory implements Factory<LoadSuccessfulRecentCallsUseCase> {
  private final Provider<CallHistoryRepository> callHistoryRepositoryProvider;

  public LoadSuccessfulRecentCallsUseCase_Factory(
      Provider<CallHistoryRepository> callHistoryRepositoryProvider) {
    this.callHistoryRepositoryProvider = callHistoryRepositoryProvider;
  }

  @Override
  public LoadSuccessfulRecentCallsUseCase get() {
    return newInstance(callHistoryRepositoryProvider.get());
  }

  public static LoadSuccessfulRecentCallsUseCase_Factory create(
      Provider<CallHistoryRepository> callHistoryRepositoryProvider) {
    return new LoadSuccessfulRecentCallsUseCase_Factory(callHistoryRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds a repository can build the use case without going
   * through a Provider.
   */
  public static LoadSuccessfulRecentCallsUseCase newInstance(
      CallHistoryRepository callHistoryRepository) {
    return new LoadSuccessfulRecentCallsUseCase(callHistoryRepository);
  }
}
