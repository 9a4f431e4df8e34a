/*
 * Produces FetchIARValuesUseCase objects for Dagger from a held FirebaseRemoteConfigRepository
 * provider. Each get() resolves the repository at that moment and passes it through newInstance to
 * the constructor, so a fresh use case comes back per call while the repository's lifetime stays
 * with its provider.
 */
package com.norvoza.domain.features.iar.usecase;

import com.norvoza.domain.features.iar.repository.FirebaseRemoteConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchIARValuesUseCase_Factory implements Factory<FetchIARValuesUseCase> {
  private final Provider<FirebaseRemoteConfigRepository> firebaseRemoteConfigRepositoryProvider;

  public FetchIARValuesUseCase_Factory(
      Provider<FirebaseRemoteConfigRepository> firebaseRemoteConfigRepositoryProvider) {
    this.firebaseRemoteConfigRepositoryProvider = firebaseRemoteConfigRepositoryProvider;
  }

  @Override
  public FetchIARValuesUseCase get() {
    // The repository is fetched here, not in the constructor, so resolution waits until an
    // instance is actually needed.
    return newInstance(firebaseRemoteConfigRepositoryProvider.get());
  }

  public static FetchIARValuesUseCase_Factory create(
      Provider<FirebaseRemoteConfigRepository> firebaseRemoteConfigRepositoryProvider) {
    return new FetchIARValuesUseCase_Factory(firebaseRemoteConfigRepositoryProvider);
  }

  public static FetchIARValuesUseCase newInstance(
      FirebaseRemoteConfigRepository firebaseRemoteConfigRepository) {
    return new FetchIARValuesUseCase(firebaseRemoteConfigRepository);
  }
}
