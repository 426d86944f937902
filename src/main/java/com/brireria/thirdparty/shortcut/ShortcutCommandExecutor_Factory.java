/*
 * Builds ShortcutCommandExecutor from the auth, vehicle and remote-control repositories. Each
 * get() asks all three providers, in that order, and forwards the results to newInstance, which
 * calls the executor's constructor. The providers are stored at construction and read only inside
 * get().
 */
package com.brireria.thirdparty.shortcut;

import com.brireria.thirdparty.auth.domain.AuthRepository;
import com.brireria.thirdparty.remote.domain.RemoteControlRepository;
import com.brireria.thirdparty.vehicle.domain.VehicleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortcutCommandExecutor_Factory implements Factory<ShortcutCommandExecutor> {
  /**
   * The three provider fields are resolved together in get(); none is read anywhere else.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<RemoteControlRepository> remoteRepositoryProvider;

  public ShortcutCommandExecutor_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<RemoteControlRepository> remoteRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public ShortcutCommandExecutor get() {
    // A new executor is built per call. If any provider fails, no executor is created.
    return newInstance(authRepositoryProvider.get(), vehicleRepositoryProvider.get(), remoteRepositoryProvider.get());
  }

  public static ShortcutCommandExecutor_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<RemoteControlRepository> remoteRepositoryProvider) {
    return new ShortcutCommandExecutor_Factory(authRepositoryProvider, vehicleRepositoryProvider, remoteRepositoryProvider);
  }

  /**
   * Parameter order matches the constructor: auth, vehicle, then remote repository. Callers
   * outside Dagger must pass them in this order.
   */
  public static ShortcutCommandExecutor newInstance(AuthRepository authRepository,
      VehicleRepository vehicleRepository, RemoteControlRepository remoteRepository) {
    return new ShortcutCommandExecutor(authRepository, vehicleRepository, remoteRepository);
  }
}
