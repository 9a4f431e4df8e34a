/*
 * A ClassProvider that builds a new PstnSessionApi implementation from the Ktorfit instance it is
 * given, once per call.
 */
package com.norvoza.shared.data.network.api

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.internal.ClassProvider

public class _PstnSessionApiProvider : ClassProvider<PstnSessionApi> {
    public override fun create(_ktorfit: Ktorfit): PstnSessionApi = _PstnSessionApiImpl(_ktorfit)
}
