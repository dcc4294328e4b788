/*
 * Shows a short notice that a word was added to or removed from the favourite list, with a button
 * that opens FavouriteActivity. The word and its state come from a LookUpViewModel scoped to the
 * host activity, so this fragment reads the same values the rest of that activity set. updateUI
 * reads them once, when the view is created.
 */
package com.dranovo.englishvietnamesedictionary.dictionary.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dranovo.englishvietnamesedictionary.FavouriteActivity;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.dictionary.viewmodel.LookUpViewModel;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;

public class FavouriteWordNotiFragment extends Fragment {
    TextView tv_word, tv_message;
    Button btn_open_favourite_list;
    View mRoot;
    LookUpViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_favourite_word_noti, container, false);

        viewModel = new ViewModelProvider(requireActivity()).get(LookUpViewModel.class);

        tv_word = mRoot.findViewById(R.id.tv_word);
        tv_message = mRoot.findViewById(R.id.tv_message);
        btn_open_favourite_list = mRoot.findViewById(R.id.btn_open_favourite_list);

        updateUI();


        btn_open_favourite_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isShowAds()) {
                    // When ads are on, FavouriteActivity opens only from the ad's close callback,
                    // so the list appears after the interstitial is dismissed.
                    InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            myIntent = new Intent(getContext(), FavouriteActivity.class);
                            startActivity(myIntent);
                        }
                    });

                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");

                    myIntent = new Intent(getContext(), FavouriteActivity.class);
                    startActivity(myIntent);
                }
            }

            // Field of the anonymous listener, shared by both branches of onClick.
            Intent myIntent;
        });

        return mRoot;
    }

    private void updateUI() {
        tv_word.setText(viewModel.favouriteWord.getValue());

        int color;
        String message;
        // isFavouriteWord must hold a value before this view is created, because the Boolean is
        // unboxed here.
        if (viewModel.isFavouriteWord.getValue()) {
            color = R.color.color_oneui_green;
            message = "is added to Favourite List";
        } else {
            color = R.color.color_oneui_orange_3;
            message = "is removed from Favourite List";
        }
        tv_message.setText(message);
        // The colour resource id chosen above is resolved through the activity, so the fragment
        // must be attached at this point.
        tv_message.setTextColor(getActivity().getResources().getColor(color));
    }
}
