package com.brireria.thirdparty.shortcut;

import dagger.internal.Factory;

/**
 * Wraps KeyModule.provide() so the key map can take a Factory; it always yields true.
 */
public final class ShortcutCommandViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory has no state, so the single holder instance serves every caller.
   */
  public static ShortcutCommandViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShortcutCommandViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ShortcutCommandViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShortcutCommandViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
