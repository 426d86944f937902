/*
 * Exposes NetworkModule's OkHttpClient binding. get() fetches a SessionHeaderInterceptor from its
 * provider and passes it to provideOkHttpClient, which asks NetworkModule.INSTANCE to build the
 * client.
 */
package com.brireria.thirdparty.di;

import com.brireria.thirdparty.core.network.SessionHeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<SessionHeaderInterceptor> sessionHeaderInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<SessionHeaderInterceptor> sessionHeaderInterceptorProvider) {
    this.sessionHeaderInterceptorProvider = sessionHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is requested on each call, so every client built here gets its own lookup of
    // that dependency.
    return provideOkHttpClient(sessionHeaderInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<SessionHeaderInterceptor> sessionHeaderInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(sessionHeaderInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      SessionHeaderInterceptor sessionHeaderInterceptor) {
    // The null check turns a null client from the module into an immediate failure at this point.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(sessionHeaderInterceptor));
  }
}
