/*
 * Builds RemoteControlRepositoryImpl from two dependencies. Each get() asks the BrireriaApiService
 * provider and then the VehicleRepository provider for an instance, in that order, and passes both
 * to newInstance, which calls the constructor.
 */
package com.brireria.thirdparty.remote.data;

import com.brireria.thirdparty.core.network.BrireriaApiService;
import com.brireria.thirdparty.vehicle.domain.VehicleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteControlRepositoryImpl_Factory implements Factory<RemoteControlRepositoryImpl> {
  private final Provider<BrireriaApiService> apiProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  public RemoteControlRepositoryImpl_Factory(Provider<BrireriaApiService> apiProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
  }

  @Override
  public RemoteControlRepositoryImpl get() {
    // Both providers are asked on every call, so a new repository is created each time with
    // whatever instances those providers return.
    return newInstance(apiProvider.get(), vehicleRepositoryProvider.get());
  }

  public static RemoteControlRepositoryImpl_Factory create(Provider<BrireriaApiService> apiProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider) {
    return new RemoteControlRepositoryImpl_Factory(apiProvider, vehicleRepositoryProvider);
  }

  /**
   * The arguments follow the constructor's order: api first, then vehicleRepository. Swapping the
   * types here would not compile.
   */
  public static RemoteControlRepositoryImpl newInstance(BrireriaApiService api,
      VehicleRepository vehicleRepository) {
    return new RemoteControlRepositoryImpl(api, vehicleRepository);
  }
}
