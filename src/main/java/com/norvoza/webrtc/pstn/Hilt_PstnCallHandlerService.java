/*
 * Builds a service component lazily on first use and injects the PSTN call handler service's
 * fields through it. The only entry point here is onCreate, so injection runs there, and the
 * injected flag stops any repeat.
 */
package com.norvoza.webrtc.pstn;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of PstnCallHandlerService that injects its fields in onCreate, before the service uses them.
 */
public abstract class Hilt_PstnCallHandlerService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injects before super.onCreate, so the fields are already set when the subclass's onCreate
    // continues after its own super call.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PstnCallHandlerService_GeneratedInjector) generatedComponent()).injectPstnCallHandlerService(UnsafeCasts.<PstnCallHandlerService>unsafeCast(this));
    }
  }
}
