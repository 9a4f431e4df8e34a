/*
 * Queues call-quality ratings and sends each one to the API and then to the rating log server
 * through AsyncTasks. A lazily created singleton holds a pending set and an in-flight set. A
 * rating stays pending until its task succeeds, so ratings that fail or wait while offline are
 * retried by a later processRatingQueue call. RatingInfo does not override equals, so both sets
 * compare instances rather than field values.
 */
package com.norvoza.sip;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.norvoza.AppContext;
import com.norvoza.api.Api;
import com.norvoza.api.ApiException;
import com.norvoza.util.Utils;

import java.util.HashSet;
import java.util.Set;

public class CallQualityRatingManager {

    static CallQualityRatingManager mSharedInstance = null;
    /**
     * Passed to the API call, so the caller must set it before any rating is sent.
     */
    public Activity mActivity;

    /**
     * Created together with the singleton; its constructor starts the log server lookup when that
     * URI is still unknown.
     */
    private static PjsipLogger mPjsipLogger;

    private Set<RatingInfo> mQueue = new HashSet<>();
    private Set<RatingInfo> mInFlight = new HashSet<>();
    private Boolean mIsProcessing = false;

    private class CallQualityRatingTask extends AsyncTask<RatingInfo, Void, RatingInfo> {

        private RatingInfo mRating;

        @Override
        protected RatingInfo doInBackground(RatingInfo... params) {

            RatingInfo ratingInfo = params[0];
            // Saved so that onPostExecute can clear the in-flight entry even when a failure makes
            // the result null.
            mRating = ratingInfo;

            try {
                Api api = AppContext.instance().getApi();
                api.sendCallQualityRating(ratingInfo, mActivity);

                // send rating to the log server
                mPjsipLogger.sendSipRating(ratingInfo);

                return ratingInfo;

            } catch (ApiException e) {
                Log.e("EXCEPTION", e.getLocalizedMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(RatingInfo ratingInfo) {

            // Clearing the in-flight mark lets a later processRatingQueue relaunch a rating that
            // failed, because that rating is still pending.
            mInFlight.remove(mRating);

            if (ratingInfo != null) {
                sharedInstance().removeRatingFromQueue(ratingInfo);
            }
        }
    }

    /**
     * Builds the manager and its logger on the first call only; every later call returns the same
     * pair.
     */
    public static CallQualityRatingManager sharedInstance() {

        if (mSharedInstance == null) {
            mSharedInstance = new CallQualityRatingManager();
            mPjsipLogger = new PjsipLogger();
        }

        return mSharedInstance;
    }

    public void addRatingToQueue(RatingInfo ratingInfo) {

        mQueue.add(ratingInfo);

        // The flag is set and cleared inside one synchronous loop, so on a single thread it is
        // already false by the time the next call arrives.
        if (mIsProcessing == false) {
            processRatingQueue();
        }
    }

    public void removeRatingFromQueue(RatingInfo ratingInfo) {

        mQueue.remove(ratingInfo);
    }

    public void processRatingQueue() {

        // When offline, nothing is sent and the queue is kept. Queued ratings are relaunched on
        // each call, except ones whose earlier task has not finished.
        if (Utils.isOnline()) {

            mIsProcessing = true;
            for (RatingInfo ratingInfo : mQueue) {
                // add returns false for a rating whose task is still running, which stops a second
                // task being started for it.
                if (mInFlight.add(ratingInfo)) {
                    // Only params[0] is read, so the extra arguments have no effect.
                    new CallQualityRatingTask().execute(ratingInfo, null, ratingInfo);
                }
            }
            mIsProcessing = false;
        }
    }
}
