/*
 * Builds ShortcutCommandViewModel from a ShortcutCommandExecutor and a SavedStateHandle. get()
 * asks each provider and then calls newInstance, which runs the ViewModel's constructor.
 */
package com.brireria.thirdparty.shortcut;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortcutCommandViewModel_Factory implements Factory<ShortcutCommandViewModel> {
  private final Provider<ShortcutCommandExecutor> executorProvider;

  /**
   * The SavedStateHandle comes from a provider, so each ViewModel built here gets whatever handle
   * that provider supplies at the time of the call.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  public ShortcutCommandViewModel_Factory(Provider<ShortcutCommandExecutor> executorProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    this.executorProvider = executorProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public ShortcutCommandViewModel get() {
    // The executor is fetched before the saved state; both are fetched fresh on every call.
    return newInstance(executorProvider.get(), savedStateProvider.get());
  }

  public static ShortcutCommandViewModel_Factory create(
      Provider<ShortcutCommandExecutor> executorProvider,
      Provider<SavedStateHandle> savedStateProvider) {
    return new ShortcutCommandViewModel_Factory(executorProvider, savedStateProvider);
  }

  public static ShortcutCommandViewModel newInstance(ShortcutCommandExecutor executor,
      SavedStateHandle savedStateHandle) {
    return new ShortcutCommandViewModel(executor, savedStateHandle);
  }
}
