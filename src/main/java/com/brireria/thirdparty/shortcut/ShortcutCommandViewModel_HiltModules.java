/*
 * Registers ShortcutCommandViewModel with Hilt's ViewModel multibindings. BindsModule contributes
 * the ViewModel instance under its class key, and KeyModule adds the same key to the key set.
 */
package com.brireria.thirdparty.shortcut;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShortcutCommandViewModel_HiltModules {
    private ShortcutCommandViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Maps the ShortcutCommandViewModel class key to this ViewModel, so Hilt can build it
         * through the shared map.
         */
        @Binds
        @IntoMap
        @HiltViewModelMap
        @LazyClassKey(ShortcutCommandViewModel.class)
        public abstract ViewModel binds(ShortcutCommandViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Only the key's presence matters; the boolean is always true.
         */
        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(ShortcutCommandViewModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
