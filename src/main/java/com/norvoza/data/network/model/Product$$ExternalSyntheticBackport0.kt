/*
 * Declares an empty class that holds no fields, methods or state.
 */
package com.norvoza.data.network.model

class `Product$$ExternalSyntheticBackport0`
