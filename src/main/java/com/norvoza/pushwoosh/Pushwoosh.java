/*
 * Static wrapper around the Pushwoosh PushManager. init must run before enable, because enable
 * uses the manager stored by init. init first unregisters any existing manager, then initializes
 * one with the tenant's app and project ids. enable runs startup, tags the device with the user
 * name and registers, all on a background thread; disable only blanks the User tag.
 */
package com.norvoza.pushwoosh;

import com.arellomobile.android.push.PushManager;
import com.norvoza.AppContext;
import com.norvoza.TenantConstants;

import java.util.HashMap;

public class Pushwoosh {

	/**
	 * Stays null until init has run.
	 */
	private static PushManager pushManager;
	
	public static void init() {
		AppContext ctx = AppContext.instance();
		TenantConstants constants = ctx.getConstants();

		unregister();

		PushManager.initializePushManager(ctx, constants.getPushwooshAppId(), constants.getPushwooshProjectId());
		pushManager = PushManager.getInstance(ctx);	
	}

	private static void unregister() {
		PushManager pushManager = PushManager.getInstance(AppContext.instance());
		if (pushManager != null)
			pushManager.unregisterForPushNotifications();		
	}
	
	public static void enable() {
		
		// Runs the network-bound steps off the calling thread. Startup and tagging each catch
		// their own exceptions, so registration is still attempted after either of them fails.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				AppContext ctx = AppContext.instance();
				
				try {
					pushManager.onStartup(ctx);
			    } catch (Exception e) {
			    	e.printStackTrace();
			    }
				
				// tag the device with the current user name
		    	HashMap<String, Object> tags = new HashMap<String, Object>();
		    	tags.put("User", ctx.getUser().getUsername());
	
		    	try {
		    		PushManager.sendTagsFromBG(ctx, tags);
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}

		    	// This call sits outside any try block, so an exception here ends the thread.
		    	pushManager.registerForPushNotifications();
			}
		}).start();
	}
	
	/**
	 * Runs on the caller's thread and leaves the push registration in place; only the User tag is
	 * cleared.
	 */
	public static void disable() {
		AppContext ctx = AppContext.instance();
		
		HashMap<String, Object> tags = new HashMap<String, Object>();
    	tags.put("User", "");

    	try {
    		PushManager.sendTagsFromBG(ctx, tags);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
}
