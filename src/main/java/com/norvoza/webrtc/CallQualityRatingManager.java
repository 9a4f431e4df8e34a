/*
 * Queues call quality ratings and sends each on its own background task, keeping a rating queued
 * until its send succeeds. Adding a rating triggers processing, which, while online, starts a task
 * for every queued rating not already in flight. A finished task clears its in-flight mark and,
 * only on success, removes the rating from the queue, so failed ratings are sent again on a later
 * pass.
 */
package com.norvoza.webrtc;

import android.app.Activity;
import android.os.AsyncTask;

import com.norvoza.App;
import com.norvoza.api.ApiException;
import com.norvoza.extensions.utils.LoggingExtKt;
import com.norvoza.util.NetworkUtils;

import java.util.HashSet;
import java.util.Set;

public class CallQualityRatingManager {
    static CallQualityRatingManager mSharedInstance;

    /**
     * RatingInfo does not override equals or hashCode, so two ratings with the same call id and
     * value are kept as separate entries.
     */
    private Set<RatingInfo> mQueue = new HashSet<>();
    private Boolean mIsProcessing = false;
    private final Set<RatingInfo> mSending = new HashSet<>();
    public Activity mActivity;

    public static CallQualityRatingManager sharedInstance() {
        if (mSharedInstance == null) {
            mSharedInstance = new CallQualityRatingManager();
        }
        return mSharedInstance;
    }

    public void addRatingToQueue(RatingInfo ratingInfo) {
        mQueue.add(ratingInfo);
        if (!mIsProcessing) {
            processRatingQueue();
        }
    }

    public void removeRatingFromQueue(RatingInfo ratingInfo) {
        mQueue.remove(ratingInfo);
    }

    public void processRatingQueue() {
        // When offline nothing is started and the ratings stay queued until processRatingQueue is
        // called again.
        if (NetworkUtils.INSTANCE.isOnline()) {
            mIsProcessing = true;
            for (RatingInfo ratingInfo : mQueue) {
                // Each rating gets its own task, and doInBackground reads only params[0].
                // A rating whose task has not finished yet is not sent again.
                if (mSending.add(ratingInfo)) {
                    new CallQualityRatingTask().execute(ratingInfo, null, ratingInfo);
                }
            }
            mIsProcessing = false;
        }
    }

    private class CallQualityRatingTask extends AsyncTask<RatingInfo, Void, RatingInfo> {
        private RatingInfo mRating;

        @Override
        protected RatingInfo doInBackground(RatingInfo... params) {
            RatingInfo ratingInfo = params[0];
            // Kept so onPostExecute can clear the in-flight mark even when the returned result is
            // null after a failure.
            mRating = ratingInfo;
            try {
                App.instance()
                        .getApi()
                        .sendCallQualityRating(ratingInfo, CallQualityRatingManager.this.mActivity);
            } catch (ApiException exc) {
                LoggingExtKt.captureSilencedExceptions(exc);
                // A null result tells onPostExecute to leave the rating queued for a later retry.
                ratingInfo = null;
            }
            return ratingInfo;
        }

        @Override
        protected void onPostExecute(RatingInfo ratingResult) {
            mSending.remove(mRating);
            if (ratingResult != null) {
                CallQualityRatingManager
                        .sharedInstance()
                        .removeRatingFromQueue(ratingResult);
            }
        }
    }
}
