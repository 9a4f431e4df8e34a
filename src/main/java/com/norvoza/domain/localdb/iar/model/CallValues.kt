/*
 * Holds a call's length and rating, passed between the save and load use cases.
 */
package com.norvoza.domain.localdb.iar.model

data class CallValues(
  val callLength: Int,
  val rating: Int
)
