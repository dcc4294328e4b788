/*
 * Settings screen that fills in fixed texts, shows free or premium status from
 * MyApplication.isProUser, and sends every tap through one shared listener that chooses its action
 * by view id. The actions open the store page, the PRO purchase screen, a feedback email,
 * notification permission, the rating dialog, more apps, or the smart dictionary settings.
 * processString must run before initUI, because initUI copies those string fields into views and
 * into the feedback body. sendEmail is static and takes any Activity, so it does not depend on
 * this screen's state.
 */
package com.dranovo.englishvietnamesedictionary.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.dictionary.SmartDictSettingActivity;
import com.dranovo.englishvietnamesedictionary.inapp_purchase.PROVersionActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.more_app.MoreAppBriefActivity;
import com.dranovo.englishvietnamesedictionary.utility.AppRater;
import com.dranovo.englishvietnamesedictionary.utility.SettingDdict;
import com.dranovo.englishvietnamesedictionary.utility.device.DeviceUtils;

public class SettingActivity extends BaseActivity {

    /**
     * Log tag used when sendEmail fails.
     */
    private static final String TAG = "DUDU_SettingActivity";
    private static final String SMART_DICT = "Smart Dict";
    String version_name,
            version_type_free,
            version_type_pro,
            about_us,
            more_app,
            send_feedback;
    TextView tv_version_name, tv_about_us, tv_version_type,
            tv_upgrade, tv_more_app, tv_setting_language;
    Button btn_check_udpate;
    AppCompatImageView iv_version_type;
    LinearLayout ll_noti_permission, ll_rate_app, ll_more_app, ll_upgrade;
    Button btn_change_language, btn_send_feedback;
    View.OnClickListener onClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupWindowInsetsDarkSystemBar(findViewById(R.id.root_layout));
        // The order matters: initUI reads version_name and the type labels, which are still null
        // until processString has set them.
        processString();
        initUI();
    }

    private void processString() {
        version_name = "Version 3.2";
        version_type_free = "FREE user";
        version_type_pro = "PREMIUM user";
        about_us = "If you would like to support this project's further development, the creator of this project or the continuous maintenance of this project, feel free to buy PRO version or rate app on Google Play. Your support is highly appreciated. Thank you!";
        send_feedback = "Send feedback via email";
        more_app = "More English learning app";
    }

    private void initUI() {
        tv_version_name = findViewById(R.id.tv_version_name);
        btn_check_udpate = (Button) findViewById(R.id.btn_check_udpate);
        iv_version_type = (AppCompatImageView) findViewById(R.id.iv_version_type);
        tv_version_type = (TextView) findViewById(R.id.tv_version_type);
        tv_upgrade = (TextView) findViewById(R.id.tv_upgrade);
        ll_upgrade = (LinearLayout) findViewById(R.id.ll_upgrade);
        tv_about_us = (TextView) findViewById(R.id.tv_about_us);
        btn_send_feedback = (Button) findViewById(R.id.btn_send_feedback);
        ll_noti_permission = (LinearLayout) findViewById(R.id.ll_noti_permission);
        ll_rate_app = (LinearLayout) findViewById(R.id.ll_rate_app);
        ll_more_app = (LinearLayout) findViewById(R.id.ll_more_app);
        tv_more_app = (TextView) findViewById(R.id.tv_more_app);
        btn_change_language = (Button) findViewById(R.id.btn_change_language);
        tv_setting_language = (TextView) findViewById(R.id.tv_setting_language);

        new SettingDdict(SettingActivity.this);
        tv_setting_language.setText("Smart Dictionary");

        // Premium users get the premium icon and label, and both upgrade entries are hidden. Free
        // users see them and can reach the PRO screen.
        if (MyApplication.isProUser()) {
            iv_version_type.setImageDrawable(getResources().getDrawable(R.drawable.ic_premium));
            tv_version_type.setText(version_type_pro);
            tv_upgrade.setVisibility(View.GONE);
            ll_upgrade.setVisibility(View.GONE);
        } else {
            iv_version_type.setImageDrawable(getResources().getDrawable(R.drawable.version_free));
            tv_version_type.setText(version_type_free);
            tv_upgrade.setVisibility(View.VISIBLE);
            ll_upgrade.setVisibility(View.VISIBLE);
        }
        // One listener serves every clickable view and branches on view.getId(). A view must be
        // attached below and have a matching branch here, or tapping it does nothing.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.btn_check_udpate) {
                    // Opens the store listing for the given package id.
                    DeviceUtils.openGooglePlay(SettingActivity.this, "com.ddict.dictionary.translator.english");
                } else if (id == R.id.tv_upgrade || id == R.id.ll_upgrade) {
                    Intent intent = new Intent(getBaseContext(), PROVersionActivity.class);
                    startActivity(intent);
                } else if (id == R.id.btn_send_feedback) {
                    String subject = String.format("[%s] Feedback", getString(R.string.app_name));
                    // Five leading newlines leave room for the user's own text. The body then ends
                    // with, for example, [Version 3.2] and [FREE user], taken from the label
                    // currently on screen.
                    String content = "\n\n\n\n\n" + String.format("Brief information:\n[%s]\n[%s]", version_name, tv_version_type.getText());
                    sendEmail(SettingActivity.this, subject, content);
                } else if (id == R.id.ll_noti_permission) {
                    Intent intent = new Intent(getBaseContext(), NotiSettingActivity.class);
                    startActivity(intent);
                } else if (id == R.id.ll_rate_app) {
                    AppRater.showRateDialog(SettingActivity.this);
                } else if (id == R.id.ll_more_app) {
                    Intent intent = new Intent(getBaseContext(), MoreAppBriefActivity.class);
                    startActivity(intent);
                } else if (id == R.id.btn_change_language) {
                    Intent intent = new Intent(getBaseContext(), SmartDictSettingActivity.class);
                    startActivity(intent);
                }
            }
        };

        tv_version_name.setText(version_name);
        tv_about_us.setText(about_us);
        btn_check_udpate.setOnClickListener(onClickListener);
        btn_send_feedback.setOnClickListener(onClickListener);
        btn_send_feedback.setText(send_feedback);
        tv_upgrade.setOnClickListener(onClickListener);
        ll_upgrade.setOnClickListener(onClickListener);
        ll_noti_permission.setOnClickListener(onClickListener);
        ll_rate_app.setOnClickListener(onClickListener);
        ll_more_app.setOnClickListener(onClickListener);
        tv_more_app.setText(more_app);
        btn_change_language.setOnClickListener(onClickListener);
    }

    /**
     * Builds a send intent with recipients, subject and body, and shows a chooser so the user
     * picks a mail app.
     */
    public static void sendEmail(Activity activity, String subject, String content) {
        try {
            String recipientList = "support@mail.example";
            // Splitting on commas allows several recipients to be listed in one string; with no
            // comma the array has one element.
            String[] recipients = recipientList.split(",");

            Intent intent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser mostly to email-capable apps.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            try {
                activity.startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(TAG, "sendEmail - " + e.getMessage());
        }
    }
}
