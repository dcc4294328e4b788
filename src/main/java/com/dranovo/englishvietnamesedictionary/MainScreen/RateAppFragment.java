/*
 * Builds a bottom sheet that asks the user to rate the app and sends them one of two ways
 * depending on the star value. onCreateView inflates the layout, wires the close icon and the
 * message, then calls initUI, which hides every action control until the rating bar changes. A
 * five-star rating shows the agree button, which opens the Play Store listing and sets the
 * do-not-show-again flag through AppRater. Any lower rating shows a feedback field instead, and
 * its text is emailed through SettingActivity.sendEmail along with the rating, which is kept in a
 * one-element array.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.setting.SettingActivity;
import com.dranovo.englishvietnamesedictionary.utility.AppRater;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RateAppFragment extends BottomSheetDialogFragment {

    /**
     * Holds the inflated layout so that initUI, which runs after inflation, can look up its views.
     */
    View root;
    TextView tv_rate_app_message;

    RelativeLayout rl_button_container;

    ImageButton ib_dismiss;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_rate_app, container, false);

        rl_button_container = root.findViewById(R.id.rl_button_container);
        ib_dismiss = root.findViewById(R.id.ib_dismiss);
        ib_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        tv_rate_app_message = root.findViewById(R.id.tv_rate_app_message);
        tv_rate_app_message.setText("If you enjoy using this App, please take a moment to rate it. Your support encourages us to make this app better. Thanks so much!");

        initUI();

        return root;
    }

    private void initUI() {
        String appName = getContext().getResources().getString(R.string.app_name);


        // A one-element array lets the rating listener store the latest value and the
        // send-feedback listener read it, because Java inner classes can only capture effectively
        // final locals.
        final String[] rateValues = new String[1];

        TextView initialRateAppTextView = new TextView(getContext());
        String message = "If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!";
        initialRateAppTextView.setText(message);

        initialRateAppTextView.setWidth(240);
        initialRateAppTextView.setPadding(4, 0, 4, 10);

        TextView btn_rate_app_agree = root.findViewById(R.id.btn_rate_app_agree);
        btn_rate_app_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                String packagename = "com.ddict.dictionary.translator.english";
                String url = "https://play.google.com/store/apps/details?id=" + packagename;
                try {
                    // The market scheme opens the Play Store app directly; if no app on the device
                    // handles it, ActivityNotFoundException falls through to the web listing built
                    // above.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // The flag is set only on this path, after the store page opens; Later, the close
                // icon and cancelling all close the sheet without calling AppRater.
                AppRater.putDoNotShowAgain(true);
                dismiss();
            }
        });

        Button btnLater = root.findViewById(R.id.btn_rate_app_later);
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        EditText edt_feedback = root.findViewById(R.id.edt_feedback);
        edt_feedback.setHint("Your valuable suggestions would be appreciated. Thank you so much!");

        TextView btn_send_feedback = root.findViewById(R.id.btn_send_feedback);
        btn_send_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subject = String.format("[%s] Rate App - Feedback", getContext().getString(R.string.app_name));
                // The rating is written as the float's string form, so three stars produce "1. App
                // Rate: 3.0/5" in the body.
                String body =
                        String.format("1. App Rate: %s/5", rateValues[0]) + "\n\n" +
                                String.format("2. App Info:\nVersion: %s\nAccount level: %s", "3.2", MyApplication.isProUser() ? "PRO" : "Normal") + "\n\n" +
                                "3. Comment: \n" + edt_feedback.getText() + "\n\n";

                SettingActivity.sendEmail(getActivity(), subject, body);
            }
        });

        // All action controls start hidden, so the user must pick a rating first; the listener
        // below then decides which of them to show.
        rl_button_container.setVisibility(View.GONE);
        btn_rate_app_agree.setVisibility(View.GONE);
        btn_send_feedback.setVisibility(View.GONE);
        edt_feedback.setVisibility(View.GONE);
        btnLater.setVisibility(View.GONE);

        RatingBar ratingBar = root.findViewById(R.id.ratingbar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rl_button_container.setVisibility(View.VISIBLE);
                btnLater.setVisibility(View.VISIBLE);
                // Any rating below five, for example 4.0, leads to private feedback instead of the
                // store; only exactly 5 shows the agree button.
                if (rating < 5) {
                    btn_rate_app_agree.setVisibility(View.GONE);
                    btn_send_feedback.setVisibility(View.VISIBLE);
                    edt_feedback.setVisibility(View.VISIBLE);
                } else {
                    btn_rate_app_agree.setVisibility(View.VISIBLE);
                    btn_send_feedback.setVisibility(View.GONE);
                    edt_feedback.setVisibility(View.GONE);
                }
                // Stored after the visibility switch and read only when Send is tapped, so the
                // email carries the last rating chosen.
                rateValues[0] = String.valueOf(rating);
            }
        });

        Button btnNoThanks = new Button(getContext());
        btnNoThanks.setText("No, thanks");
        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRater.putDoNotShowAgain(true);
                dismiss();
            }
        });


        // Lets a back press or a touch outside the sheet close it, which, like Later, leaves the
        // AppRater flag unchanged.
        setCancelable(true);

    }
}
