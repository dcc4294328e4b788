/*
 * Shows a card with today's day and month and a vocabulary word picked at random from lesson data,
 * chosen again each time the view is created. onCreateView inflates the layout; initUI binds the
 * views, fills in the date and sets click handlers; initData then fills in the word, its type and
 * its topic. The speaker icons speak the shown word with a UK or US locale, a link opens an image
 * search for it, and tapping the card opens the lookup screen for the word. Each handler reads the
 * word from the text view at click time, not when it is set up.
 */
package com.dranovo.englishvietnamesedictionary.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.dictionary.view.LookUpActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.LessonActivity;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_test.lesson.vocab.WordModel;
import com.dranovo.englishvietnamesedictionary.utility.AdmobUtils.InterstitialUtils;
import com.dranovo.englishvietnamesedictionary.utility.MyConstant;
import com.dranovo.englishvietnamesedictionary.utility.device.DeviceUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class WordOfTheDayFragment extends Fragment {
    private static final String TAG = "DUDU_WordOfTheDayFragment";
    View root;
    TextView tv_date, tv_month, tv_word, tv_word_type, tv_topic;
    ImageView pronun_uk_image, pronun_us_image;
    LinearLayout ll_root;
    TextView tv_google_image_search;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_word_of_the_day, container, false);

        initUI();
        initData();
        return root;
    }

    private void initUI() {
        ll_root = (LinearLayout) root.findViewById(R.id.ll_root);
        tv_date = (TextView) root.findViewById(R.id.tv_date);
        tv_month = (TextView) root.findViewById(R.id.tv_month);
        tv_word = (TextView) root.findViewById(R.id.tv_word);
        tv_word_type = (TextView) root.findViewById(R.id.tv_word_type);
        pronun_uk_image = (ImageView) root.findViewById(R.id.pronun_uk_image);
        pronun_us_image = (ImageView) root.findViewById(R.id.pronun_us_image);
        tv_topic = (TextView) root.findViewById(R.id.tv_topic);
        tv_google_image_search = root.findViewById(R.id.tv_google_image_search);

        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DATE);
        // %tB with Locale.US gives the English month name, such as "September", which is cut to
        // "Sep" and shown as "SEP"; the length check guards the substring.
        String month = String.format(Locale.US, "%tB", Calendar.getInstance());
        String month_abbr = "";
        if (month.length() >= 3)
            month_abbr = month.substring(0, 3);

        // Shows the day of the month without padding, so the 7th shows as "7".
        tv_date.setText(date + "");
        tv_month.setText(month_abbr.toUpperCase());

        pronun_uk_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceUtils.textToSpeech(MyConstant.LOCALE_UK, tv_word.getText().toString());
            }
        });
        pronun_us_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceUtils.textToSpeech(MyConstant.LOCALE_US, tv_word.getText().toString());
            }
        });
        tv_google_image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceUtils.openGoogleImageSearch(getActivity(), tv_word.getText().toString());
            }
        });
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getContext(), LookUpActivity.class);
                myIntent.putExtra("KEY_WORD", tv_word.getText().toString());

                // When ads are on, the lookup screen starts only from the ad's close callback, so
                // it opens after the ad is dismissed.
                if (MyApplication.isShowAds()) {
                    InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(myIntent);
                        }
                    });
                } else {
                    startActivity(myIntent);
                }
            }
        });
    }

    private void initData() {
        WordModel data = getRandomWord();
        // When no word is available, the layout's default texts remain.
        if (data != null) {
            tv_word.setText(data.getWord().toString());
            tv_word_type.setText(data.getWordType().toString());
            tv_topic.setText(String.format("Topic: %s", data.getTopic().toString()));
        }
    }

    private WordModel getRandomWord() {
        WordModel selectedWord = null;
        // Any exception from reading or logging is swallowed, and the method returns whatever was
        // selected before it, possibly null.
        try {
            List<WordModel> words = LessonActivity.readVocabData(getContext());
            // A missing or empty list returns null, which leaves the default texts in place.
            if (words == null || words.size() <= 0)
                return null;

            // nextInt(size) yields an index from 0 to size - 1, such as 0 to 49 for fifty words.
            int randomIndex = new Random().nextInt(words.size());
            selectedWord = words.get(randomIndex);
            Log.d(TAG, String.format("getRandomWord() - : %s - %s", selectedWord.getWord(), selectedWord.getMeaning()));
        } catch (Exception ex) {
        }
        return selectedWord;
    }
}
