/*
 * Carries a single call id, which Gson writes under the key call_id.
 */
package com.norvoza.data.network.model

import com.google.gson.annotations.SerializedName

data class CallInfoRequestParams(
    @SerializedName("call_id")
    val callId: String
)
