/*
 * Fills the highlight page of the intro with a title, a description, and user and rating figures,
 * choosing the text by the project id that ProjectManager reports. Both helpers run from
 * onCreateView after the layout is inflated, because they look up their views in root.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen.Introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;
import com.dranovo.englishvietnamesedictionary.utility.html_util.HtmlUtil;

public class IntroHighlightFragment extends IntroBaseFragment {

    View root;
    TextView tv_download;
    TextView tv_rating;

    public static IntroHighlightFragment newInstance(String param1, String param2) {
        IntroHighlightFragment fragment = new IntroHighlightFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_intro_highlight, container, false);
        tv_download = root.findViewById(R.id.tv_download);
        tv_rating = root.findViewById(R.id.tv_rating);
        setTitleAndDesByProject();
        showDownloadAndRatingByProject();
        return root;
    }

    private void setTitleAndDesByProject(){
        // tv_title, tv_des, title and des are not declared in this class, so they come from
        // IntroBaseFragment.
        tv_title = root.findViewById(R.id.tv_title);
        tv_des = root.findViewById(R.id.tv_des);
        if(ProjectManager.isProject("com.practice.ielts.listening.test")
        || ProjectManager.isProject("com.ielts.listening.ieltslistening.test")
        ){
            title = "Trusted by Millions Worldwide";
            // The IELTS description carries font and bold tags, which is why it is set through
            // HtmlUtil rather than setText; %s is filled with the app_name string.
            des = String.format("%s is an IELTS learning app where you <font color='black'><b>Learn - Practice - Check Band score</b></font> anytime", getContext().getString(R.string.app_name));
        } else {
            title = "Trusted by Millions Worldwide";
            des = String.format("%s is an education app where you Learn - Practice - Growth anytime", getContext().getString(R.string.app_name));
        }

        tv_title.setText(title);
        HtmlUtil.setTextViewWithHtmlContent(tv_des, des);
    }

    private void showDownloadAndRatingByProject(){
        // The generic labels are the defaults; only the two listed project ids replace them with
        // their own figures.
        String download = "Millions users";
        String rating = "Great ratings";

        if(ProjectManager.isProject("com.practice.ielts.listening.test")){
            download = "2.5M+ users";
            rating = "8K+ ratings";
        } else if(ProjectManager.isProject("com.ielts.listening.ieltslistening.test")){
            download = "500K+ users";
            rating = "1K+ ratings";
        }
        tv_download.setText(download);
        tv_rating.setText(rating);
    }
}
