/*
 * Loads the listening categories into a static LiveData, choosing between the network and the
 * local database by connectivity and a stored timestamp. A successful network fetch first replaces
 * every stored category row on a background AsyncTask and then publishes the fetched list. A
 * failed fetch, or a cache that is still fresh, publishes the stored rows instead. Database work
 * runs in AsyncTasks whose onPostExecute publishes on the main thread, and pending network calls
 * are dropped when the view model is cleared.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.category.Category;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.category.CategoryDao;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.repo.ListeningApiService;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.repo.ListeningDatabase;
import com.dranovo.englishvietnamesedictionary.utility.ConnectionHelper;
import com.dranovo.englishvietnamesedictionary.utility.SharedPrefUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ListeningCategoryViewModel extends AndroidViewModel {
    private static final String TAG = "DUDU_" + ListeningCategoryViewModel.class.getSimpleName();
    private ListeningApiService apiService = new ListeningApiService();
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Static, so every instance and ListeningViewModel.getCategoryById see the same list; it stays
     * null until the first load completes.
     */
    public static MutableLiveData<List<Category>> categories = new MutableLiveData<>();

    public ListeningCategoryViewModel(Application application) {
        super(application);
    }

    public void refresh() {
        // The timestamp key belongs to ListeningViewModel and is written there only after lessons
        // are stored, so categories refetch on the lesson schedule. Example: a stored
        // 1,000,000,000 and a current 2,728,000,000 differ by exactly REFRESH_TIME, and the >=
        // test picks the remote path.
        long updateTime = SharedPrefUtil.getInstance().get(ListeningViewModel.SHARED_PREF_UPDATE_TIME, Long.class);
        long currentTime = System.currentTimeMillis();
        // The remote fetch runs only when online and either no timestamp exists or REFRESH_TIME
        // milliseconds have passed. Otherwise the cached rows are shown.
        if (ConnectionHelper.checkInternetConnection(getApplication())
                && (updateTime == 0 || currentTime - updateTime >= ListeningViewModel.REFRESH_TIME)) {
            fetchFromRemote();
        } else {
            fetchFromDatabase();
        }
    }

    /**
     * setValue must run on the main thread; it is only reached from onPostExecute, which Android
     * runs there.
     */
    private void categoriesRetrieved(List<Category> categoryList) {
        categories.setValue(categoryList);
    }

    public void fetchFromDatabase() {
        Log.d(TAG, "fetchFromDatabase: ");
        // A fresh task is created each time, since an AsyncTask instance can be executed only
        // once.
        retrieveCategoriesTask = new RetrieveCategoriesTask();
        retrieveCategoriesTask.execute();
    }

    private void fetchFromRemote() {
        Log.d(TAG, "fetchFromRemote: ");
        // The request runs on a new thread and its result is delivered on the main thread, where
        // starting an AsyncTask and showing a Toast are allowed.
        disposable.add(apiService.getListeningCategories().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<List<Category>>() {
                    @Override
                    public void onSuccess(List<Category> categoryList) {
                        Log.d(TAG, "categories retrieved from endpoint: " + categoryList.size());
                        // The fetched rows are stored before being published, so a later offline
                        // start shows this list.
                        insertCategoriesTask = new InsertCategoriesTask();
                        insertCategoriesTask.execute(categoryList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the stored rows are shown.
                        Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        fetchFromDatabase();
                        e.printStackTrace();
                    }
                }));
    }

    private AsyncTask<Void, Void, List<Category>> retrieveCategoriesTask;
    private AsyncTask<List<Category>, Void, List<Category>> insertCategoriesTask;

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes pending network subscriptions so their callbacks no longer run for a cleared
        // view model.
        disposable.clear();
    }

    private class RetrieveCategoriesTask extends AsyncTask<Void, Void, List<Category>> {
        @Override
        protected List<Category> doInBackground(Void... voids) {
            return ListeningDatabase.getInstance(getApplication()).categoryDao().getAllCategories();
        }

        @Override
        protected void onPostExecute(List<Category> categoryList) {
            Log.d(TAG, "onPostExecute: Categories retrieved from database");
            categoriesRetrieved(categoryList);
        }
    }

    private class InsertCategoriesTask extends AsyncTask<List<Category>, Void, List<Category>> {
        @Override
        protected List<Category> doInBackground(List<Category>... lists) {
            // Only the first varargs element is used; the single caller passes exactly one list.
            List<Category> categoryList = lists[0];
            CategoryDao dao = ListeningDatabase.getInstance(getApplication()).categoryDao();
            // Deleting before inserting makes the table exactly the fetched list, so categories
            // absent from the response also disappear locally.
            dao.deleteAllCategories();
            List<Category> categories = new ArrayList<>(categoryList);
            dao.insertAll(categories.toArray(new Category[0]));
            // The network list itself is returned and published, not a re-read of the table.
            return categoryList;
        }

        @Override
        protected void onPostExecute(List<Category> categoryList) {
            Log.d(TAG, "onPostExecute: Categories retrieved from database");
            categoriesRetrieved(categoryList);
        }
    }
}
