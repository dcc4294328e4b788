package com.dranovo.englishvietnamesedictionary.inapp_purchase;

import android.os.Bundle;
import android.widget.TextView;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;

/** The PRO offer and the user's tier. */
public class PROVersionActivity extends BaseActivity {
    TextView tv_version_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_version);
        setupWindowInsetsLightSystemBar(findViewById(R.id.main));
        tv_version_type = findViewById(R.id.tv_version_type);
        tv_version_type.setText(MyApplication.isProUser() ? "PREMIUM user" : "FREE user");
    }
}
