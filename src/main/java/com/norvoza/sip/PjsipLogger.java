/*
 * Gathers pjsip log output and reports SIP errors and call ratings to remote log servers. While
 * the error-server URI is unknown, each new instance starts a background lookup of both URIs; the
 * results are kept in static fields. on_log appends every pjsip line to a buffer, which is
 * attached to the next reported error and then cleared. Errors reported before the URI is known or
 * while offline are queued and flushed when a lookup finishes or with the next online error.
 * Ratings are sent only when the rating URI is known and the device is online.
 */
package com.norvoza.sip;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.norvoza.AppContext;
import com.norvoza.R;
import com.norvoza.api.Api;
import com.norvoza.api.ApiException;
import com.norvoza.models.LogEntry;
import com.norvoza.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.pjsip.pjsua.PjsuaLoggingConfigCallback;
import org.pjsip.pjsua.pjsuaJNI;

public class PjsipLogger extends PjsuaLoggingConfigCallback {

	/**
	 * Fetches the error server first, then the rating server. If the first fetch throws, the list
	 * is empty; if the second throws, it holds only the error URI.
	 */
	private class GetLogServer extends AsyncTask<Void,Void,ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			ArrayList<String> serverlist = new ArrayList<String>();
			Api api = AppContext.instance().getApi();
			try {
				serverlist.add(api.fetchErrorLogServer());
				serverlist.add(api.fetchRatingLogServer());
			} catch (ApiException e) {
				e.printStackTrace();
			}
			
			return serverlist;	
		}
		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// The size checks handle partial results, so a URI that was not returned keeps its
			// previous value.
			if (result.size()>0)
				mServerUri = result.get(0);	
			if (result.size()>1)
				mRatingUri = result.get(1);

			// Starts one task per queued entry. If mServerUri is still null, those tasks send
			// nothing and the entries stay queued.
			for (LogEntry logEntry : logEntries) {
				new SendToLogServer().execute(logEntry);
			}
			if (mServerUri != null)
				logEntries.clear();
		}		
	}
	
	/**
	 * Sends each rating as a JSON body in an HTTP PUT to the rating URI.
	 */
	private class SendCallQualityRatingToLogServer extends AsyncTask<RatingInfo, Void, Void> {

        @Override
        protected Void doInBackground(RatingInfo... params) {

            if (params.length > 0 && mRatingUri != null && !mRatingUri.isEmpty()) {
                for(RatingInfo ratingInfo : params) {
                    sendLog(ratingInfo);
                }
            }

            return null;
        }

        private void sendLog(RatingInfo ratingInfo) {
            // Uses a new client for each request; its connection manager is shut down in finally
            // whether or not the request succeeds.
            DefaultHttpClient httpClient = new DefaultHttpClient();

            try {

                HttpPut httpPut = new HttpPut(mRatingUri);
                StringEntity message = new StringEntity(ratingInfo.toJson().toString());

                httpPut.setEntity(message);
                httpPut.setHeader("Accept", "application/json");
                httpPut.setHeader("Content-type", "application/json");

                // The response is ignored, so a server-side rejection goes unnoticed.
                httpClient.execute(httpPut);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }

    }

	/**
	 * Sends each log entry as a JSON body in an HTTP POST to the error server URI.
	 */
	private class SendToLogServer extends AsyncTask<LogEntry, Void, Void> {

		@Override
		protected Void doInBackground(LogEntry... params) {
			
			if (params.length > 0 && mServerUri != null && !mServerUri.isEmpty()) {
				for(LogEntry logEntry : params) {
					sendLog(logEntry);
				}
			}

			return null;
		}

		private void sendLog(LogEntry logEntry) {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			try {

				HttpPost httpPost = new HttpPost(mServerUri);
				StringEntity message = new StringEntity(logEntry.toJson().toString());

				httpPost.setEntity(message);
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json");
				
				httpClient.execute(httpPost);
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Both URIs are static, so they are shared by every instance, whereas the buffer and queue
	 * belong to each instance.
	 */
	private static String mServerUri;
	private static String mRatingUri;
	private String logData;
	private List<LogEntry> logEntries;

	public PjsipLogger() {
		if (mServerUri==null)
			new GetLogServer().execute();
		
		logEntries = new ArrayList<LogEntry>();
		logData = "";
	}

	/**
	 * Called by pjsip for each log line. The buffer keeps growing until sendSipError reports an
	 * error and clears it.
	 */
	@Override
	public void on_log(int level, String data) {
		Log.d("pjsip", "LOG" + level + ": " + data);

		logData += data;
	}

	/**
	 * Builds a localized message. The base text is sip_err, or sip_err_invalid_nr for codes 171039
	 * to 171043 inclusive. A context_msg of 0 means there is no prefix; otherwise its string is
	 * prepended with ", ". Every "[code]" is then replaced by the number. Example: 171040 with a
	 * context string "Call failed" gives "Call failed, " followed by the invalid-number text
	 * containing 171040.
	 */
	public void sendSipError(int context_msg, int errcode) {
		int id = R.string.sip_err;
		// status range reported for an invalid destination number
		if (errcode>=171039 && errcode<=171043)
			id = R.string.sip_err_invalid_nr;
		Resources rs = Utils.getDefaultResources();
		String msg = rs.getString(id);
		if (context_msg!=0){
			msg = rs.getString(context_msg)+", "+msg;
		}
		msg = msg.replace("[code]", errcode+"");
		sendSipError(errcode, msg);
	}
	
	public void sendSipError(int sip_error_code, String text) {
        // Debuggable builds report nothing and keep the buffered log.
        if (Utils.isDebuggable())
            return;

		// Reports only SIP codes of 300 or more, except 402, 404, 486 and 487. Filtered codes also
		// leave the log buffer untouched.
		if (sip_error_code >= 300 && sip_error_code != pjsuaJNI.PJSIP_SC_PAYMENT_REQUIRED_get()
		 && sip_error_code != pjsuaJNI.PJSIP_SC_NOT_FOUND_get() && sip_error_code != pjsuaJNI.PJSIP_SC_BUSY_HERE_get()
		 && sip_error_code != pjsuaJNI.PJSIP_SC_REQUEST_TERMINATED_get()) {

			// Captures the user, network and IP at this moment, together with the buffered pjsip
			// log.
			LogEntry logEntry = new LogEntry(sip_error_code, text, logData);

			// if the log-uri has not yet been retrieved,
			// or this client is temporary offline
			// postpone sending logentry
			if (mServerUri == null || !Utils.isOnline()) {
				// Queued entries are sent by GetLogServer.onPostExecute or with the next online report.
				logEntries.add(logEntry);
			}
			else {
				// Sends the earlier queued entries and the new one together in a single task.
				logEntries.add(logEntry);
				new SendToLogServer().execute(logEntries.toArray(new LogEntry[logEntries.size()]));
				logEntries.clear();
			}

			// clear logdata
			logData = "";
		}
	}

    /**
     * A rating that arrives while offline or before the URI is known is dropped rather than
     * queued.
     */
    public void sendSipRating(RatingInfo ratingInfo) {

        if (mRatingUri != null && Utils.isOnline()) {
            new SendCallQualityRatingToLogServer().execute(ratingInfo);
        }
    }
}
