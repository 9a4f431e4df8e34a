package com.norvoza.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvoza.AppContext;
import com.norvoza.R;
import com.norvoza.api.Api;
import com.norvoza.api.ApiException;
import com.norvoza.api.CallInfo;
import com.norvoza.db.DBController;
import com.norvoza.db.HistoryDBController;
import com.norvoza.models.Contacts;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HistoryFragment extends CustomFragment implements LoaderManager.LoaderCallbacks<Cursor>, MainActivityTabFragment {

    private final static int LOADER_ID = 1;

    private HistoryAdapter historyAdapter;

    private ListView listView;

    private List<String> callIdsToRequest = new ArrayList<>();

    private CountDownTimer expirationTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.history_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (ListView) getView().findViewById(R.id.listView);

        Button btnClear = (Button)getView().findViewById(R.id.btnClear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClearClicked();
            }
        });

        historyAdapter = new HistoryAdapter(getActivity());
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onHistoryItemClick(view);
            }
        });

        registerForContextMenu(listView);
    }

    private void onHistoryItemClick(View view) {
        if (view != null && view.getTag() != null) {
            HistoryItemHolder holder = (HistoryItemHolder)view.getTag();
            Intent callIntent = InCallActivity.getIntent(getActivity(), holder.phoneNumber);
            startActivity(callIntent);
        }
    }

    private void onBtnClearClicked() {
        DialogFragment newFragment = ClearHistoryConfirmDialog.newInstance();
        newFragment.setTargetFragment(this, 1);
        newFragment.show(getFragmentManager(), "clear_confirm_dialog");
    }

    private void clearHistory() {
        new ClearHistoryAsyncTask().execute();
    }

    private void reloadHistory() {
        if (isAdded()) {
            if (getLoaderManager().getLoader(LOADER_ID) == null) {
                getLoaderManager().initLoader(LOADER_ID, null, this);
            } else {
                getLoaderManager().restartLoader(LOADER_ID, null, this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(LOADER_ID);
        synchronized(callIdsToRequest) {
            if (expirationTimer != null) {
                expirationTimer.cancel();
                expirationTimer = null;
            }
            callIdsToRequest.clear();
        }
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void onTabUnselected() {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new HistoryLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        DBController dbController = HistoryDBController.instance();
        dbController.openWhenClosed();

        try {
            if (dbController.isOpen()) {
                historyAdapter.changeCursor(cursor);
            }
        }
        catch (IllegalStateException ex) {

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        DBController dbController = HistoryDBController.instance();
        dbController.openWhenClosed();

        try {
            if (dbController.isOpen()) {
                historyAdapter.changeCursor(null);
            }
        }
        catch (IllegalStateException ex) {

        }
    }

    private class HistoryAdapter extends CursorAdapter {

        LayoutInflater inflater;
        DateFormat sqliteDateFormat;
        DateFormat dateFormat;

        public HistoryAdapter(Context context) {
            super(context, null, false);
            this.inflater = LayoutInflater.from(context);

            sqliteDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sqliteDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            dateFormat.setTimeZone(TimeZone.getDefault());
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return inflater.inflate(R.layout.history_list_item, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            if (cursor != null) {
                HistoryItemHolder holder;
                if (view.getTag() == null) {
                    holder = new HistoryItemHolder();
                    holder.txtNumber = (TextView)view.findViewById(R.id.history_txtNumber);
                    holder.txtCost = (TextView)view.findViewById(R.id.history_txtCost);
                    holder.txtDate = (TextView)view.findViewById(R.id.history_txtDate);
                    holder.txtDuration = (TextView)view.findViewById(R.id.history_txtDuration);
                    holder.progressBar = (ProgressBar)view.findViewById(R.id.history_progress_bar);
                    view.setTag(holder);
                }
                else {
                    holder = (HistoryItemHolder) view.getTag();
                }

                String number = cursor.getString(3);
                String contactName = Contacts.getContactName(getActivity(), number);
                holder.hasContact = contactName != null;
                holder.phoneNumber = number;

                holder.txtNumber.setText(!holder.hasContact ? number : contactName);
                holder.txtNumber.setTextColor(getResources().getColor(R.color.theme_color_darker));

                int duration = cursor.getInt(4);
                holder.txtDuration.setText(formatDuration(duration));

                String callId = cursor.getString(1);
                String cost = cursor.getString(5);
                if (cost == null) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.txtCost.setVisibility(View.GONE);
                    addRequestToQueue(callId);
                }
                else {
                    holder.txtCost.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);

                    holder.txtCost.setText(cost);
                }

                String strDate = cursor.getString(2);
                String formattedDate = "";
                try {
                    Date date = sqliteDateFormat.parse(strDate);
                    formattedDate = dateFormat.format(date);
                }
                catch (ParseException ex) {

                }
                holder.txtDate.setText(formattedDate);
            }
        }

        private String formatDuration(int duration) {
            int hour = duration / 3600;
            int minutes = (duration - hour * 3600) / 60;
            int seconds = duration % 60;
            String result;

            if (duration >= 3600) {
                result = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minutes, seconds);
            }
            else {
                result = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            }

            return result;
        }
    }

    private class HistoryItemHolder {
        String phoneNumber;
        boolean hasContact;

        TextView txtNumber;
        TextView txtCost;
        TextView txtDate;
        TextView txtDuration;
        ProgressBar progressBar;
    }

    private void addRequestToQueue(String callId) {
        synchronized(callIdsToRequest) {
            callIdsToRequest.add(callId);

            if (expirationTimer == null) {
                createExpirationTimer();
            }
            else {
                expirationTimer.cancel();
                expirationTimer = null;
                createExpirationTimer();
            }
        }
    }

    // Batches queued call ids and requests their info once no new id arrived for 2 seconds
    private void createExpirationTimer() {
        expirationTimer = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                synchronized(callIdsToRequest) {
                    List<String> idsToRequest = new ArrayList<>(callIdsToRequest);
                    new CallInfoRequestAsyncTask(idsToRequest).execute();
                    expirationTimer = null;
                    callIdsToRequest.clear();
                }
            }
        };

        expirationTimer.start();
    }

    static class HistoryLoader extends AsyncTaskLoader<Cursor> {
        private HistoryDBController dbController = HistoryDBController.instance();

        public HistoryLoader(Context context) {
            super(context);
        }

        @Override
        protected void onStartLoading() {
            forceLoad();
        }

        @Override
        public Cursor loadInBackground() {
            return dbController.getCallHistory();
        }

        @Override
        protected void onAbandon() {

        }
    }

    private class CallInfoRequestAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private List<String> callIds;

        public CallInfoRequestAsyncTask(List<String> callIds) {
            this.callIds = callIds;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;

            Api api = AppContext.instance().getApi();
            try {
                Map<String, CallInfo> info = api.fetchCallInfo(callIds, getActivity());

                HistoryDBController dbController = HistoryDBController.instance();
                for(CallInfo callInfo : info.values()) {
                    String cost = "";
                    if (callInfo.isFound()) {
                        cost = callInfo.getCostFormatted();
                    }

                    dbController.updateCallCost(callInfo.getCallId(), cost);
                }

                result = true;
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                reloadHistory();
            }
        }
    }

    private class ClearHistoryAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            HistoryDBController.instance().clearHistoryCurrentUser();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            reloadHistory();
        }
    }

    public static class ClearHistoryConfirmDialog extends DialogFragment {

        public static ClearHistoryConfirmDialog newInstance() {
            ClearHistoryConfirmDialog dialog = new ClearHistoryConfirmDialog();
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.alert_dialog))
                    .setTitle(R.string.history_panel_clear_confirm)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            HistoryFragment fragment = (HistoryFragment) getTargetFragment();
                            fragment.clearHistory();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            ClearHistoryConfirmDialog.this.dismiss();
                        }
                    })
                    .create();
        }
    }
}
