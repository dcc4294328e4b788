/*
 * Builds the app's standard dialogs: three non-cancelable progress dialogs with fixed messages,
 * and an alert that sends the user to PROVersionActivity. Each dialog is shown at once and
 * returned, so the caller keeps it to dismiss later.
 */
package com.dranovo.englishvietnamesedictionary.utility.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dranovo.englishvietnamesedictionary.inapp_purchase.PROVersionActivity;

/** The app's shared dialogs. */
public class DialogUtil {
    private static Dialog showProgress(Activity activity, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Neither the back button nor a touch outside closes it, so the caller must dismiss it
        // when the work ends.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static Dialog showLoadingDialog(Activity activity) {
        // A null title leaves the dialog without a title row.
        return showProgress(activity, null, "Loading...");
    }

    public static Dialog showExtractingDictionary(Activity activity) {
        return showProgress(activity, "Smart Dictionary", "Installing the dictionary...");
    }

    public static Dialog showDownloadingFromServerDialog(Activity activity) {
        return showProgress(activity, null, "Downloading data from the server...");
    }

    /** Tells a FREE user the function is PRO only; "Upgrade" opens the PRO offer. */
    public static Dialog showProUpgradeDialog(Context context) {
        // "Later" has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(context)
                .setTitle("Premium function")
                .setMessage("This function is for PRO users. Upgrade to PRO to use it.")
                .setPositiveButton("Upgrade", (dialog, which) -> context.startActivity(new Intent(context, PROVersionActivity.class)))
                .setNegativeButton("Later", null)
                .show();
    }
}
