/*
 * Builds a bottom sheet whose title, message and two button labels are set as fixed English text
 * in onCreateView. The positive button opens the system wireless settings and then closes the
 * sheet. The negative button and the dismiss icon only close it.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranovo.englishvietnamesedictionary.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Bottom sheet telling the user that this content needs the Internet. */
public class InternetRequireFragment extends BottomSheetDialogFragment {
    View root;
    ImageButton ib_dismiss;
    TextView tv_positive, tv_negative, tv_message, tv_title;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, for example
     * after a configuration change.
     */
    public InternetRequireFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_internet_require, container, false);
        tv_title = root.findViewById(R.id.tv_title);
        tv_message = root.findViewById(R.id.tv_message);
        tv_positive = root.findViewById(R.id.tv_positive);
        tv_negative = root.findViewById(R.id.tv_negative);
        ib_dismiss = root.findViewById(R.id.ib_dismiss);

        tv_title.setText("No Internet connection");
        tv_message.setText("This content is loaded from the Internet. Please turn the Internet on and try again.");
        tv_positive.setText("Settings");
        tv_negative.setText("Close");
        tv_positive.setOnClickListener(v -> {
            // The settings screen is started before dismiss(), while the fragment is still
            // attached; startActivity fails on a fragment that is no longer attached.
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            dismiss();
        });
        tv_negative.setOnClickListener(v -> dismiss());
        ib_dismiss.setOnClickListener(v -> dismiss());
        return root;
    }
}
