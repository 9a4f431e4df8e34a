package com.norvoza.core.dialog;

import dagger.internal.Factory;

/**
 * The Class DialogFragmentLauncher_Factory.
 */
public final class DialogFragmentLauncher_Factory implements Factory<DialogFragmentLauncher> {
  /**
   * The holder defers creating the shared factory until create() first touches it, and class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final DialogFragmentLauncher_Factory INSTANCE = new DialogFragmentLauncher_Factory();
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public DialogFragmentLauncher get() {
    return newInstance();
  }

  /**
   * Creates the factory.
   *
   * @return the dialog fragment launcher factory
   */
  public static DialogFragmentLauncher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * New instance.
   *
   * @return the dialog fragment launcher
   */
  public static DialogFragmentLauncher newInstance() {
    // Still a new launcher per call; only the stateless factory is shared.
    return new DialogFragmentLauncher();
  }
}
