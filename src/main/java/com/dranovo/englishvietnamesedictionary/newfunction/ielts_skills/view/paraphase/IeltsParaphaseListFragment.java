/*
 * Lists paraphrase items from the activity-scoped IeltsViewModel, filtered by the static MODE that
 * the hub screen sets before navigating here. Each emission of ieltsParaphases is filtered into a
 * fresh list and handed to the adapter. Tapping a row stores the item as selectedIeltsParaphase,
 * then either shows an interstitial ad and navigates once it closes, or navigates at once. The
 * detail screen reads both the selection and MODE.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.paraphase;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.paraphase.IeltsParaphase;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;

import java.util.ArrayList;
import java.util.List;

public class IeltsParaphaseListFragment extends Fragment {
    private static final String TAG = "DUDU_" + IeltsParaphaseListFragment.class.getSimpleName();

    IeltsViewModel viewModel;
    IeltsParaphaseListAdapter adapter;

    RecyclerView rv_ielts_paraphase;
    /**
     * This is shared across screens: the hub writes "LESSON" or "PRACTICE", this fragment filters
     * by it, and the detail fragment picks its layout from it. Only "LESSON" is tested, so the
     * initial empty string behaves like practice.
     */
    public static String MODE = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ielts_paraphase_list, container, false);
        rv_ielts_paraphase = root.findViewById(R.id.rv_ielts_paraphase);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(IeltsViewModel.class);
        // tao' adapter
        adapter = new IeltsParaphaseListAdapter(getContext(), new ArrayList<IeltsParaphase>());
        adapter.setViewModel(viewModel);

        // set su kien click item
        adapter.setClickListener(new IeltsParaphaseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(IeltsParaphase clickedItem) {
                // The selection is set before any ad or navigation, so the detail screen finds it
                // already in place.
                viewModel.selectedIeltsParaphase.setValue(clickedItem);
                showAdmob();
            }
        });

        // bind adapter
        rv_ielts_paraphase.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_ielts_paraphase.setAdapter(adapter);

        // observe
        observeViewModel();
    }

    private void observeViewModel() {
        // Observing with the view's lifecycle detaches the observer when the view is destroyed.
        // LiveData hands its latest value to the new observer, so the rows refill when this screen
        // is shown again.
        viewModel.ieltsParaphases.observe(getViewLifecycleOwner(), new Observer<List<IeltsParaphase>>() {
            @Override
            public void onChanged(List<IeltsParaphase> allParaphases) {
                // A null emission leaves the current rows as they are.
                if (allParaphases == null || !(allParaphases instanceof List)) return;
                List<IeltsParaphase> ieltsParaphases = new ArrayList<>();
                for(IeltsParaphase ieltsParaphase : allParaphases ) {
                    // neu la mode bai hoc hay chon nhung topic lesson
                    if (MODE.equals("LESSON")) {
                        if (ieltsParaphase.remark != null && ieltsParaphase.remark.equals("LESSON")) {
                            ieltsParaphases.add(ieltsParaphase);
                        }
                    } else {
                        if (ieltsParaphase.remark != null && ieltsParaphase.remark.equals("LESSON")) {
                            continue;
                        }
                        ieltsParaphases.add(ieltsParaphase);
                    }

                }
                adapter.updateTopicList(ieltsParaphases);
                Log.d(TAG, "observeViewModel: " + ieltsParaphases.size());
            }
        });
    }

    private void showAdmob() {
        // Both branches end in doTask. With ads on, navigation waits for the ad's close callback.
        if (MyApplication.isShowAds()) {
            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    doTask();
                }
            });
        } else {
            doTask();
            Log.e("TAG", "Is Show Ads: " + MyApplication.isShowAds());
        }
    }

    private void doTask() {

        // No arguments are passed, because the detail screen takes the item from the shared view
        // model.
        Navigation.findNavController(getView()).navigate(IeltsParaphaseListFragmentDirections.actionIeltsParaphaseListFragmentToIeltsParaphaseDetailFragment());

    }
}
