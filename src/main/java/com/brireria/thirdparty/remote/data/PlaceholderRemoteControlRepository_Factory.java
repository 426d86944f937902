/*
 * Supplies PlaceholderRemoteControlRepository without dependencies. create() returns a single
 * shared factory, while each get() constructs a fresh repository.
 */
package com.brireria.thirdparty.remote.data;

import dagger.internal.Factory;

public final class PlaceholderRemoteControlRepository_Factory implements Factory<PlaceholderRemoteControlRepository> {
  @Override
  public PlaceholderRemoteControlRepository get() {
    return newInstance();
  }

  public static PlaceholderRemoteControlRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlaceholderRemoteControlRepository newInstance() {
    return new PlaceholderRemoteControlRepository();
  }

  /**
   * The shared factory is created lazily, on first access to INSTANCE, through class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final PlaceholderRemoteControlRepository_Factory INSTANCE = new PlaceholderRemoteControlRepository_Factory();
  }
}
