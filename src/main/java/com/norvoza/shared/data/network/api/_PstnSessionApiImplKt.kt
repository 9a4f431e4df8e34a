/*
 * Extension that wraps the receiver Ktorfit in a new PstnSessionApi implementation.
 */
@file:JvmName("_PstnSessionApiImplKt")

package com.norvoza.shared.data.network.api

import de.jensklingenberg.ktorfit.Ktorfit

public fun Ktorfit.createPstnSessionApi(): PstnSessionApi {
    return _PstnSessionApiImpl(this)
}
