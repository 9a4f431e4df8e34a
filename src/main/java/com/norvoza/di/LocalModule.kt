/*
 * Hilt singleton bindings for local storage: two Room databases, their DAOs, a preferences wrapper
 * and a phone number utility. Both databases run their queries on one shared cached thread pool.
 * Every thread in that pool carries the same uncaught exception handler, so an exception thrown on
 * one of them reaches the handler. The handler logs the throwable and then, going by its stack
 * trace, may delete one of the two database files, using the same file names the builders use.
 * Every DAO comes from a singleton database, so all injectors share one database instance per
 * file.
 */
package com.norvoza.di

import android.app.Application
import android.content.Context

import androidx.room.Room

import com.norvoza.core.utils.LogUtils
import com.norvoza.data.local.db.CallSummaryValuesDao
import com.norvoza.data.local.db.CallValuesDao
import com.norvoza.data.local.db.CallValuesDatabase
import com.norvoza.data.local.db.LocalDatabase
import com.norvoza.data.local.db.daos.CallHistoryDao
import com.norvoza.data.local.db.daos.ContactsDao
import com.norvoza.data.local.db.daos.DeviceFavoritesDao
import com.norvoza.data.local.db.daos.FavouritesDao
import com.norvoza.data.local.db.daos.InAppPurchaseHistoryDao
import com.norvoza.data.local.db.daos.RatesDao
import com.norvoza.data.local.sharedprefs.Preferences

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor

import javax.inject.Singleton

/**
 * Being an object, its providers need no module instance. The main database is wiped and rebuilt
 * only when upgrading from schema version 1 or 2; for any other version without a migration, Room
 * throws instead of dropping data.
 */
@Module()
@InstallIn(SingletonComponent::class)
object LocalModule {
    // Remove suppression once we migrate from fallbackToDestructiveMigrationFrom
    @Suppress("DEPRECATION")
    @Provides
    @Singleton
    fun providesRoomDatabase(
        context: Application,
        executor: Executor,
    ): LocalDatabase {
        // Why on earth do you have to hardcode a query executor here and not inherit them from
        // coroutine config in appropriate dispatchers!?
        return Room.databaseBuilder(context, LocalDatabase::class.java, "Ringcredible.db")
            .setQueryExecutor(executor)
            .fallbackToDestructiveMigrationFrom(1, 2)
            .build()
    }

    /**
     * A cached pool grows threads on demand and reuses idle ones, so Room work is not capped at a
     * fixed thread count.
     */
    @Provides
    @Singleton
    fun providesExecutor(uncaughtExceptionHandler: Thread.UncaughtExceptionHandler): Executor =
        Executors.newCachedThreadPool { runnable ->
            Executors.defaultThreadFactory().newThread(runnable).apply {
                // The handler is set per thread, so it only sees exceptions thrown on this pool's
                // threads, not on the main thread or in coroutines elsewhere.
                setUncaughtExceptionHandler(uncaughtExceptionHandler)
            }
        } as ThreadPoolExecutor

    @Provides
    @Singleton
    fun providesUncaughtExceptionHandler(
        @ApplicationContext context: Context,
    ): Thread.UncaughtExceptionHandler =
        Thread.UncaughtExceptionHandler { thread, throwable ->
            // We'll catch all exceptions but check for db issues and delete the db
            LogUtils.captureSilencedExceptions(throwable)
            // The choice rests on the stack trace text: a trace naming "successful_call_values"
            // deletes the call values database file, and any other trace naming Room or SQLite deletes
            // the main database file. The exception is logged before the delete.
            if (throwable.stackTraceToString().contains("successful_call_values")) {
                // "successful_call_values" is tested first, so a trace naming both it and Room
                // deletes only the call values file.
                context.getDatabasePath("call_values_database").delete()
            } else if (throwable.stackTraceToString().let { it.contains("androidx.room") || it.contains("android.database.sqlite") }) {
                // This file name must match the one passed to the main database builder; renaming
                // one without the other leaves the delete pointing at nothing.
                context.getDatabasePath("Ringcredible.db").delete()
            }
        }

    @Singleton
    @Provides
    fun providesFavoritesDao(localDatabase: LocalDatabase): FavouritesDao = localDatabase.favouritesDao()

    @Singleton
    @Provides
    fun providesCallHistoryDao(localDatabase: LocalDatabase): CallHistoryDao = localDatabase.callHistoryDao()

    /**
     * Unlike the others, this DAO comes from the separate call values database, while the summary
     * DAO below comes from the main one.
     */
    @Singleton
    @Provides
    fun providesCallValuesDao(localDatabase: CallValuesDatabase): CallValuesDao = localDatabase.callValuesDao()

    @Singleton
    @Provides
    fun providesCallSummaryValuesDao(localDatabase: LocalDatabase): CallSummaryValuesDao =
        localDatabase.callSummaryValuesDao()

    /**
     * Built from the application context, so the single instance does not hold an Activity.
     */
    @Singleton
    @Provides
    fun providesPreferences(
        @ApplicationContext context: Context,
    ): Preferences = Preferences(context)

    fun providesPreferences(context: Application): Preferences = Preferences(context)

    @Provides
    @Singleton
    fun providesInAppPurchaseHistoryDao(database: LocalDatabase): InAppPurchaseHistoryDao = database.inAppPurchaseHistoryDao()

    @Provides
    @Singleton
    fun providesRatesDao(database: LocalDatabase): RatesDao = database.ratesDao()

    @Provides
    @Singleton
    fun providesContactsDao(database: LocalDatabase): ContactsDao = database.contactsDao()

    @Provides
    @Singleton
    fun providesPhoneNumberUtil(
        @ApplicationContext appContext: Context,
    ): PhoneNumberUtil {
        // Created once as a singleton, since each call builds a new instance that loads its
        // metadata through the given context.
        return PhoneNumberUtil.createInstance(appContext)
    }

    @Singleton
    @Provides
    fun providesDeviceFavoritesDao(localDatabase: LocalDatabase): DeviceFavoritesDao =
        localDatabase.deviceFavoritesDao()

    @Singleton
    @Provides
    fun providesCallValuesDatabase(
        @ApplicationContext context: Context,
        executor: Executor,
    ): CallValuesDatabase {
        // Unlike the main database, any schema version without a migration drops and recreates
        // this database.
        return Room.databaseBuilder(context, CallValuesDatabase::class.java, "call_values_database")
            .fallbackToDestructiveMigration()
            .setQueryExecutor(executor)
            .build()
    }
}
