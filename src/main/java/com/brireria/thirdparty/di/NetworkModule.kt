/*
 * Builds the networking stack as singletons, each step feeding the next. Moshi and the OkHttp
 * client are combined into one Retrofit instance, and that instance creates the API service. Every
 * request passes the session header interceptor and then the logging interceptor before it reaches
 * the network.
 */
package com.brireria.thirdparty.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.brireria.thirdparty.BuildConfig
import com.brireria.thirdparty.core.network.ApiConstants
import com.brireria.thirdparty.core.network.RedactingLoggingInterceptor
import com.brireria.thirdparty.core.network.SessionHeaderInterceptor
import com.brireria.thirdparty.core.network.BrireriaApiService
import com.brireria.thirdparty.vehicle.data.dto.VehicleListResponseJsonAdapter

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
object NetworkModule {
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(VehicleListResponseJsonAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    @Provides
    @Singleton
    fun provideOkHttpClient(
        sessionHeaderInterceptor: SessionHeaderInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(sessionHeaderInterceptor)
        .addInterceptor(RedactingLoggingInterceptor())
        .build()

    /**
     * The URL comes from the system property, then the build value, then DEFAULT_BASE_URL if the
     * result is blank; Retrofit rejects a base URL whose path lacks a trailing slash.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        moshi: Moshi,
    ): Retrofit = Retrofit.Builder()
        // The system property brireria.baseUrl points the app at another server, such as a local stand-in.
        .baseUrl(System.getProperty("brireria.baseUrl", BuildConfig.BRIRERIA_BASE_URL).ifBlank { ApiConstants.DEFAULT_BASE_URL })
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    /**
     * Retrofit builds the implementation of the interface at runtime, and the singleton scope
     * keeps one shared instance.
     */
    @Provides
    @Singleton
    fun provideBrireriaApiService(retrofit: Retrofit): BrireriaApiService =
        retrofit.create(BrireriaApiService::class.java)
}
