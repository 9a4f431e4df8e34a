/*
 * Builds LogOutUser objects for Dagger. get() takes a Context from the stored provider and passes
 * it through newInstance to the LogOutUser constructor.
 */
package com.norvoza.domain.user;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogOutUser_Factory implements Factory<LogOutUser> {
  private final Provider<Context> ctxProvider;

  public LogOutUser_Factory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public LogOutUser get() {
    // Every call creates a new LogOutUser with the Context the provider returns at that moment.
    return newInstance(ctxProvider.get());
  }

  public static LogOutUser_Factory create(Provider<Context> ctxProvider) {
    return new LogOutUser_Factory(ctxProvider);
  }

  public static LogOutUser newInstance(Context ctx) {
    return new LogOutUser(ctx);
  }
}
