/*
 * Bottom sheet telling the user to turn on the Internet and try again. Both the positive text and
 * the close button only dismiss the sheet; it returns no result and calls nothing else.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranovo.englishvietnamesedictionary.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class NoVideoAdsFragment extends BottomSheetDialogFragment {
    View root;
    ImageButton ib_dismiss;
    TextView tv_positive, tv_message;

    public NoVideoAdsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views are looked up right after inflation because initUI uses them at once.
        root = inflater.inflate(R.layout.fragment_no_video_ads, container, false);
        ib_dismiss = root.findViewById(R.id.ib_dismiss);
        tv_positive = root.findViewById(R.id.tv_positive);
        tv_message = root.findViewById(R.id.tv_message);
        initUI();
        return root;
    }

    private void initUI() {
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ib_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The message is set in code, replacing any text in the layout.
        tv_message.setText("Please turn the Internet on and try again in 10 seconds.");
    }
}
