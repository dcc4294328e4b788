/*
 * Shows dictionary articles from the application-wide slob dictionary state inside a child
 * fragment, and runs delayed lookups for typed and tapped words. search posts a lookup on the main
 * looper after a short delay. lookUpSlopDict then picks the best entry from the application's last
 * result list, builds an article fragment with that entry's URL and swaps it into the frame.
 * onQuerryTextChange debounces search-box input with a Timer and posts app.lookup to the main
 * thread once typing pauses. Text selected inside an article is routed back to the owning
 * LookUpActivity to start a new search.
 */
package com.dranovo.englishvietnamesedictionary.dictionary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cpu.stress.aadr2_android_studio.aard2.Aard2Application;
import com.cpu.stress.aadr2_android_studio.aard2.DictionaryDiscoveryCallback;
import com.cpu.stress.aadr2_android_studio.aard2._1_ArticleFragment;
import com.cpu.stress.aadr2_android_studio.aard2.my_lib.OnTextSelectedListener;
import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.dictionary.view.DictionaryFragment;
import com.dranovo.englishvietnamesedictionary.dictionary.view.LookUpActivity;

import itkach.slob.Slob;

import java.util.Timer;
import java.util.TimerTask;

public class SlobDictFragment extends DictionaryFragment {
    private static String TAG = "DUDU_SlobDictFragment";
    /**
     * Holds the instance from the most recent newInstance call; each call overwrites it.
     */
    static SlobDictFragment mSlobDictFragment;
    Aard2Application app = MyApplication.self();
    _1_ArticleFragment slobFragment;
    public String previousWord = "";
    /**
     * Set once the view has been created; search uses it to pick the shorter delay.
     */
    boolean isAlreadyShown = false;
    private LookUpActivity lookUpActivity;
    
    Timer timer = new Timer();
    /**
     * The pending debounce task, if any; onQuerryTextChange cancels it before scheduling a new
     * one, and the task clears it after running.
     */
    TimerTask scheduledLookup = null;

    /**
     * Sets fields directly rather than through arguments; onAttach sets lookUpActivity again from
     * the host activity.
     */
    public static SlobDictFragment newInstance(String dict_name, LookUpActivity lookUpActivity) {
        mSlobDictFragment = new SlobDictFragment();
        mSlobDictFragment.lookUpActivity = lookUpActivity;
        mSlobDictFragment.dictName = dict_name;
        return mSlobDictFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_slob_dict, container, false);
        try {
            // Starts dictionary discovery only when the application has no dictionaries loaded;
            // any exception is logged and the view is still returned.
            if(app.dictionaries.size() == 0) {
                app.findDictionaries(new DictionaryDiscoveryCallback() {
                    @Override
                    public void onDiscoveryFinished() {
                        Log.d(TAG, "findDictionaries - onDiscoveryFinished()");
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, "onCreateView() - app.findDictionaries: " + e.getMessage());
        }
        isAlreadyShown = true;
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the lookup timer's thread with the fragment.
        timer.cancel();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a LookUpActivity; any other host throws
        // ClassCastException on attach.
        lookUpActivity = (LookUpActivity) activity;
    }

    @Override
    public void search(String word) {
        super.search(word);
        // Compares trimmed text, so "cat " after "cat" schedules nothing; word must be non-null.
        // previousWord is updated when the lookup is posted, not when it runs.
        if(previousWord.equals(word.trim())) return;

        // Wait longer while the fragment's view has not been created yet.
        int timeDelayLookUp = !isAlreadyShown ? 2000 : 500;

        if(lookUpHandler == null)
            lookUpHandler = new Handler(Looper.getMainLooper());

        // Earlier posted lookups are not removed, so two different words entered quickly both run,
        // each after its own delay, and the later one replaces the shown fragment last. A first
        // call before onCreateView waits 2000 ms; later calls wait 500 ms.
        lookUpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lookUpSlopDict(word);
            }
        }, timeDelayLookUp);
        previousWord = word.trim();
    }

    Handler lookUpHandler;

    public boolean onQuerryTextChange(final Context context, final SearchView searchView) {
        try {
            String text = searchView.getQuery().toString();
            Log.d(TAG, "onQuerryTextChange - New text: " + text);

            // The task reads the query again when it fires instead of using the text captured now,
            // so it looks up whatever is in the box after the pause.
            final TimerTask lookUpByTimerTask = new TimerTask() {
                @Override
                public void run() {
                        final String query = searchView.getQuery().toString();
                        // Runs on the Timer's thread, so the lookup itself is posted to the main
                        // looper.
                        if(app.getLookupQuery().equals(query)) return; // do not need lookup same content.
                        Handler mainThread = new Handler(Looper.getMainLooper());
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                app.lookup(query);
                                Log.d(TAG, "app.lookup()");
                            }
                        });
                        scheduledLookup = null;
                }
            };

            String query = searchView.getQuery().toString();
            // Skips scheduling when the application already holds this query; otherwise it cancels
            // any pending task, so only the last change within 100 ms leads to a lookup.
            if( !app.getLookupQuery().equals(query)) {
                if (scheduledLookup != null)
                    scheduledLookup.cancel();

                scheduledLookup = lookUpByTimerTask;
                timer.schedule(lookUpByTimerTask, 100); // look up only after typing pauses for 100ms
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Returns true on every path, including after an exception has been shown as a toast.
        return true;
    }

    void lookUpSlopDict(String word) {
         try {
            Log.d(TAG, "lookUpSlopDict()");

            // A new article fragment is made for each lookup; the replace in switchFragment
            // discards the previous one.
            slobFragment = new _1_ArticleFragment();
            slobFragment.setOnTextSelectedListener(new OnTextSelectedListener() {
                @Override
                    public void onTextSelected(final String selectedText) {
                    Log.d(TAG, "onTextSelected() - " + selectedText);

                    // handle lookUp by Main Thread (UI thread)
                    Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if(lookUpActivity != null) {
                                lookUpActivity.isSelectWordFromSuggestList = true;
                                lookUpActivity.searchWordByTouch(selectedText.trim());
                            }
                        }
                    });
                }
            });

            Slob.Blob blob = null;
            String clickWord = word.trim().toLowerCase();
            // Looks for a result whose key equals the word ignoring case, so "Apple" matches key
            // "apple"; blob is reset on each miss, so it stays null when nothing matches.
            for (int i = 0; i < app.lastResult.getCount(); i++) {
                blob = (Slob.Blob) app.lastResult.getItem(i);
                if (blob.key.toLowerCase().equals(clickWord)) {
                    break;
                }
                blob = null;
            }
            if (blob == null) {
                // Falls back to the first result when no key matches exactly.
                blob = (Slob.Blob) app.lastResult.getItem(0);
            }

            // If blob is still null, the fragment is shown without an articleUrl argument.
            if (blob != null) {
                String articleUrl = app.getUrl(blob);
                Bundle bundleSlob = new Bundle();
                bundleSlob.putString("articleUrl", articleUrl);
                slobFragment.setArguments(bundleSlob);
            }

            // slobFragment was just assigned above, so the tag is the article fragment's simple
            // class name.
            String tagFragment = (slobFragment != null) ? slobFragment.getClass().getSimpleName() : "slobFragment";
            switchFragment(slobFragment, false, tagFragment);
        } catch (Exception ex) {
            Log.d(TAG, "lookUpSlopDict(): " + ex.getMessage());
        }
    }

    /**
     * Uses the child fragment manager, so the replaced fragment lives inside this fragment's view;
     * with isStack true, back navigation returns to the previous one.
     */
    public void switchFragment(Fragment fragment, boolean isStack, String tag) {
        final FragmentTransaction fragmentTransaction;
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_slob_dict, fragment, tag);
        if (isStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }
}
