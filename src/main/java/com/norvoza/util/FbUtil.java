package com.norvoza.util;

import android.app.Activity;

import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.Settings;
import com.norvoza.AppContext;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Static Facebook SDK helpers; the only state kept is one shared event logger.
 */
public class FbUtil {

    private static AppEventsLogger tracker;

    /**
     * Initializes Facebook session with application id from app constants
     * @param activity for current context
     */
    public static void initSession(Activity activity) {
        String facebookAppId = AppContext.instance().getConstants().getFacebookAppId();
        Session session = new Session.Builder(activity.getBaseContext())
                .setApplicationId(facebookAppId)
                .build();
        // Makes this the session that later SDK calls use, replacing any earlier active session.
        Session.setActiveSession(session);
    }

    /**
     * Sets Facebook version in settings
     */
    public static void setAppVersion() {
        Settings.setAppVersion(AppContext.instance().getVersionName());
    }

    /**
     * Gets AppEventsLogger which use Facebook Insights events system
     * @return AppEventsLogger
     */
    public static AppEventsLogger getTracker() {
        // Created on first use from the application context, then reused for every later event.
        if (tracker == null) {
            tracker = AppEventsLogger.newLogger(AppContext.instance());
        }
        return tracker;
    }

    /**
     * Call it on Activity::OnResume() to get available insights of your users
     * @param activity for current context
     */
    public static void trackOpen(Activity activity) {
        AppEventsLogger.activateApp(activity);
    }

    /**
     * Track when new user is registered
     */
    public static void trackNewUserRegistered() {
        // Standard Facebook event name for a completed registration.
        getTracker().logEvent("fb_mobile_complete_registration");
    }

    /**
     * Tracks in-app purchase event for Currency.EUR
     * @param value amount of money which will be spent
     */
    public static void trackInAppPurchase(BigDecimal value) {
        // The currency is fixed, so every purchase is logged as EUR whatever the user's locale.
        final Currency useCurrency = Currency.getInstance("EUR");
        getTracker().logPurchase(value, useCurrency);
    }

}
