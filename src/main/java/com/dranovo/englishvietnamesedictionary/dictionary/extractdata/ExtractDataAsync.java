/*
 * Opens the dictionary database on a background thread, optionally behind a dialog, and reports
 * back when done. AsyncTask runs onPreExecute on the UI thread to show the dialog, then
 * doInBackground on a worker thread to open and close a readable database through
 * MyDatabaseHelper, then onPostExecute on the UI thread to dismiss the dialog and call the
 * listener.
 */
package com.dranovo.englishvietnamesedictionary.dictionary.extractdata;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.dranovo.englishvietnamesedictionary.utility.MyDatabaseHelper;
import com.dranovo.englishvietnamesedictionary.utility.dialog.DialogUtil;

public class ExtractDataAsync extends AsyncTask<String, String, String> {
    private static final String TAG = "DUDU_" + ExtractDataAsync.class.getSimpleName();
    private Dialog extractDialog;
    private Activity context;
    OnExtractionCompleteListener listener;
    /**
     * When false, onPreExecute leaves extractDialog null, so onPostExecute skips the dismiss step.
     */
    boolean isShowExtractingDialog;

    public ExtractDataAsync(Activity context, boolean isShowExtractingDialog, OnExtractionCompleteListener listener) {
        this.context = context;
        this.listener = listener;
        this.isShowExtractingDialog = isShowExtractingDialog;
    }

    @Override
    protected void onPreExecute() {
        Log.e(TAG, "onPreExecute(): show progressDialog");
        if (isShowExtractingDialog)
            extractDialog = DialogUtil.showExtractingDictionary(context);
    }

    @Override
    protected String doInBackground(String... params) {
        Log.e(TAG, "doInBackground(): getReadableDatabase();");
        // Any failure here is only printed and the result is "finish" either way, so the listener
        // fires whether or not the open succeeded.
        try {
            MyDatabaseHelper myDbHelper = new MyDatabaseHelper(context);
            myDbHelper.getReadableDatabase();
            myDbHelper.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
        }
        return "finish";
    }

    @Override
    protected void onPostExecute(String result) {
        Log.e(TAG, "onPostExecute(): progressDialog.dismiss()");

        if (extractDialog != null && extractDialog.isShowing()) {
            // The dismiss is skipped once the activity is finishing or destroyed, but the listener
            // below is still called.
            if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                extractDialog.dismiss();
            } else {
                Log.d(TAG, "Cannot dismiss dialog — context is finishing or destroyed");
            }
        }

        if (listener != null) {
            listener.onExtractionComplete();
        }
    }

    public interface OnExtractionCompleteListener {
        void onExtractionComplete();
    }
}
