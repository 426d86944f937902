/*
 * Supplies SecureSessionStore instances. Each get() asks the Context provider for a Context and
 * passes it to newInstance, which constructs the store.
 */
package com.brireria.thirdparty.core.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureSessionStore_Factory implements Factory<SecureSessionStore> {
  private final Provider<Context> contextProvider;

  public SecureSessionStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SecureSessionStore get() {
    // A fresh store is built on every call; any sharing comes from outside this factory.
    return newInstance(contextProvider.get());
  }

  public static SecureSessionStore_Factory create(Provider<Context> contextProvider) {
    return new SecureSessionStore_Factory(contextProvider);
  }

  public static SecureSessionStore newInstance(Context context) {
    return new SecureSessionStore(context);
  }
}
