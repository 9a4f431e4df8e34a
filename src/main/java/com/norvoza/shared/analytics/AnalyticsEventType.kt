package com.norvoza.shared.analytics

/**
 * Analytics event types.
 */
sealed class AnalyticsEventType {
    /** Regular business events */
    data object BasicEvent : AnalyticsEventType()
    
    /** Screen tracking events */
    data object ScreenViewed : AnalyticsEventType()
    
    /** User identification events */
    data object Identity : AnalyticsEventType()
    
    /** User property updates */
    data object UserProperty : AnalyticsEventType()
}
