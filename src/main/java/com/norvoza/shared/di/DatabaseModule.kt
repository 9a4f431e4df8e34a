/*
 * Registers singletons that build Talk360Database on an SqlDriver, which DatabaseDriverFactory
 * creates from the Android Context.
 */
package com.norvoza.shared.di

import android.content.Context
import com.norvoza.shared.data.local.DatabaseDriverFactory
import com.norvoza.shared.database.Talk360Database
import com.squareup.sqldelight.db.SqlDriver
import org.koin.dsl.module

/**
 * Shared Koin module for database management.
 */
fun databaseModule(context: Context) = module {
  single { DatabaseDriverFactory(context) }
  // It is bound as SqlDriver, so the plain get() below resolves to this driver.
  single<SqlDriver> { get<DatabaseDriverFactory>().createDriver() }
  single { Talk360Database(get()) }
}
