/*
 * Shows one lesson's detail screen. The lesson selected in the activity-scoped ListeningViewModel
 * fills the header, a five-page ViewPager2 with custom tabs hosts the section fragments, and an
 * AudioPlayerFragment sits in fl_player. State is shared through the view model: the player pushes
 * its position into currentAudioPositionMiliSecs, and sentence, word and look-up selections coming
 * back as LiveData drive playback, the dictionary sheet or LookUpActivity. onViewCreated fixes the
 * order: read the lesson, register observers, build pager and tabs, create the click listener
 * before attaching it, then set up player and dictionary.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.dictionary.TranslatingActivity;
import com.dranovo.englishvietnamesedictionary.dictionary.view.BottomSheetFragment;
import com.dranovo.englishvietnamesedictionary.dictionary.view.LookUpActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.Lesson;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.lesson.LessonFavourite;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail.SectionBaseFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail.SectionListeningFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail.SectionPracticeFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail.SectionQuestionFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail.SectionRecordingFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson.detail.SectionVocabFragment;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.repo.ListeningApiService;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel.ListeningViewModel;
import com.dranovo.englishvietnamesedictionary.utility.ConnectionHelper;
import com.dranovo.englishvietnamesedictionary.utility.bottom_sheet.BottomSheetContainerFragment;
import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class LessonDetailFragment extends Fragment {
    private static final String TAG = "DUDU_" + LessonDetailFragment.class.getSimpleName();

    private Lesson lesson;
    ListeningViewModel viewModel;

    TextView tv_lesson_name,
            tv_level,
            tv_topic;

    ImageView iv_favourite,
            iv_smart_dict;

    TabLayout tab_layout;
    ViewPager2 view_pager2;

    LessonFragmentStateAdapter adapter;
    FrameLayout fl_player;
    AudioPlayerFragment audioPlayerFragment;
    JcPlayerView jcPlayerView;
    View.OnClickListener onClickListener;

    BottomSheetContainerFragment bottomSheetContainer;
    BottomSheetFragment mBottomSheetFragment;


    /**
     * Static, so once showAdsPeriodically raises it from 25 s to 2 min, the longer gap holds for
     * every later instance in the same process.
     */
    static int ADS_INTERVAL = 25 * 1000; // 25s
    /**
     * Both stamps are taken when the fragment object is constructed, so the first 25 s window
     * counts from construction, not from the first look-up.
     */
    long startTime = System.currentTimeMillis();
    long currentTime = System.currentTimeMillis();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lesson_detail, container, false);

        tv_lesson_name = root.findViewById(R.id.tv_lesson_name);
        tv_topic = root.findViewById(R.id.tv_topic);
        tv_level = root.findViewById(R.id.tv_level);
        iv_favourite = root.findViewById(R.id.iv_favourite);
        iv_smart_dict = root.findViewById(R.id.iv_smart_dict);
        tab_layout = root.findViewById(R.id.tab_layout);
        view_pager2 = root.findViewById(R.id.view_pager2);
        fl_player = root.findViewById(R.id.fl_player);
        jcPlayerView = root.findViewById(R.id.jcplayer);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(ListeningViewModel.class);
        // Assumes a lesson was selected in the shared view model before navigating here; a null
        // value fails on the next line.
        lesson = viewModel.selectedLesson.getValue();
        tv_lesson_name.setText(String.format("\"%s\"", lesson.name));
        tv_topic.setText(String.format("Topic: %s", viewModel.getTopicById(lesson.topic_id)));
        tv_level.setText(String.format("Level: %s", ListeningViewModel.getLevelById(lesson.level_id)));

        observeViewModel();

        //---set up view pager and tab layout
        // The sections live in this fragment's child manager, so they go when it goes.
        adapter = new LessonFragmentStateAdapter(this);
        view_pager2.setAdapter(adapter);
        // The mediator asks the adapter for each position to label tabs; because createFragment
        // caches each section, this returns the same instance the pager shows instead of building
        // a second one.
        new TabLayoutMediator(tab_layout, view_pager2, (tab, position) -> {
            SectionBaseFragment fragment = (SectionBaseFragment) adapter.createFragment(position);
            tab.setText(fragment.getName()); // ko set icon

        }).attach();

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int selectedPos = tab.getPosition();
                // Pages 0–2 keep the audio player visible and pages 3–4 hide fl_player; the cases
                // follow the adapter's fixed order of listening, question, vocab, practice,
                // recording.
                switch (selectedPos) {
                    case 0:
                    case 1:
                    case 2:
                        fl_player.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                    case 4:
                        fl_player.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Must run after attach(), since the mediator creates the tabs that getTabAt fills with
        // custom views.
        setupTabIcons();

        // setup onclick
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processClick(v.getId());
            }
        };

        // Seeds isSelectedLessonFavourite from the stored favourites, so processClick reads a
        // non-null value when toggling.
        if (viewModel.isFavouriteLesson(lesson)) {
            iv_favourite.setImageResource(R.drawable.ic_favorite_black_24dp);
            viewModel.isSelectedLessonFavourite.setValue(true);
        } else {
            iv_favourite.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            viewModel.isSelectedLessonFavourite.setValue(false);
        }
        iv_favourite.setOnClickListener(onClickListener);

        // Runs after observeViewModel, yet the selectedSentence observer can still use
        // audioPlayerFragment: LiveData only delivers once the view lifecycle is started, which is
        // after onViewCreated returns.
        initAudioPlayer();

        // Needs onClickListener, created above, because initSmartDict attaches it to
        // iv_smart_dict.
        initSmartDict();

        // One container is made per view and reused by every showBottomSheetAddToFavouriteList
        // call.
        bottomSheetContainer = new BottomSheetContainerFragment();
    }

    // create custom tab layout
    private void setupTabIcons() {
        // Each tab gets an inflated layout with its section's name and icon; the arrow is hidden
        // only on the last tab, e.g. at i == 4 when there are five tabs.
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            SectionBaseFragment fragment = (SectionBaseFragment) adapter.createFragment(i);

            View customView = LayoutInflater.from(getContext()).inflate(R.layout.tab_custom_layout_lesson_listening, null);
            TextView tv_tab_name = customView.findViewById(R.id.tv_tab_name);
            tv_tab_name.setText(fragment.getName());
            ImageView iv_tab_icon = customView.findViewById(R.id.iv_tab_icon);
            iv_tab_icon.setImageDrawable(getResources().getDrawable(fragment.getIcon()));

            ImageView iv_arrow = customView.findViewById(R.id.iv_arrow);
            if (i == tab_layout.getTabCount() - 1) {
                iv_arrow.setVisibility(View.GONE);
            }

            tab_layout.getTabAt(i).setCustomView(customView);
        }
    }

    /**
     * Dispatches clicks from the shared listener: the dictionary icon opens the look-up sheet with
     * an empty word, and the heart flips the favourite record, the view model flag and the icon
     * together.
     */
    private void processClick(int viewId) {
        if (viewId == R.id.iv_smart_dict) {
            searchWordByTouch("");

        } else if (viewId == R.id.iv_favourite) {
            // Both changes are written to the database.
            if (!viewModel.isSelectedLessonFavourite.getValue()) {
                // insert to database
                viewModel.insertLessonFavourite(new LessonFavourite(lesson.id));
                viewModel.isSelectedLessonFavourite.setValue(true);
                iv_favourite.setImageResource(R.drawable.ic_favorite_black_24dp);
            } else {
                viewModel.deleteLessonFavourite(lesson);
                viewModel.isSelectedLessonFavourite.setValue(false);
                iv_favourite.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            }

            // Shown after both adding and removing a favourite.
            showBottomSheetAddToFavouriteList();
        }
    }



    /**
     * Puts a fresh FavouriteLessonAddingFragment into the reused container and shows it on the
     * activity's fragment manager; tapping tv_open_favourite_list navigates to the favourite
     * lesson list, then dismisses the sheet.
     */
    private void showBottomSheetAddToFavouriteList() {
        FavouriteLessonAddingFragment mainFragment = new FavouriteLessonAddingFragment();
        mainFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_open_favourite_list) {
                    Navigation.findNavController(getView()).navigate(LessonDetailFragmentDirections.actionLessonDetailFragmentToLessonFavouriteListFragment());

                    bottomSheetContainer.dismiss();
                }
            }
        });

        bottomSheetContainer.setMainContentFragment(mainFragment);
        bottomSheetContainer.show(getActivity().getSupportFragmentManager(), bottomSheetContainer.getClass().getSimpleName());
    }

    /**
     * Observers are bound to the view lifecycle so they stop when the view is destroyed. A
     * sentence replays its slice of audio from startTime for length, a touched word opens the
     * dictionary sheet, and a look-up word starts LookUpActivity with the word under KEY_WORD;
     * null values are ignored.
     */
    private void observeViewModel() {
        viewModel.selectedSentence.observe(getViewLifecycleOwner(), sentence -> {
            if (sentence != null) {
                audioPlayerFragment.playDuration(sentence.startTime, sentence.length);
            }
        });
        viewModel.selectedWord.observe(getViewLifecycleOwner(), word -> {
            if (word != null) {
                searchWordByTouch(word); // support search by touch word
            }
        });
        viewModel.lookUpWord.observe(getViewLifecycleOwner(), word -> {
            if (word != null) {
                Intent intent = new Intent(getContext(), LookUpActivity.class);
                intent.putExtra("KEY_WORD", word);
                startActivity(intent);
            }
        });
    }

    /**
     * Prepares the floating dictionary sheet ahead of use; searchWordByTouch recreates it if it is
     * still null.
     */
    private void initSmartDict() {
        mBottomSheetFragment = BottomSheetFragment.newInstance();
        mBottomSheetFragment.setEnableFloatDict(true);


        iv_smart_dict.setOnClickListener(onClickListener);
    }

    /**
     * Five fixed pages; each section fragment is built lazily on first request and kept in a
     * field, so later calls for the same position return that same object with its icon already
     * set.
     */
    class LessonFragmentStateAdapter extends FragmentStateAdapter {

        SectionListeningFragment sectionListeningFragment;
        SectionQuestionFragment sectionQuestionFragment;
        SectionVocabFragment sectionVocabFragment;
        SectionPracticeFragment sectionPracticeFragment;
        SectionRecordingFragment sectionRecordingFragment;

        public LessonFragmentStateAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    if (sectionListeningFragment == null) {
                        sectionListeningFragment = new SectionListeningFragment();
                        sectionListeningFragment.setIcon(R.drawable.ic_headset_black_24dp);
                    }
                    return sectionListeningFragment;
                case 1:
                    if (sectionQuestionFragment == null) {
                        sectionQuestionFragment = new SectionQuestionFragment();
                        sectionQuestionFragment.setIcon(R.drawable.ic_head_question_24);
                    }
                    return sectionQuestionFragment;
                case 2:
                    if (sectionVocabFragment == null) {
                        sectionVocabFragment = new SectionVocabFragment();
                        sectionVocabFragment.setIcon(R.drawable.ic_book_heart_24);
                    }
                    return sectionVocabFragment;
                case 3:
                    if (sectionPracticeFragment == null) {
                        sectionPracticeFragment = new SectionPracticeFragment();
                        sectionPracticeFragment.setIcon(R.drawable.ic_record_voice_over_black_24dp);
                    }
                    return sectionPracticeFragment;
                case 4:
                    if (sectionRecordingFragment == null) {
                        sectionRecordingFragment = new SectionRecordingFragment();
                        sectionRecordingFragment.setIcon(R.drawable.ic_mic_black_24dp);
                    }
                    return sectionRecordingFragment;
            }

            // Reached only for positions outside 0–4, which getItemCount keeps the pager from
            // requesting.
            return null;
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onStop both ask the JcPlayerView to create its notification as the screen
        // leaves the foreground.
        if (jcPlayerView != null)
            jcPlayerView.createNotification();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (jcPlayerView != null)
            jcPlayerView.createNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jcPlayerView != null)
            jcPlayerView.kill();

        // handler exists only after initJcPlayer has run; removing its messages stops the
        // self-rescheduling 200 ms poll, which otherwise keeps posting itself.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Entry point for word look-ups from the observers and the dictionary icon; each call also
     * counts toward the timed TranslatingActivity launch.
     */
    public void searchWordByTouch(String word) {
        if (mBottomSheetFragment == null)
            mBottomSheetFragment = BottomSheetFragment.newInstance();
        mBottomSheetFragment.showBottomSheetDialogFragment(getActivity().getSupportFragmentManager(), word);

        //---show ads
        showAdsPeriodically();
    }

    /**
     * Launches TranslatingActivity when more than ADS_INTERVAL ms have passed since startTime,
     * then resets startTime and widens the interval; pro users skip it. Example: a look-up at 30 s
     * gives 30000 > 25000, so it launches and the gap becomes 120000; another 60 s later gives
     * 60000, not above 120000, so nothing happens.
     */
    private void showAdsPeriodically() {
        if (MyApplication.isProUser()) return;

        currentTime = System.currentTimeMillis();
        Log.d(TAG, "showAdsPeriodically() - ADS_INTERVAL: " + ADS_INTERVAL);
        Log.d(TAG, "showAdsPeriodically() - currentTime-startTime: " + (currentTime - startTime));

        if (currentTime - startTime > ADS_INTERVAL) {
            startTime = currentTime;
            ADS_INTERVAL = 2 * 60 * 1000; // 2 mins
            Intent intent = new Intent(getContext(), TranslatingActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds the audio player and forwards its position into currentAudioPositionMiliSecs. The
     * lesson audio is loaded only when online, with the fixed local-server prefix of lesson.audio
     * rewritten to ListeningApiService.getBaseUrl(); offline the player is marked uninitialized.
     * The player is then placed in fl_player through the child fragment manager.
     */
    private void initAudioPlayer() {
        audioPlayerFragment = AudioPlayerFragment.getInstance();
        audioPlayerFragment.setOnAudioPlayerListener(new AudioPlayerFragment.OnAudioPlayerListener() {
            @Override
            public void onPositionUpdated(double currentPositionMiliSecs) {
                viewModel.currentAudioPositionMiliSecs.setValue(currentPositionMiliSecs);
            }

            @Override
            public void onCompletionListener() {
            }
        });
        if (ConnectionHelper.checkInternetConnection(getContext())) {
            audioPlayerFragment.initDataSource(lesson.audio.replace("http://127.0.0.1:8000/", ListeningApiService.getBaseUrl()), false);
        } else {
            audioPlayerFragment.setInitialized(false);
        }

        //---init audio player fragment with audio source
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fl_player, audioPlayerFragment);
        ft.commit();
    }

    Handler handler;

    /**
     * Resets the JcPlayerView to a one-item playlist holding this lesson's audio, with the same
     * URL rewrite as initAudioPlayer, and starts a position poll on the calling thread's looper.
     */
    public void initJcPlayer() {

        // Removing the current item first keeps the playlist from holding an older track.
        if (jcPlayerView.getCurrentAudio() != null)
            jcPlayerView.removeAudio(jcPlayerView.getCurrentAudio());

        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        jcAudios.add(JcAudio.createFromURL(lesson.name, lesson.audio.replace("http://127.0.0.1:8000/", ListeningApiService.getBaseUrl())));
        jcPlayerView.initPlaylist(jcAudios, new JcPlayerManagerListener() {
            @Override
            public void onPreparedAudio(JcStatus jcStatus) {
                Log.d(TAG, "onPreparedAudio: ");
            }

            @Override
            public void onCompletedAudio() {
                Log.d(TAG, "onCompletedAudio: ");
            }

            @Override
            public void onPaused(JcStatus jcStatus) {

            }

            @Override
            public void onContinueAudio(JcStatus jcStatus) {
                Log.d(TAG, "onContinueAudio: ");
            }

            @Override
            public void onPlaying(JcStatus jcStatus) {
                Log.d(TAG, "onPlaying: " + jcStatus.getCurrentPosition());
            }

            @Override
            public void onTimeChanged(JcStatus jcStatus) {

            }

            @Override
            public void onStopped(JcStatus jcStatus) {
                Log.d(TAG, "onStopped: ");
            }

            @Override
            public void onJcpError(Throwable throwable) {

            }
        });

        // poll every 200 ms and report an estimated position based on the tick count
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            // Counts only ticks where an audio item is loaded.
            int count = 0;
            @Override
            public void run() {
                if (jcPlayerView.getCurrentAudio() != null) {
                    count++;
                    double position = jcPlayerView.getCurrentAudio().getPosition();
                    Log.d(TAG, "jcPlayerView.getCurrentAudio().getPosition(): " + position);

                    // The reported position is tick count times 200, not the player value read
                    // above, which is only logged; after 5 ticks the view model gets 1000.0 ms.
                    position = count * 200;
                    Log.d(TAG, "position: " + position);

                    viewModel.currentAudioPositionMiliSecs.setValue(position);
                }
                // Reschedules itself on every tick, even with no audio loaded, until onDestroy
                // clears the handler.
                handler.postDelayed(this, 200);
            }
        }, 200);
    }
}
