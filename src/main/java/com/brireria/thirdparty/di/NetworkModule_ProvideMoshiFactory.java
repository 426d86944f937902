package com.brireria.thirdparty.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideMoshiFactory implements Factory<Moshi> {
  /**
   * Each get() builds a Moshi through NetworkModule; the singleton scope is kept by the component.
   */
  @Override
  public Moshi get() {
    return provideMoshi();
  }

  /**
   * The factory has no state, so the single holder instance serves every caller.
   */
  public static NetworkModule_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMoshi());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideMoshiFactory INSTANCE = new NetworkModule_ProvideMoshiFactory();
  }
}
