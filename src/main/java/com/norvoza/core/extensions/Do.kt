package com.norvoza.core.extensions

/**
 * Explicitly returned value enforces exhaustive checks for type
 */
object Do {
    /**
     * Using a `when` as this argument makes it an expression, so the compiler rejects missing
     * branches.
     */
    infix fun <T> exhaustive(any: T): T = any
}
