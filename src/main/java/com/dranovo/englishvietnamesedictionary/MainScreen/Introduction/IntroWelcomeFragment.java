/*
 * Fills the intro's welcome slide. After inflating the layout, it sets the inherited title and
 * description views and a quote view with copy chosen by project, then starts a pulse animation on
 * a star icon. Both helpers read views from root, so they must run after the inflate in
 * onCreateView.
 */
package com.dranovo.englishvietnamesedictionary.MainScreen.Introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.utility.AnimationHelper;
import com.dranovo.englishvietnamesedictionary.utility.ProjectManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IntroWelcomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IntroWelcomeFragment extends IntroBaseFragment {
    TextView tv_inspi_quote;
    ImageView iv_star_1, iv_star_2;
    View root ;
    public IntroWelcomeFragment() {
        // Required empty public constructor
    }

    public static IntroWelcomeFragment newInstance(String param1, String param2) {
        IntroWelcomeFragment fragment = new IntroWelcomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_intro_welcome, container, false);
        setTitleAndDesByProject();
        animateStarIcon();
        return root;
    }

    /**
     * Looks up both star views in root and pulses iv_star_2 through AnimationHelper with the Pulse
     * technique.
     */
    private void  animateStarIcon(){
        iv_star_1 = (ImageView) root.findViewById(R.id.iv_star_1);
        iv_star_2 = (ImageView) root.findViewById(R.id.iv_star_2);
        AnimationHelper.animateView(getContext(), iv_star_2, Techniques.Pulse, 1000,28, 200);
    }

    /**
     * The two IELTS listening package ids get IELTS-specific copy. Any other build takes its title
     * from the app_name string resource and uses general learner text. The quote starts empty, but
     * each branch assigns one, and the newlines in these strings break the lines on screen.
     */
    private void setTitleAndDesByProject() {
        tv_title = (TextView) root.findViewById(R.id.tv_title);
        tv_des = (TextView) root.findViewById(R.id.tv_des);
        tv_inspi_quote = (TextView) root.findViewById(R.id.tv_inspi_quote);
        String quote = "";

        if (ProjectManager.isProject("com.practice.ielts.listening.test")  || ProjectManager.isProject("com.ielts.listening.ieltslistening.test") ) {
            title = "Welcome to\nYour IELTS Journey";
            des = "Get ready to boost your English skills and reach your dream IELTS score!";
            quote = "Dream Big.\nLearn Smart.\nAchieve More.";
        }
        else{
            title = getString(R.string.app_name);
            des = "Perfect for learners, writers. Simple, smart, and always ready!";
            quote = "Build English.\nBuild Dreams.\nBuild You.";
        }

        tv_title.setText(title);
        tv_des.setText(des);
        tv_inspi_quote.setText(quote);
    }
}
