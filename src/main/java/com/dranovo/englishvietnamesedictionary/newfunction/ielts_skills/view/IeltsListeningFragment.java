/*
 * Builds the listening hub screen. It loads the IELTS item list through an activity-scoped
 * IeltsViewModel and shows a downloading dialog until the list or an error arrives. It then fills
 * the practice and listen-and-write counters from that list. Tile clicks either go straight to
 * processClick or, for the three test tiles, pass through an internet check and an optional
 * interstitial ad first. processClick stores the chosen content type in the ViewModel and copies
 * it to the static IeltsViewModel.SWITCH_MODE, which the next screen reads. Native ads load only
 * for non-pro users.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dranovo.englishvietnamesedictionary.MainScreen.InternetRequireFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.MainScreen;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.MainScreen.ielts_assistant.IeltsAssistantHomeActivity;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsItem;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.ielts_hub.IeltsTestContainerActivity;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.NativeAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.ConnectionHelper;
import com.dranovo.englishvietnamesedictionary.utility.dialog.DialogUtil;

import java.util.List;

public class IeltsListeningFragment extends Fragment {
    private static final String TAG = "DUDU_" + IeltsListeningFragment.class.getSimpleName();
    LinearLayout ll_lesson, ll_tips, ll_dictionary, ll_practice_test, ll_listen_and_write;
    TextView tv_ielts_practice_test_count, tv_listen_and_write_count;
    RelativeLayout rl_full_test;
    ImageView iv_full_test;
    FrameLayout frame_native_ads;
    LinearLayout ll_ielts_listening_essential_skills;
    LinearLayout ll_ielts_assistant;
    /**
     * Handler for the three test tiles: it runs the internet check, then the ad, then the
     * navigation.
     */
    View.OnClickListener onClickListener;
    /**
     * Handler for the tiles that navigate at once, with no connection check and no ad.
     */
    View.OnClickListener onClickListenerNoAds;
    IeltsViewModel viewModel;
    /**
     * Holds the last tapped tile in a field because the interstitial close callback runs later and
     * reads it; a second tap before the ad closes replaces the target.
     */
    View clickedView;
    Dialog downloadingDialog;
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewOfLayout = inflater.inflate(R.layout.fragment_ielts_listening, container, false);
        ll_lesson = viewOfLayout.findViewById(R.id.ll_lesson);
        ll_tips = viewOfLayout.findViewById(R.id.ll_tips);
        ll_dictionary = viewOfLayout.findViewById(R.id.ll_dictionary);
        ll_practice_test = viewOfLayout.findViewById(R.id.ll_practice_test);
        tv_ielts_practice_test_count = viewOfLayout.findViewById(R.id.tv_ielts_practice_test_count);
        ll_listen_and_write = viewOfLayout.findViewById(R.id.ll_listen_and_write);
        tv_listen_and_write_count = viewOfLayout.findViewById(R.id.tv_listen_and_write_count);
        rl_full_test = viewOfLayout.findViewById(R.id.rl_full_test);
        iv_full_test = viewOfLayout.findViewById(R.id.iv_full_test);
        ll_ielts_listening_essential_skills = viewOfLayout.findViewById(R.id.ll_ielts_listening_essential_skills);
        ll_ielts_assistant = viewOfLayout.findViewById(R.id.ll_ielts_assistant);
        frame_native_ads = viewOfLayout.findViewById(R.id.frame_native_ads);
        return viewOfLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the host activity, so other fragments of that activity share the same items
        // and switchMode.
        viewModel = new ViewModelProvider(requireActivity()).get(IeltsViewModel.class);
        viewModel.refresh(true);
        // Shown after refresh starts and before the observers are attached; the items and error
        // observers close it through handleDownloadComplete.
        downloadingDialog = DialogUtil.showDownloadingFromServerDialog(getActivity());
        initUI();
        observeViewModel();
        if (!MyApplication.isProUser()) {
            loadNativeAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pro status is checked again on each resume, so the ad frame is hidden once the user is
        // pro while this view is still alive.
        if (MyApplication.isProUser() && frame_native_ads != null) frame_native_ads.setVisibility(View.GONE);
        else frame_native_ads.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // The observers that close the downloading dialog end with the view, so it goes too; a
        // new view shows its own.
        if (downloadingDialog != null) downloadingDialog.dismiss();
        super.onDestroyView();
    }

    private void observeViewModel() {
        // Any non-null list closes the dialog and splits the items by question_type. Items equal
        // to the listen-and-write value count there, and all others, including those with a null
        // type, count as practice tests. Example: five items, two of them listen-and-write, show 3
        // and 2.
        viewModel.ieltsItems.observe(getViewLifecycleOwner(), (listIeltsItem) -> {
            // Download Complete
            if (listIeltsItem != null && listIeltsItem instanceof List) {
                handleDownloadComplete(true);
                int countPractice = 0, countListenAndWriteTest = 0;
                for (IeltsItem ieltsItem : listIeltsItem) {
                    if (ieltsItem.question_type != null && ieltsItem.question_type.equals(IeltsViewModel.EContentType.IELTS_LISTEN_AND_WRITE.getValue())) {
                        ++countListenAndWriteTest;
                    } else {
                        ++countPractice;
                    }
                }
                if (tv_ielts_practice_test_count != null)
                    tv_ielts_practice_test_count.setText(String.format("%d", countPractice));
                if (tv_listen_and_write_count != null)
                    tv_listen_and_write_count.setText(String.format("%d", countListenAndWriteTest));
            }
        });
        // An error closes the dialog with a toast and sets only the practice counter to 0; the
        // listen-and-write counter keeps its previous text.
        viewModel.isError.observe(getViewLifecycleOwner(), (_isError) -> {
            if (_isError) {
                handleDownloadComplete(false);
                if (tv_ielts_practice_test_count != null)
                    tv_ielts_practice_test_count.setText(String.format("%d", 0));
            }
        });
    }

    /**
     * The dialog closes on both outcomes; isSuccess only decides whether the error toast appears.
     */
    private void handleDownloadComplete(boolean isSuccess) {
        if (downloadingDialog != null)
            downloadingDialog.dismiss();

        if (!isSuccess)
            Toast.makeText(getContext(), "Error in downloading data from Server", Toast.LENGTH_SHORT).show();
    }

    private void initUI() {
        // The image is center-cropped first and then rounded with a 16-pixel corner radius, in the
        // order passed to transforms.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(16));
        Glide.with(getContext()).load(R.drawable.ielts_listening_full_test).apply(requestOptions).into(iv_full_test);

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedView = view;
                // A failed check has already shown the internet-required dialog, so the click ends
                // here without an ad or navigation.
                if (!checkInternet()) return;
                showAdmob();
            }
        };
        onClickListenerNoAds = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedView = view;
                processClick(clickedView);
            }
        };

        ll_lesson.setOnClickListener(onClickListenerNoAds);
        ll_tips.setOnClickListener(onClickListenerNoAds);
        ll_dictionary.setOnClickListener(onClickListenerNoAds);
        // Only this tile, listen-and-write and the full test go through the connection check and
        // the interstitial.
        ll_practice_test.setOnClickListener(onClickListener);
        ll_listen_and_write.setOnClickListener(onClickListener);
        rl_full_test.setOnClickListener(onClickListener);
        ll_ielts_listening_essential_skills.setOnClickListener(onClickListenerNoAds);
        ll_ielts_assistant.setOnClickListener(onClickListenerNoAds);
    }

    private void loadNativeAds() {
        try {
            NativeAdsUtils.getSharedInstance().showNativeAds(frame_native_ads, NativeAdsUtils.ENativeAdsType.NORMAL);
        } catch (Exception e) {
        }
    }

    private void showAdmob() {
        if (MyApplication.isShowAds()) {
            // Navigation waits for the ad to close; processClick then runs from the close callback
            // with the stored clickedView.
            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    processClick(clickedView);
                }
            });
        } else {
            // With ads off, navigation happens at once, with no waiting.
            processClick(clickedView);
            Log.e("TAG", "Is Show Ads: " + MyApplication.isShowAds());
        }
    }

    /**
     * Each content tile sets switchMode before starting IeltsActivity. The dictionary,
     * essential-skills and assistant tiles leave switchMode as it was.
     */
    private void processClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_lesson) {
            viewModel.switchMode.setValue(IeltsViewModel.EContentType.IELTS_LESSON);
            startActivity(new Intent(getContext(), IeltsActivity.class));

        } else if (id == R.id.ll_tips) {
            viewModel.switchMode.setValue(IeltsViewModel.EContentType.IELTS_TIP);
            startActivity(new Intent(getContext(), IeltsActivity.class));

        } else if (id == R.id.ll_dictionary) {
            // Go To Dictionary
            MainScreen mainScreen = (MainScreen) getActivity();
            // Switches screens inside the host activity instead of starting a new activity.
            if (mainScreen != null) mainScreen.gotoDictionaryScreen();

        } else if (id == R.id.ll_practice_test) {
            viewModel.switchMode.setValue(IeltsViewModel.EContentType.IELTS_LISTENING_PRACTICE_TEST);
            startActivity(new Intent(getContext(), IeltsActivity.class));

        } else if (id == R.id.ll_listen_and_write) {
            viewModel.switchMode.setValue(IeltsViewModel.EContentType.IELTS_LISTEN_AND_WRITE);
            startActivity(new Intent(getContext(), IeltsActivity.class));

        } else if (id == R.id.rl_full_test) {
            viewModel.switchMode.setValue(IeltsViewModel.EContentType.IELTS_FULL_TEST);
            startActivity(new Intent(getContext(), IeltsActivity.class));

        } else if (id == R.id.ll_ielts_listening_essential_skills) {
            Intent intent = new Intent(getContext(), IeltsTestContainerActivity.class);
            intent.putExtra("CONTENT_ID", 2);
            startActivity(intent);

        } else if (id == R.id.ll_ielts_assistant) {
            Intent intent = new Intent(getContext(), IeltsAssistantHomeActivity.class);
            startActivity(intent);
        }
        // IeltsSwitchFragment reads this static copy because its own IeltsViewModel is scoped to
        // itself and never sees this switchMode. For tiles that set no mode, the previous value is
        // copied again.
        IeltsViewModel.SWITCH_MODE = viewModel.switchMode.getValue();
    }

    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setIcon(R.mipmap.ic_launcher_ddict_round);
        progressDialog.setMessage("Loading data");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private boolean checkInternet() {
        // Pro users skip the connection test and always pass.
        if (MyApplication.isProUser()) return true;
        if (!ConnectionHelper.checkInternetConnection(getContext())) {
            InternetRequireFragment internetRequireFragment = new InternetRequireFragment();
            internetRequireFragment.show(getActivity().getSupportFragmentManager(), TAG);
            return false;
        } else {
            return true;
        }
    }
}
