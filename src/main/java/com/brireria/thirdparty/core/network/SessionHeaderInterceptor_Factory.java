/*
 * Builds SessionHeaderInterceptor instances for Dagger. get() takes a SecureSessionStore from the
 * held provider and passes it to newInstance, which calls the constructor directly.
 */
package com.brireria.thirdparty.core.network;

import com.brireria.thirdparty.core.storage.SecureSessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionHeaderInterceptor_Factory implements Factory<SessionHeaderInterceptor> {
  private final Provider<SecureSessionStore> sessionStoreProvider;

  public SessionHeaderInterceptor_Factory(Provider<SecureSessionStore> sessionStoreProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public SessionHeaderInterceptor get() {
    // Each get() builds a new interceptor, and the store is asked for again each time. Whether the
    // store is shared depends on how its provider is scoped.
    return newInstance(sessionStoreProvider.get());
  }

  public static SessionHeaderInterceptor_Factory create(
      Provider<SecureSessionStore> sessionStoreProvider) {
    return new SessionHeaderInterceptor_Factory(sessionStoreProvider);
  }

  /**
   * This path lets a caller build an interceptor from a store it already holds, without going
   * through a provider.
   */
  public static SessionHeaderInterceptor newInstance(SecureSessionStore sessionStore) {
    return new SessionHeaderInterceptor(sessionStore);
  }
}
