/*
 * Builds a PurchaseRepository from a remote and a local purchase data source, each resolved from
 * its own provider, by delegating to DataModule.INSTANCE. create mirrors the constructor, and the
 * static providesPurchaseRepository is where the module is called, so callers holding both data
 * sources can use it without providers.
 */
package com.norvoza.di;

import com.norvoza.data.features.purchase.datasource.PurchaseLocalDataSource;
import com.norvoza.data.features.purchase.datasource.PurchaseRemoteDataSource;
import com.norvoza.domain.features.purchase.repository.PurchaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesPurchaseRepositoryFactory implements Factory<PurchaseRepository> {
  private final Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider;

  private final Provider<PurchaseLocalDataSource> purchaseLocalDataSourceProvider;

  public DataModule_ProvidesPurchaseRepositoryFactory(
      Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
      Provider<PurchaseLocalDataSource> purchaseLocalDataSourceProvider) {
    this.purchaseRemoteDataSourceProvider = purchaseRemoteDataSourceProvider;
    this.purchaseLocalDataSourceProvider = purchaseLocalDataSourceProvider;
  }

  @Override
  public PurchaseRepository get() {
    // Arguments are evaluated left to right, so the remote provider is asked before the local one;
    // both lookups and the module call repeat on each get().
    return providesPurchaseRepository(purchaseRemoteDataSourceProvider.get(), purchaseLocalDataSourceProvider.get());
  }

  public static DataModule_ProvidesPurchaseRepositoryFactory create(
      Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
      Provider<PurchaseLocalDataSource> purchaseLocalDataSourceProvider) {
    return new DataModule_ProvidesPurchaseRepositoryFactory(purchaseRemoteDataSourceProvider, purchaseLocalDataSourceProvider);
  }

  public static PurchaseRepository providesPurchaseRepository(
      PurchaseRemoteDataSource purchaseRemoteDataSource,
      PurchaseLocalDataSource purchaseLocalDataSource) {
    // A null from the module becomes a NullPointerException here rather than a null repository.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesPurchaseRepository(purchaseRemoteDataSource, purchaseLocalDataSource));
  }
}
