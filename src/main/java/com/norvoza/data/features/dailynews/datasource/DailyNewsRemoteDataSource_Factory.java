/*
 * Builds DailyNewsRemoteDataSource objects for Dagger from a DailyNewsApi provider and an
 * ApiResponseHandler provider. create stores both providers. Each get call resolves the API and
 * then the handler and passes them to newInstance, which calls the constructor. The wiring matches
 * the other remote data source factories: a feature API plus the same ApiResponseHandler type.
 */
package com.norvoza.data.features.dailynews.datasource;

import com.norvoza.data.features.dailynews.DailyNewsApi;
import com.norvoza.data.network.ApiResponseHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DailyNewsRemoteDataSource_Factory implements Factory<DailyNewsRemoteDataSource> {
  private final Provider<DailyNewsApi> dailyNewsApiProvider;

  private final Provider<ApiResponseHandler> apiResponseHandlerProvider;

  public DailyNewsRemoteDataSource_Factory(Provider<DailyNewsApi> dailyNewsApiProvider,
      Provider<ApiResponseHandler> apiResponseHandlerProvider) {
    this.dailyNewsApiProvider = dailyNewsApiProvider;
    this.apiResponseHandlerProvider = apiResponseHandlerProvider;
  }

  @Override
  public DailyNewsRemoteDataSource get() {
    return newInstance(dailyNewsApiProvider.get(), apiResponseHandlerProvider.get());
  }

  public static DailyNewsRemoteDataSource_Factory create(
      Provider<DailyNewsApi> dailyNewsApiProvider,
      Provider<ApiResponseHandler> apiResponseHandlerProvider) {
    return new DailyNewsRemoteDataSource_Factory(dailyNewsApiProvider, apiResponseHandlerProvider);
  }

  // Builds the data source without providers when both dependencies are already in hand, such as
  // when it is constructed by hand outside the graph.
  public static DailyNewsRemoteDataSource newInstance(DailyNewsApi dailyNewsApi,
      ApiResponseHandler apiResponseHandler) {
    return new DailyNewsRemoteDataSource(dailyNewsApi, apiResponseHandler);
  }
}
