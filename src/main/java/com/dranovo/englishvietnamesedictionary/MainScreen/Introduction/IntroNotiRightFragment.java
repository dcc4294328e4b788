/*
 * Runs the intro slide that asks for the notification permission, and keeps the intro's next
 * button hidden until the user grants it, cancels the settings prompt, or is on a release below
 * Android 13. Tapping the allow row checks POST_NOTIFICATIONS and either shows a rationale dialog
 * or requests the permission directly. Both paths end in onRequestPermissionsResult. A grant hides
 * the prompts and advances the slide. A denial reveals a bouncing warning row that reopens the
 * settings dialog. countUserDenyOpenSetting is shared by the settings dialog's Cancel button and
 * the result handler, so the settings prompt opens on its own only until the user has cancelled it
 * once.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen.Introduction;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.utility.AnimationHelper;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IntroNotiRightFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IntroNotiRightFragment extends IntroBaseFragment {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored by this fragment.
     */
    private static final int REQUEST_NOTIFICATION_PERMISSION = 1001;

    IntroActivity introActivity;
    LinearLayout ll_warning;
    RelativeLayout rl_allow;
    View root;
    /**
     * Counts Cancel taps in the settings dialog. While it is zero, a permanent denial opens that
     * dialog automatically; after that, a denial just reveals the next button.
     */
    int countUserDenyOpenSetting = 0;

    public IntroNotiRightFragment() {
        // Required empty public constructor
    }

    public static IntroNotiRightFragment newInstance(String param1, String param2) {
        IntroNotiRightFragment fragment = new IntroNotiRightFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_intro_noti_right, container, false);
        introActivity = (IntroActivity) getActivity();
        // Hidden on entry so the user cannot move past this slide until one of the handlers below
        // shows the button again.
        introActivity.setVisibilityOfNextBtn(View.GONE);
        rl_allow = root.findViewById(R.id.rl_allow);
        ll_warning = root.findViewById(R.id.ll_warning);
        // The warning row only appears after a denial.
        ll_warning.setVisibility(View.GONE);
        rl_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Xử lý cho Android 13+ (API 33+)
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS)
                            != PackageManager.PERMISSION_GRANTED) {
                        // This is true when the user has denied once and may still be asked, so a
                        // dialog explains the request first. On a first request it is false and
                        // the system prompt opens directly.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            // Hiển thị giải thích cho người dùng tại sao cần quyền
                            showPermissionRationaleDialog();
                        } else {
                            // Yêu cầu quyền chưa được cấp gần đây hoặc lần đầu tiên
                            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                    REQUEST_NOTIFICATION_PERMISSION);
                        }
                    } else {
                        // Quyền đã được cấp, cho phép chuyển sang bước tiếp theo
                        if(introActivity!=null){
                            introActivity.setVisibilityOfNextBtn(View.VISIBLE);
                        }
                    }
                } else {
                // Xử lý cho các phiên bản Android thấp hơn
                    if(introActivity!=null){
                        introActivity.setVisibilityOfNextBtn(View.VISIBLE);
                    }
            }
            }
        });
        ll_warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsRedirectDialog();
            }
        });


        setTitleAndDesByProject();
        return root;
    }


    /**
     * Picks the copy for the inherited title and description views. The two IELTS listening
     * package ids get IELTS-specific text and every other build gets the general wording; the
     * title is the same in both cases.
     */
    private void setTitleAndDesByProject() {
        tv_title = (TextView) root.findViewById(R.id.tv_title);
        tv_des = (TextView) root.findViewById(R.id.tv_des);

        if (ProjectManager.isProject("com.practice.ielts.listening.test")  || ProjectManager.isProject("com.ielts.listening.ieltslistening.test") ) {
            title = "Never Miss a Lesson!";
            des = "Enable notifications to receive important IELTS tips, vocabulary, and lesson.";
        }
        else{
            title = "Never Miss a Lesson!";
            des = "Enable notifications to receive important vocabulary, tips, and lesson.";
        }

        tv_title.setText(title);
        tv_des.setText(des);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_NOTIFICATION_PERMISSION) {
            // An empty grantResults array, which the system delivers when the request is
            // interrupted, falls into the denial branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "Everything is ready. Enjoy now!", Toast.LENGTH_SHORT).show();
                ll_warning.setVisibility(View.GONE);
                rl_allow.setVisibility(View.GONE);
                if(introActivity!=null){
                    introActivity.setVisibilityOfNextBtn(View.VISIBLE);
                    introActivity.goToNextSlide();
                }

            } else {
                // After a denial, false here means the system will no longer show the prompt, so
                // the app's settings page is the only way left to grant. The first time, the
                // settings dialog opens; once the user has cancelled it, they are let through by
                // showing the next button.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    if(countUserDenyOpenSetting == 0){
                        showSettingsRedirectDialog();
                    }
                    else{
                        if(introActivity!=null){
                            introActivity.setVisibilityOfNextBtn(View.VISIBLE);
                        }
                    }
                }

                // Every denial, permanent or not, reveals the warning row and bounces it. Tapping
                // the row reopens the settings dialog.
                ll_warning.setVisibility(View.VISIBLE);
                AnimationHelper.animateView(getContext(), ll_warning, Techniques.Bounce, 2000, 20, 0);


            }
        }
    }

    /**
     * Allow issues the same request as a direct tap, so its outcome still arrives in
     * onRequestPermissionsResult. Cancel only closes the dialog and leaves the next button as it
     * was.
     */
    private void showPermissionRationaleDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("Notification Permission Needed")
                .setMessage("This app needs permission to send you advanced features.")
                .setPositiveButton("Allow", (dialog, which) -> {
                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            REQUEST_NOTIFICATION_PERMISSION);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Open Settings launches this app's system details page and changes nothing else here. Cancel
     * increments the counter, then reveals the next button and moves the intro forward.
     */
    private void showSettingsRedirectDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("Permission Required")
                .setMessage("Please enable notifications in Settings.")
                .setPositiveButton("Open Settings", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
                    startActivity(intent);
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        countUserDenyOpenSetting+=1;
                        if (introActivity != null) {
                            introActivity.setVisibilityOfNextBtn(View.VISIBLE);
                            introActivity.goToNextSlide();
                        }
                    }
                })
                .show();
    }

    /**
     * Posts a fixed notification with id 1 on the my_channel channel. The channel is created first
     * on API 26+, where a notification without a registered channel is not displayed.
     */
    private void showNotification() {
        NotificationManager manager = ContextCompat.getSystemService(requireContext(), NotificationManager.class);

        // Tạo channel (cần cho Android 8+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel("my_channel", "My Notifications", NotificationManager.IMPORTANCE_DEFAULT)
            );
        }

        // Tạo Notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(requireContext(), "my_channel")
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle("Hello!")
                .setContentText("This is a test notification.")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        manager.notify(1, builder.build());
    }
}
