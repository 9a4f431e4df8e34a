/*
 * Builds a new Android platform on every call; nothing is cached.
 */
package com.norvoza.shared

fun getPlatform(): Platform = AndroidPlatform()
