/*
 * An IllegalStateException subclass that takes only a message, so callers can catch it apart from
 * other IllegalStateExceptions.
 */
package com.norvoza.data.local.db

class RoomException(message: String) : IllegalStateException(message)
