/*
 * Bottom sheet offering two ways into premium content: a paid upgrade or a rewarded video. The
 * positive text opens PROVersionActivity. The negative text, labelled "OK", shows a rewarded video
 * and hands listener to RewardedAdsUtils, which reports the outcome to it. Either choice, or the
 * close button, dismisses the sheet, and setCancelable(false) leaves those as the only ways out.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.inapp_purchase.PROVersionActivity;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.RewardedAdsUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ProContentFragment extends BottomSheetDialogFragment {
    View root;
    ImageButton ib_dismiss;
    TextView tv_positive, tv_negative, tv_message, tv_title;

    /**
     * Passed to RewardedAdsUtils when the video is shown; it may be null if no constructor
     * argument or setListener call supplied one.
     */
    RewardedAdsUtils.OnRewardActionListener listener;

    /**
     * Must be called before the negative action is tapped for the video result to reach a caller,
     * for example after the system recreates the sheet.
     */
    public void setListener(RewardedAdsUtils.OnRewardActionListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the system when it recreates the sheet; the listener is then null until setListener
     * is called.
     */
    public ProContentFragment() {
    }

    /**
     * Fragment hiển thị thông báo nội dung dành cho bản pro
     *
     * @param listener Listener nhận kết quả sau khi xem video
     */
    public ProContentFragment(RewardedAdsUtils.OnRewardActionListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the sheet with a null listener and an empty arguments bundle; neither parameter is
     * stored.
     */
    public static ProContentFragment newInstance(String param1, String param2) {
        ProContentFragment fragment = new ProContentFragment(null);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_pro_content, container, false);
        initUI();
        return root;
    }

    private void initUI() {
        // Any failure during lookup or wiring is only printed, so the sheet may appear with some
        // views unset.
        try {

            tv_title = root.findViewById(R.id.tv_title);
            tv_message = root.findViewById(R.id.tv_message);
            tv_positive = root.findViewById(R.id.tv_positive);
            tv_negative = root.findViewById(R.id.tv_negative);
            ib_dismiss = root.findViewById(R.id.ib_dismiss);

            tv_title.setText("Watch a video to free open");
            tv_message.setText("Premium Content");
            tv_negative.setText("OK");


            tv_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started through getContext, so this needs the sheet still attached when
                    // tapped.
                    getContext().startActivity(new Intent(getContext(), PROVersionActivity.class));
                    dismiss();
                }
            });
            tv_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started before dismiss so getActivity still returns the host activity.
                    RewardedAdsUtils.getSharedInstance().showRewardedVideo(getActivity(), listener);
                    dismiss();
                }
            });

            // Back presses and outside taps no longer close the sheet.
            setCancelable(false);
            ib_dismiss.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    }
            );
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
