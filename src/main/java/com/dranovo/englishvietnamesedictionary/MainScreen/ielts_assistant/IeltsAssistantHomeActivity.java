package com.dranovo.englishvietnamesedictionary.MainScreen.ielts_assistant;

import android.os.Bundle;
import android.widget.EditText;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;

/** The user types or pastes a text; IeltsAsisstantFragment then analyses it. */
public class IeltsAssistantHomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ielts_assistant_home);
        setupWindowInsetsDarkSystemBar(findViewById(R.id.main_layout));
        EditText et_text = findViewById(R.id.et_text);
        findViewById(R.id.tv_analyse).setOnClickListener(v -> {
            IeltsAsisstantFragment fragment = new IeltsAsisstantFragment();
            fragment.setAnalyzingText(et_text.getText().toString());
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_assistant, fragment).commit();
        });
    }
}
