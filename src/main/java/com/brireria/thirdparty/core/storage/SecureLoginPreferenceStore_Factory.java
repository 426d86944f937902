/*
 * Supplies SecureLoginPreferenceStore instances. Each get() fetches a Context from the held
 * provider and hands it to newInstance, which runs the store's constructor.
 */
package com.brireria.thirdparty.core.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureLoginPreferenceStore_Factory implements Factory<SecureLoginPreferenceStore> {
  private final Provider<Context> contextProvider;

  public SecureLoginPreferenceStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SecureLoginPreferenceStore get() {
    // The Context provider is read only here, so building the factory never touches it.
    return newInstance(contextProvider.get());
  }

  public static SecureLoginPreferenceStore_Factory create(Provider<Context> contextProvider) {
    return new SecureLoginPreferenceStore_Factory(contextProvider);
  }

  public static SecureLoginPreferenceStore newInstance(Context context) {
    return new SecureLoginPreferenceStore(context);
  }
}
