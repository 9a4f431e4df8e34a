/*
 * Dagger qualifier with BINARY retention, separating bindings of one type.
 */
package com.norvoza.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class IoDispatcher
