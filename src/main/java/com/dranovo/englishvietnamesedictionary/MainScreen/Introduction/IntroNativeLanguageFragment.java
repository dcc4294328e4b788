/*
 * Lets the user pick a native language during the intro. A ListView shows the languages that
 * LanguageHelper returns for the project, and the SearchView filters the list as the user types. A
 * tap saves the choice through SettingDdict and advances the pager after a short delay. The
 * activity hides its Next button on this page, so making a selection is the way forward; a
 * main-thread Handler carries the delayed advance and onDestroy clears it.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen.Introduction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.utility.LanguageHelper;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;
import com.dranovo.englishvietnamesedictionary.utility.SettingDdict;
import com.dranovo.englishvietnamesedictionary.utility.device.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class IntroNativeLanguageFragment extends IntroBaseFragment {
    View root;
    SearchView searchView;
    ListView listView;
    ArrayAdapter<String> adapter;
    SettingDdict settingDdict;
    Handler handler;
    IntroActivity introActivity;
    public static IntroNativeLanguageFragment newInstance(String param1, String param2) {
        IntroNativeLanguageFragment fragment = new IntroNativeLanguageFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_intro_native_language, container, false);
        setTitleAndDesByProject();
        settingDdict = new SettingDdict(requireContext());
        handler = new Handler(Looper.getMainLooper());

        // Copied into an ArrayList so the adapter gets a resizable list rather than the fixed-size
        // view that Arrays.asList returns.
        ArrayList<String> languages = new ArrayList<>(Arrays.asList(LanguageHelper.getLanguagesByProject(requireActivity())));

        // Each row inflates item_list_language and writes its string into that layout's R.id.tv
        // TextView.
        adapter = new ArrayAdapter<>(requireContext(), R.layout.item_list_language, R.id.tv, languages);

        listView = root.findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        // Bắt sự kiện chọn item trong ListView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads from the adapter's current, possibly filtered, list, so the
                // position matches the row the user saw. After typing a filter that leaves one
                // row, position 0 is that row.
                String selectedLang = adapter.getItem(position);
                settingDdict.putLanguageToSharedPref(selectedLang);
                Toast.makeText(requireContext(), "" + selectedLang, Toast.LENGTH_SHORT).show();
                DeviceUtils.hideKeyboard(requireActivity());
                searchView.clearFocus();
                // The advance happens 1200 ms after the tap. The activity is fetched when the
                // runnable runs and is null if the fragment has detached, in which case nothing
                // happens.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        introActivity = (IntroActivity) getActivity();
                        if(introActivity != null){
                            introActivity.goToNextSlide();
                        }
                    }
                }, 1200);

            }
        });

        // The search view is looked up after the click listener is set; the listener reads it only
        // at tap time, by which point it has been assigned.
        searchView = root.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // ArrayAdapter applies the filter asynchronously; returning false leaves
                // SearchView's default handling in place.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Drops a pending advance so it cannot run after the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void setTitleAndDesByProject(){
        // Both project branches set the same text; tv_title, tv_des, title and des are inherited
        // from IntroBaseFragment.
        tv_title = root.findViewById(R.id.tv_title);
        tv_des = root.findViewById(R.id.tv_des);
        if(ProjectManager.isProject("com.practice.ielts.listening.test")
        || ProjectManager.isProject("com.ielts.listening.ieltslistening.test")
        ){
            title = "Your Native Language";
            des = "Learn in Your Own Language!";
        } else {
            title = "Your Native Language";
            des = "Learn in Your Own Language!";
        }

        tv_title.setText(title);
        tv_des.setText(des);
    }
}
