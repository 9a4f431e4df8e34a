/*
 * Interface the activity component implements to inject BaseActivity's fields.
 */
package com.norvoza.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
