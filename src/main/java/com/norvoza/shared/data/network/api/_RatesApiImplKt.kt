@file:JvmName("_RatesApiImplKt")

package com.norvoza.shared.data.network.api

import de.jensklingenberg.ktorfit.Ktorfit

/**
 * Creates an instance of the implementation of 'RatesApi'
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "REDUNDANT_CALL_OF_CONVERTER", "FunctionName")
public fun Ktorfit.createRatesApi(): RatesApi = _RatesApiImpl(this)
