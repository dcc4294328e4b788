/*
 * Shows a bottom sheet asking the user to allow notifications and reports their choice to the
 * caller. The caller passes an IButtonClickListener to the constructor. The positive and negative
 * buttons call that listener and then close the sheet, while the close icon only dismisses it.
 * Because the sheet is made non-cancelable, back presses and outside touches do nothing, so these
 * three buttons are the only way to close it.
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

public class RequestPostNotiPermisionFragment extends BottomSheetDialogFragment {

    View root;

    TextView tv_positive, tv_negative;
    ImageButton ib_dismiss;
    /**
     * May be null after the system recreates the sheet; each button checks it first, so the sheet
     * still closes without a callback.
     */
    IButtonClickListener mButtonClickListener;

    /**
     * Used by the system when it recreates the sheet; the listener is then null.
     */
    public RequestPostNotiPermisionFragment() {
    }

    public RequestPostNotiPermisionFragment(IButtonClickListener mListener) {
        this.mButtonClickListener = mListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_request_post_noti_permision, container, false);
        ib_dismiss = root.findViewById(R.id.ib_dismiss);
        tv_positive = root.findViewById(R.id.tv_positive);
        tv_negative = root.findViewById(R.id.tv_negative);
        setCancelable(false);
        initUI();
        return root;
    }

    private void initUI() {
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mButtonClickListener != null)
                    mButtonClickListener.onPositiveClick();
                dismiss();
            }
        });

        tv_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mButtonClickListener != null)
                    mButtonClickListener.onNegativeClick();
                dismiss();
            }
        });

        ib_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Callback for the two choices; neither method fires when the close icon is used, so a caller
     * sees that case as no answer.
     */
    public interface IButtonClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

}
