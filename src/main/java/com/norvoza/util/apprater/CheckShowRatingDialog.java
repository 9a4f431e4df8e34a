/*
 * Decides in the background whether to show the app rating prompt, then shows it on the UI thread.
 * doInBackground skips everything when the private "apprater" preferences hold "dontshowagain" as
 * true; otherwise it counts call-history rows whose column 4 is at least 300 and combines that
 * count with the app's rater flag. onPostExecute then calls AppRater with the context saved by the
 * static init, so init must run before execute.
 */
package com.norvoza.util.apprater;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.norvoza.AppContext;
import com.norvoza.Preferences;
import com.norvoza.db.HistoryDBController;

import org.codechimp.apprater.AppRater;

public class CheckShowRatingDialog extends AsyncTask<Void, Void, Boolean> {

    private final String TAG = "apprater";
    /**
     * Static, so init must run before execute; while it is null or the activity is gone the
     * dialog is skipped.
     */
    private static WeakReference<Context> activityContextRef;

    public static void init(Context context) {
        activityContextRef = new WeakReference<Context>(context);
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        final AppContext appContext = AppContext.instance();
        boolean showRatingDialog = false;
        try {

            final Preferences prefs = appContext.getPreferences();
            final SharedPreferences sharedPreferences = appContext.getSharedPreferences(this.TAG, Context.MODE_PRIVATE);
            final boolean showNextTime = sharedPreferences.getBoolean("dontshowagain", false) ;

            if (!showNextTime) {
                final HistoryDBController dbController = HistoryDBController.instance();
                final Cursor cursor = dbController.getCallHistory();
                if(cursor != null) {
                    int call300secondsPlus = 0;
                    while(cursor.moveToNext()) {
                        // Column index 4 is the value compared against the 300 threshold; each row
                        // at or above it adds one to the count.
                        int duration = cursor.getInt(4);
                        if(duration >= 300) {
                            call300secondsPlus++;
                        }
                    }
                    cursor.close();

                    // True for counts 1, 6, 11 and so on. The flag makes the prompt appear once
                    // per such count: at count 1 with the flag set it shows and clears the flag, a
                    // later run still at 1 shows nothing, count 2 sets the flag again, and count 6
                    // shows it again.
                    if (call300secondsPlus % 5 == 1) {
                        if (prefs.getCheckAppRater()) {
                            showRatingDialog = true;
                            prefs.setCheckAppRater(false);
                        }
                    } else {
                        prefs.setCheckAppRater(true);
                    }
                }
            }
        } catch (IllegalArgumentException ex) {
            // The exception is only logged, and the task returns false so no dialog appears.
            Log.d(this.TAG, "Apprater error");
        }
        return showRatingDialog;
    }

    @Override
    protected void onPostExecute(Boolean shouldShowRatingDialog) {
        final Context context = activityContextRef != null ? activityContextRef.get() : null;
        if(shouldShowRatingDialog && context != null) {
            AppRater.app_launched(context, 0, 0);
        }
    }
}
