/*
 * Exposes NetworkModule's BrireriaApiService binding to Dagger. get() takes a Retrofit from its
 * provider and routes it through provideBrireriaApiService, which delegates to the module's
 * INSTANCE.
 */
package com.brireria.thirdparty.di;

import com.brireria.thirdparty.core.network.BrireriaApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideBrireriaApiServiceFactory implements Factory<BrireriaApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideBrireriaApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BrireriaApiService get() {
    return provideBrireriaApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideBrireriaApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideBrireriaApiServiceFactory(retrofitProvider);
  }

  public static BrireriaApiService provideBrireriaApiService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null. A missing service then
    // fails at injection rather than at its first use.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBrireriaApiService(retrofit));
  }
}
