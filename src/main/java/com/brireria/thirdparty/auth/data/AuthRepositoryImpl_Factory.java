/*
 * Builds AuthRepositoryImpl for Dagger from three providers: the API service, the secure session
 * store and the secure login-preference store. create wraps the providers in a factory. get()
 * resolves all three providers on every call and passes the results to newInstance, so each get()
 * constructs a new repository.
 */
package com.brireria.thirdparty.auth.data;

import com.brireria.thirdparty.core.network.BrireriaApiService;
import com.brireria.thirdparty.core.storage.SecureLoginPreferenceStore;
import com.brireria.thirdparty.core.storage.SecureSessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<BrireriaApiService> apiProvider;

  private final Provider<SecureSessionStore> sessionStoreProvider;

  private final Provider<SecureLoginPreferenceStore> loginPreferenceStoreProvider;

  public AuthRepositoryImpl_Factory(Provider<BrireriaApiService> apiProvider,
      Provider<SecureSessionStore> sessionStoreProvider,
      Provider<SecureLoginPreferenceStore> loginPreferenceStoreProvider) {
    this.apiProvider = apiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.loginPreferenceStoreProvider = loginPreferenceStoreProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Providers are resolved in constructor-parameter order. Whether each returns a shared or a
    // fresh object depends on that provider's own binding.
    return newInstance(apiProvider.get(), sessionStoreProvider.get(), loginPreferenceStoreProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<BrireriaApiService> apiProvider,
      Provider<SecureSessionStore> sessionStoreProvider,
      Provider<SecureLoginPreferenceStore> loginPreferenceStoreProvider) {
    return new AuthRepositoryImpl_Factory(apiProvider, sessionStoreProvider, loginPreferenceStoreProvider);
  }

  /**
   * Takes already-resolved dependencies and skips the providers entirely.
   */
  public static AuthRepositoryImpl newInstance(BrireriaApiService api,
      SecureSessionStore sessionStore, SecureLoginPreferenceStore loginPreferenceStore) {
    return new AuthRepositoryImpl(api, sessionStore, loginPreferenceStore);
  }
}
