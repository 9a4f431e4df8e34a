/*
 * Supplies RatesApi to Ktorfit through ClassProvider; each create call returns a new _RatesApiImpl
 * bound to that Ktorfit.
 */
package com.norvoza.shared.data.network.api

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.internal.ClassProvider

@Suppress("RedundantVisibilityModifier", "UNCHECKED_CAST", "FunctionName")
internal class _RatesApiProvider : ClassProvider<RatesApi> {
  override fun create(ktorfit: Ktorfit): RatesApi = _RatesApiImpl(ktorfit)
}
