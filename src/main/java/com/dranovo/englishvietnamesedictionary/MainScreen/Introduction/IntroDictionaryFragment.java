/*
 * Shows the dictionary step of the intro. The page hides the activity's Next button on resume.
 * Tapping the extract text opens a progress dialog and polls IntroActivity every second until its
 * extraction flag clears; it then dismisses the dialog, reveals the completion view and advances
 * the pager. While the view is being built, the fragment also seeds the word-pair and idiom Room
 * databases from text assets on one background thread, each table only when it looks incomplete.
 * Title and description depend on the project id reported by ProjectManager.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen.Introduction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daimajia.androidanimations.library.Techniques;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.dictionary.extractdata.ExtractDataAsync;
import com.dranovo.englishvietnamesedictionary.newfunction.idiom.idiom_roomdb.Idiom;
import com.dranovo.englishvietnamesedictionary.newfunction.idiom.idiom_roomdb.IdiomDatabase;
import com.dranovo.englishvietnamesedictionary.newfunction.wordpair.roomdb.WordPair;
import com.dranovo.englishvietnamesedictionary.newfunction.wordpair.roomdb.WordPairDatabase;
import com.dranovo.englishvietnamesedictionary.utility.AnimationHelper;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;
import com.dranovo.englishvietnamesedictionary.utility.dialog.DialogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IntroDictionaryFragment extends IntroBaseFragment {
    private final static String TAG = "DUDU_" + IntroDictionaryFragment.class.getSimpleName();
    /**
     * Captured in onCreateView and read later by the background seeding task and the asset
     * readers.
     */
    Context mContext;
    View root;
    TextView tv_extract_data;
    /**
     * Captured in onCreateView; the polling runnable and onResume use it to read the extraction
     * flag and to drive the Next button.
     */
    IntroActivity introActivity;
    LinearLayout ll_install_complete;
    /**
     * Created on the first tap; onDestroy clears its pending runnables so polling stops along with
     * the fragment.
     */
    Handler handlerExtract;
    private Dialog extractDialog;

    public static IntroDictionaryFragment newInstance(String param1, String param2) {
        IntroDictionaryFragment fragment = new IntroDictionaryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_intro_dictionary, container, false);
        introActivity = (IntroActivity) getActivity();
        mContext = getContext();
        ll_install_complete = root.findViewById(R.id.ll_install_complete);
        // Hidden until extraction is known to be done; the polling runnable reveals it as the
        // success message.
        ll_install_complete.setVisibility(View.GONE);
        tv_extract_data = root.findViewById(R.id.tv_extract_data);
        tv_extract_data.setOnClickListener(v -> {
            // Show dialog
            extractDialog = DialogUtil.showExtractingDictionary(requireActivity());

            // Monitor progress
            handlerExtract = new Handler(Looper.getMainLooper());
            // The first check runs 1000 ms after the tap. While the activity's flag is still true,
            // the runnable reposts itself for another second, so an extraction taking 3.5 s is
            // seen as done on the fourth check, about 4 s after the tap.
            handlerExtract.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A null activity counts as not extracting, so the runnable falls through to
                    // the completion branch.
                    if (introActivity != null && introActivity.isExtractingDictionary()) {
                        // Check again in another 1s
                        handlerExtract.postDelayed(this, 1000);
                    } else {
                        // Dictionary extraction finished
                        if (extractDialog != null && extractDialog.isShowing()) {
                            Activity activity = introActivity;
                            // Dismissal is skipped and only logged when the hosting activity is
                            // finishing or destroyed.
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                extractDialog.dismiss();
                            } else {
                                Log.d(TAG, "Cannot dismiss dialog — context is finishing or destroyed");
                            }
                        }

                        // Update UI and enable the Next button
                        tv_extract_data.setVisibility(View.GONE);
                        ll_install_complete.setVisibility(View.VISIBLE);
                        AnimationHelper.animateView(getContext() ,ll_install_complete, Techniques.SlideInDown, 1500,  0, 200);
                        if (introActivity != null) {
                            introActivity.setVisibilityOfNextBtn(View.VISIBLE);
                            // Moving forward goes through the Next button's handler, so this acts
                            // like a tap on Continue.
                            introActivity.goToNextSlide();
                        }
                    }
                }
            }, 1000);
        });
        setTitleAndDesByProject();

        // Fill the word pair and idiom room dbs with default status NEED TO LEARN
        creadRoomdb();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(introActivity != null){
            // Each time this page resumes, the Next button is hidden, so the user can only leave
            // through the extract flow. The activity's page callback does not change visibility
            // for this page.
            introActivity.setVisibilityOfNextBtn(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handlerExtract != null){
            handlerExtract.removeCallbacksAndMessages(null);
        }
    }

    private void setTitleAndDesByProject(){
        tv_title = root.findViewById(R.id.tv_title);
        tv_des = root.findViewById(R.id.tv_des);
        if(ProjectManager.isProject("com.practice.ielts.listening.test")
        || ProjectManager.isProject("com.ielts.listening.ieltslistening.test")
        ){
            title = "Dictionary for IELTS";
            des = "Explore our powerful built-in dictionary to learn essential IELTS words.";
        } else {
            title = "Dictionary for Leaner";
            des = "Explore our powerful built-in dictionary to learn essential English words.";
        }

        tv_title.setText(title);
        tv_des.setText(des);
    }

    /**
     * Runs its own extraction with the flag set to true and performs the same completion steps
     * from its listener instead of polling.
     */
    private void extractDictionary(){
        new ExtractDataAsync(requireActivity(), true, new ExtractDataAsync.OnExtractionCompleteListener() {
            @Override
            public void onExtractionComplete() {
                tv_extract_data.setVisibility(View.GONE);
                ll_install_complete.setVisibility(View.VISIBLE);
                AnimationHelper.animateView(getContext() ,ll_install_complete, Techniques.SlideInDown, 1500,  0, 200);
                if (introActivity != null) {
                    introActivity.setVisibilityOfNextBtn(View.VISIBLE);
                    introActivity.goToNextSlide();
                }
            }
        }).execute("");
    }

    private void creadRoomdb() {
        // A single-thread executor keeps the Room queries and inserts off the main thread and runs
        // the two seedings one after the other. Calling shutdown at the end of the task lets the
        // task finish and then frees the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            //Word pair
            WordPairDatabase wordPairDb = WordPairDatabase.getInstance(mContext);
            List<WordPair> list = wordPairDb.wordPairDao().getWordPairList();
            // Word pairs are seeded only into an empty table, so a later visit to this page does
            // not add them twice.
            if (list.size() <= 0) {
                createDatabase(wordPairDb);
            }

            //Idioms
            IdiomDatabase idiomDbRoom = IdiomDatabase.getInstance(mContext);
            List<Idiom> idiomList = idiomDbRoom.idiomDao().getIdiomList();
            // Idioms are seeded again whenever fewer than 255 rows are present. The seeding below
            // skips only duplicates within the file, not rows already stored.
            if (idiomList.size() < 255) {
                createDatabase_Idiom(idiomDbRoom);
            }

            executor.shutdown();
        });
    }

    public void createDatabase(WordPairDatabase wordPairDb) {
        String line;
        int counter = 0;
        try (final InputStream file = mContext.getAssets().open("confusingwordpairs.txt");
             final BufferedReader reader = new BufferedReader(new InputStreamReader(file))) {

            // Each line is split on ';' and used only if it has at least ten fields. Shorter lines
            // are skipped without advancing the counter, so order numbers stay consecutive over
            // accepted rows; if the second line is short, the third becomes order 2.
            while ((line = reader.readLine()) != null) {
                String[] data = line.split(";");
                if (data.length >= 10) {
                    counter++;
                    WordPair wordPair = new WordPair();
                    wordPair.order = String.valueOf(counter);
                    wordPair.word1 = data[0].trim();
                    // Both pronunciation fields are stored untrimmed, unlike the other text
                    // fields.
                    wordPair.pronunc1 = data[1];
                    wordPair.type1 = data[2].trim();
                    wordPair.meaning1 = data[3].trim();
                    wordPair.example1 = data[4].trim();

                    wordPair.word2 = data[5].trim();
                    wordPair.pronunc2 = data[6];
                    wordPair.type2 = data[7].trim();
                    wordPair.meaning2 = data[8].trim();
                    wordPair.example2 = data[9].trim();

                    // Every seeded pair starts in the NEED TO LEARN status.
                    wordPair.status = "NEED TO LEARN";
                    wordPairDb.wordPairDao().insertWordPair(wordPair);
                }

            }
        } catch (IOException e) {
            // An IOException stops the reading; rows inserted before it stay in the table.
            e.printStackTrace();
        }
    }

    public void createDatabase_Idiom(IdiomDatabase dbRoom) {
        String line;
        int counter = 0;
        try (final InputStream file = mContext.getAssets().open("common_idioms.txt");
             final BufferedReader reader = new BufferedReader(new InputStreamReader(file))) {
            List<String> addedIdiomList = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                String[] data = line.split(";");
                // A line needs at least five fields, and an idiom whose trimmed text appeared
                // earlier in the file is skipped. With two lines for the same idiom, only the
                // first is inserted and the counter does not advance for the second.
                if (data.length >= 5 && !addedIdiomList.contains(data[0].trim())) {
                    counter++;
                    Idiom idiom = new Idiom();
                    // Both id and order come from the accepted-row counter, which starts at 1.
                    idiom.id = counter;
                    idiom.order = String.valueOf(counter);
                    idiom.idiom = data[0].trim();
                    idiom.en_meaning = data[1].trim();
                    idiom.vi_meaning = data[2].trim();
                    idiom.example = data[3].trim();
                    idiom.context_use = data[4].trim();

                    idiom.status = "NEED TO LEARN";
                    dbRoom.idiomDao().insertIdiom(idiom);
                    addedIdiomList.add(idiom.idiom);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
