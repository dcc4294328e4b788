/*
 * Lists the vocabulary topics and decides what a tap on one does. A tap stores its row in
 * seletedPosition. A non-pro user tapping a row in proIndexList gets a ProContentFragment with a
 * reward listener that opens the topic only if a reward was earned before the ad closed. Every
 * other tap goes through showAdmob, which opens the topic after an interstitial closes, or at once
 * when ads are off. processClick loads the topic's words through LessonActivity.getVocabList and
 * has the host activity swap in WordTopicItemDetailFragment via ISwitchFragment.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.MainScreen.ISwitchFragment;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.MainScreen.ProContentFragment;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.dictionary.view.LookUpActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.WordModel;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.topicdetail.WordTopicItemDetailFragment;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.RewardedAdsUtils;
import com.dranovo.englishvietnamesedictionary.utility.noti.AlarmReceiver;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WordTopicRVFragment extends Fragment implements WordTopicAdapter.ItemClickListener {

    View root;
    /**
     * Static and replaced each time initUI runs. processClick reads the tapped topic through
     * whichever adapter was created last.
     */
    public static WordTopicAdapter adapter;
    private String fileName;

    List<WordModel> mData;
    RecyclerView recyclerView;

    ImageView iv_back;

    String appID = "com.ddict.dictionary.translator.english";
    ImageView iv_open_dict;

    /**
     * WordTopicAdapter and processClick both pick from this array with position % length.
     * Reordering it changes the list images and the detail images together.
     */
    public static int[] vocab_images = new int[]{
            R.drawable.galaxy_note10_1,
            R.drawable.galaxy_note10_2,
            R.drawable.galaxy_note10_3,
            R.drawable.galaxy_note10_4,
            R.drawable.galaxy_note10_5,
            R.drawable.vocab_by_topic_tourism_2,
            R.drawable.vocab_by_topic_environment_2
    };

    ISwitchFragment mISwitchFragment;
    private static final String TAG = "DUDU_LessonActivity";

    /**
     * Holds only the most recent instance built by newInstance, and each call overwrites it.
     */
    private static WordTopicRVFragment wordTopicRVFragment;

    /**
     * Data is kept in the arguments too, so a fragment that the system recreates lists it again.
     */
    public static WordTopicRVFragment newInstance(List<WordModel> topics){
        // mData is also set directly, but onCreateView replaces it with the list from the
        // arguments. The argument copy is therefore what gets shown. A null topics list throws in
        // the ArrayList constructor.
        wordTopicRVFragment = new WordTopicRVFragment();
        wordTopicRVFragment.mData = topics;
        Bundle args = new Bundle();
        // Arguments only hold Serializable values, hence the ArrayList copy. Its WordModel
        // elements must also be serializable when the system saves the arguments.
        args.putSerializable("data", new ArrayList<>(topics));
        wordTopicRVFragment.setArguments(args);
        return wordTopicRVFragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_word_topic, container, false);
        // An unchecked cast. When arguments exist they take precedence over whatever newInstance
        // put in mData.
        if (getArguments() != null) mData = (List<WordModel>) getArguments().getSerializable("data");
        initUI();
        // Runs on each view creation, not once per fragment, so returning to this list schedules
        // the daily notification again.
        AlarmReceiver.setAlarmForDailyNoti();
        return root;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        // The cast runs before super.onAttach. A host that does not implement ISwitchFragment
        // fails here with a ClassCastException.
        mISwitchFragment = (ISwitchFragment) activity;
        super.onAttach(activity);
    }

    public void initUI() {
        // set up the RecyclerView
        recyclerView = root.findViewById(R.id.rv_ielts_test_reading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WordTopicAdapter(getContext(), mData);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        iv_back = root.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });

        iv_open_dict = root.findViewById(R.id.iv_open_dict);
        iv_open_dict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), LookUpActivity.class);
                startActivity(i);
            }
        });

    }

    public void initData() {
    }

    @Override
    public void onItemClick(View view, int position) {

        // Kept in a field because the reward and interstitial callbacks fire later and must know
        // which row was tapped.
        seletedPosition = position;

        // With a non-pro user, a tap on position 3 shows the premium dialog, because 3 is in
        // proIndexList. A tap on position 2 goes straight to showAdmob. Pro users always take the
        // showAdmob path.
        if ((MyApplication.isProUser() == false) && (proIndexList.contains(position))) {

            RewardedAdsUtils.OnRewardActionListener rewardActionListener = new RewardedAdsUtils.OnRewardActionListener() {

                // Each tap builds a fresh listener, so the flag starts false every time. Closing
                // the ad without earning the reward leaves it false, and nothing opens.
                boolean isRewarded = false;

                @Override
                public void onUserEarnedReward() {
                    isRewarded = true;
                }

                @Override
                public void onRewardedAdClosed() {
                    if (isRewarded == true) {
                        processClick(seletedPosition);
                        String text = "Enjoy Premium Lesson now";
                        TastyToast.makeText(getContext(), text, TastyToast.LENGTH_LONG, TastyToast.SUCCESS).show();
                    }
                }

            };

            ProContentFragment proContentFragment = new ProContentFragment(rewardActionListener);
            // Needs the fragment to be attached. getActivity() is dereferenced without a null
            // check.
            proContentFragment.show(getActivity().getSupportFragmentManager(), TAG);
        } else showAdmob();
    }

    /**
     * A fixed-size list of zero-based adapter positions. contains boxes the int position, so a tap
     * on position 8 matches the entry 8.
     */
    public static List<Integer> proIndexList = Arrays.asList(1,3,4,8,12,13,18);

    public int seletedPosition = 0;

    private void showAdmob() {

        // When isShowAds is false, the topic opens immediately with no ad. The log call only
        // records that branch.
        if (MyApplication.isShowAds()) {

            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    processClick(seletedPosition);
                }
            });

        } else {
            Log.e("TAG", "The interstitial wasn't loaded yet.");

            processClick(seletedPosition);
        }
    }

    private void processClick(int position){
        // Reads the topic through the static adapter at seletedPosition, not through the position
        // parameter. It then loads that topic's words by name.
        List<WordModel> words = LessonActivity.getVocabList(adapter.getItem(seletedPosition).getTopic());
        // Passes the same image the row showed. Position 8 maps to 8 % 7 = 1, the second drawable.
        WordTopicItemDetailFragment wordTopicItemDetailFragment= WordTopicItemDetailFragment.newInstance(words,vocab_images[seletedPosition % vocab_images.length]);
        mISwitchFragment.switchFragment(wordTopicItemDetailFragment,true);
    }
}
