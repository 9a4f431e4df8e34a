/*
 * Dagger qualifier, kept in class files but not visible through reflection.
 */
package com.norvoza.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class DefaultDispatcher
