/*
 * Creates ShopsAdapter objects that need no dependencies: one shared factory instance, held in a
 * lazily loaded holder class, builds a new adapter on every get().
 */
package com.norvoza.ui.shops.adapter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShopsAdapter_Factory implements Factory<ShopsAdapter> {
  @Override
  public ShopsAdapter get() {
    return newInstance();
  }

  public static ShopsAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShopsAdapter newInstance() {
    return new ShopsAdapter();
  }

  private static final class InstanceHolder {
    private static final ShopsAdapter_Factory INSTANCE = new ShopsAdapter_Factory();
  }
}
