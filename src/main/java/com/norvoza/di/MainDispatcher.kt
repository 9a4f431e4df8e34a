/*
 * Binary-retained qualifier annotation that tells apart bindings sharing a type.
 */
package com.norvoza.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
