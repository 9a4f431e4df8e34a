/*
 * Gson maps the intercom_user_hash JSON field to this camelCase property.
 */
package com.norvoza.data.network.model.user

import com.google.gson.annotations.SerializedName

data class IntercomHash(
	@SerializedName("intercom_user_hash")
	val intercomUserHash: String
)
