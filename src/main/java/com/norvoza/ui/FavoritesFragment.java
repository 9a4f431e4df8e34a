package com.norvoza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvoza.R;
import com.norvoza.db.DBController;
import com.norvoza.db.FavoritesDBController;

public class FavoritesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, MainActivityTabFragment {
    private final static String TAG = "FavoritesFragment";

    private final static int LOADER_ID = 1;

    private ListView listView;
    private FavoritesAdapter favoritesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorites_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (ListView) getView().findViewById(R.id.listView);

        favoritesAdapter = new FavoritesAdapter(getActivity());
        listView.setAdapter(favoritesAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFavoriteItemClick(parent, view, position, id);
            }
        });

        registerForContextMenu(listView);
    }

    private void onFavoriteItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view != null && view.getTag() != null) {
            FavoriteItemHolder holder = (FavoriteItemHolder)view.getTag();
            Intent callIntent = InCallActivity.getIntent(getActivity(), holder.phoneNumber);
            startActivity(callIntent);
        }
    }

    private void reload() {
        if (getLoaderManager().getLoader(LOADER_ID) == null) {
            getLoaderManager().initLoader(LOADER_ID, null, this);
        }
        else {
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(LOADER_ID);
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void onTabUnselected() {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        FavoritesLoader loader = new FavoritesLoader(getActivity());
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        DBController dbCcontroller = FavoritesDBController.instance();
        dbCcontroller.openWhenClosed();

        try {
            if (dbCcontroller.isOpen()) {
                favoritesAdapter.changeCursor(cursor);
            }
        }
        catch(IllegalStateException ex) {

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        DBController dbCcontroller = FavoritesDBController.instance();
        dbCcontroller.openWhenClosed();

        try {
            if (dbCcontroller.isOpen()) {
                favoritesAdapter.changeCursor(null);
            }
        }
        catch(IllegalStateException ex) {

        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v == listView) {
            getActivity().getMenuInflater().inflate(R.menu.favorites_context_menu, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        FavoriteItemHolder info = getemInfoFromContextMenu(item);

        if (info != null) {
            switch (item.getItemId()) {
                case R.id.menu_remove_from_favorites:
                    new RemoveFromFavoritesAsyncTask().execute(info.id);
                    return true;

                default:
                    return false;
            }
        }
        else {
            return false;
        }
    }

    private FavoriteItemHolder getemInfoFromContextMenu(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

        FavoriteItemHolder holder = null;

        if (info.targetView != null && info.targetView.getTag() != null) {
            holder = (FavoriteItemHolder) info.targetView.getTag();
        }

        return holder;
    }

    private class RemoveFromFavoritesAsyncTask extends AsyncTask<Integer, Void, Void> {
        @Override
        protected void onPostExecute(Void aVoid) {
            reload();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            if (params.length >= 1) {
                int id = params[0];
                FavoritesDBController.instance().deleteFromFavorites(id);
            }
            else {
                Log.e(TAG, "Invalid parameters passed to RemoveFromFavoritesAsyncTask");
            }
            return null;
        }
    }

    private static class FavoriteItemHolder {
        int id;
        String phoneNumber;
        TextView txtContactName;
        TextView txtNumberType;
    }

    static class FavoritesLoader extends AsyncTaskLoader<Cursor> {

        private static FavoritesDBController dbController;

        public FavoritesLoader(Context context) {
            super(context);

            dbController = FavoritesDBController.instance();
        }

        @Override
        protected void onStartLoading() {
            forceLoad();
        }

        @Override
        public Cursor loadInBackground() {
            return dbController.getFavorites();
        }

        @Override
        protected void onAbandon() {

        }
    }

    private class FavoritesAdapter extends CursorAdapter {

        Context context;
        LayoutInflater inflater;

        public FavoritesAdapter(Context context) {
            super(context, null, false);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return inflater.inflate(R.layout.favorites_list_item, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            if (cursor != null) {
                FavoriteItemHolder holder;
                if (view.getTag() == null) {
                    holder = new FavoriteItemHolder();
                    holder.txtContactName = (TextView)view.findViewById(R.id.history_txtContactName);
                    holder.txtNumberType = (TextView)view.findViewById(R.id.history_txtNumberType);
                    view.setTag(holder);
                }
                else {
                    holder = (FavoriteItemHolder) view.getTag();
                }

                holder.id = cursor.getInt(0);
                holder.phoneNumber = cursor.getString(2);

                String contactName = cursor.getString(1);
                holder.txtContactName.setText(contactName);

                String numberType = cursor.getString(3);
                holder.txtNumberType.setText(numberType);
            }
        }
    }
}
