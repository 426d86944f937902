/*
 * componentManager wraps a supplier that builds
 * DaggerBrireriaThirdPartyApp_HiltComponents_SingletonC around an ApplicationContextModule holding
 * this application, and generatedComponent() reads through that manager. onCreate runs
 * hiltInternalInject(), which casts the component to BrireriaThirdPartyApp_GeneratedInjector and
 * injects the app.
 */
package com.brireria.thirdparty;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of BrireriaThirdPartyApp: builds SingletonC on first use and injects the application
 * from it in onCreate.
 */
public abstract class Hilt_BrireriaThirdPartyApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerBrireriaThirdPartyApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BrireriaThirdPartyApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate(), so injected fields are already set when the
    // superclass's onCreate work runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // The flag is set before the call, so a repeat call from onCreate or a subclass returns
      // without injecting twice.
      injected = true;
      ((BrireriaThirdPartyApp_GeneratedInjector) generatedComponent()).injectBrireriaThirdPartyApp(UnsafeCasts.<BrireriaThirdPartyApp>unsafeCast(this));
    }
  }
}
