/*
 * Shows whether the app holds the notification-posting permission and, when it does not, offers a
 * tap target that opens the app's system details settings. Views are bound in onCreate through
 * initUI. The permission is rechecked in onResume, so coming back from the settings screen
 * refreshes the message and the button.
 */
package com.dranovo.englishvietnamesedictionary.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dranovo.englishvietnamesedictionary.BaseActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.utility.device.DeviceUtils;

public class NotiSettingActivity extends BaseActivity {

    TextView tv_permision_infor;
    FrameLayout frame_allow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_noti_setting);
        // With edge-to-edge drawing enabled, the root view is padded by the system bar insets so
        // its content is not hidden under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // Must run here, because onResume uses the bound fields right after onCreate.
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, since the user may have changed the permission in system
        // settings while away.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            tv_permision_infor.setText("Thank you! The permission is granted.");
            // Once the permission is granted there is nothing left to do, so the allow control is
            // hidden.
            frame_allow.setVisibility(View.GONE);
        } else {
            tv_permision_infor.setText("Please grant permission");
            frame_allow.setVisibility(View.VISIBLE);
        }
        // Set on each resume, with the same action every time. While the frame is hidden it cannot
        // be tapped.
        frame_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.openAppDetailsSetting();
            }
        });
    }

    private void initUI() {
        tv_permision_infor = (TextView) findViewById(R.id.tv_permision_infor);
        frame_allow = (FrameLayout) findViewById(R.id.frame_allow);
    }
}
