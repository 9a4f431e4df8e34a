/*
 * Creates the CallValuesDatabase for injection from a Context and an Executor. Each comes from its
 * own provider when get() runs, and both are passed in that order to
 * LocalModule.providesCallValuesDatabase.
 */
package com.norvoza.di;

import android.content.Context;

import com.norvoza.data.local.db.CallValuesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

public final class LocalModule_ProvidesCallValuesDatabaseFactory implements Factory<CallValuesDatabase> {
  private final Provider<Context> contextProvider;

  /**
   * This is the second argument to the module method, and it is resolved only when get() is
   * called.
   */
  private final Provider<Executor> executorProvider;

  public LocalModule_ProvidesCallValuesDatabaseFactory(Provider<Context> contextProvider,
      Provider<Executor> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public CallValuesDatabase get() {
    // The factory holds no instance, so each get() goes through the module method again.
    return providesCallValuesDatabase(contextProvider.get(), executorProvider.get());
  }

  public static LocalModule_ProvidesCallValuesDatabaseFactory create(
      Provider<Context> contextProvider, Provider<Executor> executorProvider) {
    return new LocalModule_ProvidesCallValuesDatabaseFactory(contextProvider, executorProvider);
  }

  public static CallValuesDatabase providesCallValuesDatabase(Context context, Executor executor) {
    // A null database from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesCallValuesDatabase(context, executor));
  }
}
