/*
 * Provides an Executor that LocalModule builds from an UncaughtExceptionHandler. get() pulls that
 * handler from its provider on each call.
 */
package com.norvoza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.concurrent.Executor;

public final class LocalModule_ProvidesExecutorFactory implements Factory<Executor> {
  /**
   * The handler is passed straight into the module method, and the module decides how the Executor
   * uses it.
   */
  private final Provider<UncaughtExceptionHandler> uncaughtExceptionHandlerProvider;

  public LocalModule_ProvidesExecutorFactory(
      Provider<UncaughtExceptionHandler> uncaughtExceptionHandlerProvider) {
    this.uncaughtExceptionHandlerProvider = uncaughtExceptionHandlerProvider;
  }

  @Override
  public Executor get() {
    // Each call returns the module's result afresh; this factory does not reuse an earlier
    // Executor.
    return providesExecutor(uncaughtExceptionHandlerProvider.get());
  }

  public static LocalModule_ProvidesExecutorFactory create(
      Provider<UncaughtExceptionHandler> uncaughtExceptionHandlerProvider) {
    return new LocalModule_ProvidesExecutorFactory(uncaughtExceptionHandlerProvider);
  }

  public static Executor providesExecutor(UncaughtExceptionHandler uncaughtExceptionHandler) {
    // A null Executor from the module causes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesExecutor(uncaughtExceptionHandler));
  }
}
