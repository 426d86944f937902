package com.brireria.thirdparty.vehicle.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the two Dagger modules that register VehicleListViewModel by class key in the ViewModel maps.
 */
public final class VehicleListViewModel_HiltModules {
    private VehicleListViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Adds VehicleListViewModel to the ViewModel map under its class key.
         */
        @Binds
        @IntoMap
        @HiltViewModelMap
        @LazyClassKey(VehicleListViewModel.class)
        public abstract ViewModel binds(VehicleListViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Key-set entry: only its presence counts, since the value is always true.
         */
        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(VehicleListViewModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
