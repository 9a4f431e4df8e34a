/*
 * Provides a GoogleServiceCheckerRepository built by DataModule.INSTANCE from an Android Context
 * taken from its provider. create wraps the provider, and the static method can also be given a
 * Context directly.
 */
package com.norvoza.di;

import android.content.Context;

import com.norvoza.domain.features.device.repository.GoogleServiceCheckerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesGoogleServiceCheckerRepositoryFactory implements Factory<GoogleServiceCheckerRepository> {
  private final Provider<Context> contextProvider;

  public DataModule_ProvidesGoogleServiceCheckerRepositoryFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleServiceCheckerRepository get() {
    // The Context is fetched afresh on each get(), and the module is called each time.
    return providesGoogleServiceCheckerRepository(contextProvider.get());
  }

  public static DataModule_ProvidesGoogleServiceCheckerRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new DataModule_ProvidesGoogleServiceCheckerRepositoryFactory(contextProvider);
  }

  public static GoogleServiceCheckerRepository providesGoogleServiceCheckerRepository(
      Context context) {
    // A null result from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesGoogleServiceCheckerRepository(context));
  }
}
