/*
 * Provides a Thread.UncaughtExceptionHandler that LocalModule builds from a Context. In this
 * package, the Executor factory takes such a handler as its input.
 */
package com.norvoza.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.lang.Thread.UncaughtExceptionHandler;

public final class LocalModule_ProvidesUncaughtExceptionHandlerFactory implements Factory<UncaughtExceptionHandler> {
  /**
   * Resolved on each get(), so the handler is rebuilt through the module every time.
   */
  private final Provider<Context> contextProvider;

  public LocalModule_ProvidesUncaughtExceptionHandlerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UncaughtExceptionHandler get() {
    return providesUncaughtExceptionHandler(contextProvider.get());
  }

  public static LocalModule_ProvidesUncaughtExceptionHandlerFactory create(
      Provider<Context> contextProvider) {
    return new LocalModule_ProvidesUncaughtExceptionHandlerFactory(contextProvider);
  }

  public static UncaughtExceptionHandler providesUncaughtExceptionHandler(Context context) {
    // A NullPointerException is thrown if the module returns null.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesUncaughtExceptionHandler(context));
  }
}
