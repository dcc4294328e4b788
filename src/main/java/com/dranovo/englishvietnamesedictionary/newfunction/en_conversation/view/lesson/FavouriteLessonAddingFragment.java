/*
 * Inflates a small view whose favourite-list link runs the click listener that the host set on
 * this fragment.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view.lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dranovo.englishvietnamesedictionary.R;

/** Bottom sheet content after a favourite tap: a link to the favourite list. */
public class FavouriteLessonAddingFragment extends Fragment {
    /**
     * Read only in onCreateView, so it must be set before the view is created; a later setter call
     * does not reach a view that already exists.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite_lesson_adding, container, false);
        // If no listener was set, null is passed and the link does nothing.
        view.findViewById(R.id.tv_open_favourite_list).setOnClickListener(onClickListener);
        return view;
    }
}
