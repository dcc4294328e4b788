/*
 * Builds the settings screen, which shows the app version, whether the user is free or pro, and
 * the chosen language, and offers update, feedback, upgrade, rating, more-apps and language
 * actions. onCreate sets up the toolbar, then processString fills the display-text fields, then
 * initUI binds the views, copies those texts in and registers one shared click listener. That
 * listener branches on the clicked view's id to open other screens or dialogs. The static
 * sendEmail wraps the feedback text in a send intent and opens it through a chooser.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.inapp_purchase.PROVersionActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.more_app.MoreAppActivity;
import com.dranovo.englishvietnamesedictionary.utility.AppRater;
import com.dranovo.englishvietnamesedictionary.utility.LanguageHelper;
import com.dranovo.englishvietnamesedictionary.utility.SettingDdict;
import com.dranovo.englishvietnamesedictionary.utility.device.DeviceUtils;

public class SettingActivity extends BaseActivity {

    private static final String TAG = "DUDU_" + SettingActivity.class.getSimpleName();

    LinearLayout ll_rate_app;
    LinearLayout ll_more_app;
    Button btn_send_feedback;
    Button btn_change_language;

    TextView tv_version_name;
    Button btn_check_udpate;
    AppCompatImageView iv_version_type;
    TextView tv_version_type;
    TextView tv_upgrade;
    TextView tv_about_us;
    TextView tv_more_app;
    TextView tv_setting_language;

    View.OnClickListener onClickListener;

    /**
     * Display texts set in processString and read by initUI and the feedback click; they stay null
     * until processString has run.
     */
    String version_name;
    String version_type_free;
    String version_type_pro;
    String about_us;
    String more_app;
    String send_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            setTitle("Setting");
            changeStatusBarColor(R.color.colorPrimary);
        } catch (Exception e) { }

        // Must come before initUI, because initUI copies version_type_free/pro, about_us,
        // send_feedback and more_app into views; in the other order those views would get null
        // text.
        processString();

        initUI();
    }

    private void initUI() {
        tv_version_name = findViewById(R.id.tv_version_name);
        btn_check_udpate = findViewById(R.id.btn_check_udpate);
        iv_version_type = findViewById(R.id.iv_version_type);
        tv_version_type = findViewById(R.id.tv_version_type);
        tv_upgrade = findViewById(R.id.tv_upgrade);
        tv_about_us = findViewById(R.id.tv_about_us);
        btn_send_feedback = findViewById(R.id.btn_send_feedback);
        ll_rate_app = findViewById(R.id.ll_rate_app);
        ll_more_app = findViewById(R.id.ll_more_app);
        tv_more_app = findViewById(R.id.tv_more_app);
        btn_change_language = findViewById(R.id.btn_change_language);
        tv_setting_language = findViewById(R.id.tv_setting_language);

        // Kept as a local, captured by the dismiss listener below, so the language label can be
        // read again after the selector closes.
        SettingDdict settingDdict = new SettingDdict(this);
        tv_setting_language.setText(settingDdict.getLanguageFromSharedPref());

        // Pro status picks the badge image and label, and hides the upgrade link. For a free user
        // the label reads "FREE user" and the upgrade link stays visible.
        if (MyApplication.isProUser()) {
            iv_version_type.setImageDrawable(getResources().getDrawable(R.drawable.ic_vip_card_2));
            tv_version_type.setText(version_type_pro);
            tv_upgrade.setVisibility(View.GONE);
        } else {
            iv_version_type.setImageDrawable(getResources().getDrawable(R.drawable.version_free));
            tv_version_type.setText(version_type_free);
            tv_upgrade.setVisibility(View.VISIBLE);
        }

        // One listener serves every clickable view registered at the end of initUI and branches on
        // view id. A view never given this listener never reaches the switch.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_check_udpate:
                        DeviceUtils.openGooglePlay(SettingActivity.this, "com.ddict.dictionary.translator.english");
                        break;

                    case R.id.btn_send_feedback:
                        // With the app name resource as X, the subject becomes "[X] Feedback".
                        String subjectFeedback = String.format("[%s] Feedback", getString(R.string.app_name));
                        // The version and the type label shown on screen are added to the body,
                        // e.g. "[Version 2.7]" and "[FREE user]" for a free user. The label is
                        // read from tv_version_type, so it matches the pro check above.
                        String contentFeedback = String.format("Write your feedback here.....\n\nBrief information:\n[%s]\n[%s]", version_name, tv_version_type.getText());
                        sendEmail(SettingActivity.this, subjectFeedback, contentFeedback);
                        break;

                    case R.id.tv_upgrade:
                        startActivity(new Intent(getBaseContext(), PROVersionActivity.class));
                        break;

                    case R.id.ll_rate_app:
                        AppRater.showRateDialog(SettingActivity.this);
                        break;

                    case R.id.ll_more_app:
                        startActivity(new Intent(getBaseContext(), MoreAppActivity.class));
                        break;

                    case R.id.btn_change_language:
                        LanguageHelper.showLanguageSelectorDialog(SettingActivity.this)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // The language is read again on any dismiss, so the label shows
                                // the stored choice whether or not the user changed it.
                                tv_setting_language.setText(settingDdict.getLanguageFromSharedPref());
                            }
                        });
                        break;
                }
            }
        };

        // These texts come from the fields processString filled.
        tv_version_name.setText(version_name);
        tv_about_us.setText(about_us);
        btn_check_udpate.setOnClickListener(onClickListener);
        btn_send_feedback.setOnClickListener(onClickListener);
        btn_send_feedback.setText(send_feedback);
        tv_upgrade.setOnClickListener(onClickListener);
        ll_rate_app.setOnClickListener(onClickListener);
        ll_more_app.setOnClickListener(onClickListener);
        tv_more_app.setText(more_app);
        btn_change_language.setOnClickListener(onClickListener);
    }

    private void processString() {
        // This string is shown on screen and also goes into the feedback email body.
        version_name = "Version 2.7";
        version_type_free = "FREE user";
        version_type_pro = "PRO user";
        about_us = getString(R.string.message_content_rate_ddict);
        send_feedback = "Send feedback via email";
        more_app = "More English learning app";
    }

    /**
     * Static and takes any Activity, so other screens can send feedback without this one. The type
     * message/rfc822 makes the chooser offer apps that handle email messages.
     */
    public static void sendEmail(Activity activity, String title, String body) {
        try {
            String emailAddress = "feedback@app-support.example";
            String [] Recipients = {emailAddress} ;
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");

            //Add receipients to the email Intent
            emailIntent.putExtra(Intent.EXTRA_EMAIL,Recipients);
            //Add subject to email intent
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,title);
            //Add body to email intent
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);

            // The inner catch tells the user, with a toast, when no app can take the intent. The
            // outer catch only logs any other failure under TAG.
            try {
                //get possible email apps to send the Email Intent
                activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(TAG,"sendEmail - " + e.getMessage());
        }
    }
}
