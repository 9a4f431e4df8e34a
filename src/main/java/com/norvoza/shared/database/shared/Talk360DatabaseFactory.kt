/*
 * Extension members on the Talk360Database class that expose the schema and build the
 * implementation over a given SqlDriver.
 */
@file:JvmName("Talk360DatabaseImplKt")

package com.norvoza.shared.database.shared

import com.norvoza.shared.database.Talk360Database
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

public val KClass<Talk360Database>.schema: SqlDriver.Schema
  get() = Talk360DatabaseImpl.Schema

public fun KClass<Talk360Database>.newInstance(driver: SqlDriver): Talk360Database =
    Talk360DatabaseImpl(driver)
