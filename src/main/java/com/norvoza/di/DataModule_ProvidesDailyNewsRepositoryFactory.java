/*
 * Supplies a DailyNewsRepository by pulling a DailyNewsRemoteDataSource from its provider and
 * handing it to DataModule.INSTANCE. create wraps the provider; the static
 * providesDailyNewsRepository holds the module call so it also works with an instance in hand.
 */
package com.norvoza.di;

import com.norvoza.data.features.dailynews.datasource.DailyNewsRemoteDataSource;
import com.norvoza.domain.features.dailynews.repository.DailyNewsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesDailyNewsRepositoryFactory implements Factory<DailyNewsRepository> {
  private final Provider<DailyNewsRemoteDataSource> dailyNewsRemoteDataSourceProvider;

  public DataModule_ProvidesDailyNewsRepositoryFactory(
      Provider<DailyNewsRemoteDataSource> dailyNewsRemoteDataSourceProvider) {
    this.dailyNewsRemoteDataSourceProvider = dailyNewsRemoteDataSourceProvider;
  }

  @Override
  public DailyNewsRepository get() {
    // The provider is consulted on every get(), and the module builds its result again each time;
    // no caching happens here.
    return providesDailyNewsRepository(dailyNewsRemoteDataSourceProvider.get());
  }

  public static DataModule_ProvidesDailyNewsRepositoryFactory create(
      Provider<DailyNewsRemoteDataSource> dailyNewsRemoteDataSourceProvider) {
    return new DataModule_ProvidesDailyNewsRepositoryFactory(dailyNewsRemoteDataSourceProvider);
  }

  public static DailyNewsRepository providesDailyNewsRepository(
      DailyNewsRemoteDataSource dailyNewsRemoteDataSource) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesDailyNewsRepository(dailyNewsRemoteDataSource));
  }
}
