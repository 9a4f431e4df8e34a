/*
 * Declares an empty class that has no members, state or behaviour.
 */
package com.norvoza.data.network.model

class `BalanceData$$ExternalSyntheticBackport0`
