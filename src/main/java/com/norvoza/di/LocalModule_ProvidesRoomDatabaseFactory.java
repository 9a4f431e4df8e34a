/*
 * Supplies the LocalDatabase that the DAO factories in this package take as input. LocalModule
 * builds it from an Application and an Executor, both read from their providers inside get().
 */
package com.norvoza.di;

import android.app.Application;

import com.norvoza.data.local.db.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

public final class LocalModule_ProvidesRoomDatabaseFactory implements Factory<LocalDatabase> {
  /**
   * Requires the Application binding specifically, unlike the CallValuesDatabase factory, which
   * takes a plain Context.
   */
  private final Provider<Application> contextProvider;

  private final Provider<Executor> executorProvider;

  public LocalModule_ProvidesRoomDatabaseFactory(Provider<Application> contextProvider,
      Provider<Executor> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public LocalDatabase get() {
    // The Application is resolved before the Executor, in the same order as the module method's
    // parameters.
    return providesRoomDatabase(contextProvider.get(), executorProvider.get());
  }

  public static LocalModule_ProvidesRoomDatabaseFactory create(
      Provider<Application> contextProvider, Provider<Executor> executorProvider) {
    return new LocalModule_ProvidesRoomDatabaseFactory(contextProvider, executorProvider);
  }

  public static LocalDatabase providesRoomDatabase(Application context, Executor executor) {
    // A null database from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesRoomDatabase(context, executor));
  }
}
