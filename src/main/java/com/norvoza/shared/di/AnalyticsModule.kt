package com.norvoza.shared.di

import com.norvoza.shared.analytics.AnalyticsProviderInterface
import com.norvoza.shared.analytics.AnalyticsSharedManager
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Shared Koin module for analytics management.
 */
val analyticsSharedModule: Module = module {
  // Hands every registered AnalyticsProviderInterface to the manager
  single { AnalyticsSharedManager(getAll<AnalyticsProviderInterface>()) }
}
