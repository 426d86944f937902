/*
 * Tells Dagger which implementation to inject for each repository interface, without writing
 * factory code. Because every binding is a singleton, all classes that ask for one interface share
 * a single instance.
 */
package com.brireria.thirdparty.di

import com.brireria.thirdparty.auth.data.AuthRepositoryImpl
import com.brireria.thirdparty.auth.domain.AuthRepository
import com.brireria.thirdparty.digitalkey.data.PlaceholderDigitalKeyRepository
import com.brireria.thirdparty.digitalkey.domain.DigitalKeyRepository
import com.brireria.thirdparty.remote.data.RemoteControlRepositoryImpl
import com.brireria.thirdparty.remote.domain.RemoteControlRepository
import com.brireria.thirdparty.vehicle.data.VehicleRepositoryImpl
import com.brireria.thirdparty.vehicle.domain.VehicleRepository

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
abstract class RepositoryModule {
    @Binds
    @Singleton
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    @Singleton
    abstract fun bindVehicleRepository(impl: VehicleRepositoryImpl): VehicleRepository

    @Binds
    @Singleton
    abstract fun bindRemoteControlRepository(impl: RemoteControlRepositoryImpl): RemoteControlRepository

    /**
     * Swapping in another digital key implementation only means changing this parameter type;
     * callers keep depending on the interface.
     */
    @Binds
    @Singleton
    abstract fun bindDigitalKeyRepository(impl: PlaceholderDigitalKeyRepository): DigitalKeyRepository
}
