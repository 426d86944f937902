/*
 * Supplies PlaceholderDigitalKeyRepository, which takes no dependencies. The factory is therefore
 * stateless, and create() always returns one shared factory.
 */
package com.brireria.thirdparty.digitalkey.data;

import dagger.internal.Factory;

public final class PlaceholderDigitalKeyRepository_Factory implements Factory<PlaceholderDigitalKeyRepository> {
  @Override
  public PlaceholderDigitalKeyRepository get() {
    // Each get() still builds a new repository; only the factory object is shared.
    return newInstance();
  }

  public static PlaceholderDigitalKeyRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlaceholderDigitalKeyRepository newInstance() {
    return new PlaceholderDigitalKeyRepository();
  }

  /**
   * The holder class delays building the shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final PlaceholderDigitalKeyRepository_Factory INSTANCE = new PlaceholderDigitalKeyRepository_Factory();
  }
}
