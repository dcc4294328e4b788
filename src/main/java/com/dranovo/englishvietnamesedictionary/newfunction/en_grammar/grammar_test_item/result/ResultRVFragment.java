/*
 * Scores a finished topic and lists each question with the answer given and the right answer. The
 * question list and answers array come from createInstance and are paired by index, answer i
 * belonging to question i. The score is counted once when the view is created, and each row works
 * out its own right-or-wrong mark by the same comparison.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test_item.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_grammar.grammar_test_item.QuestionModel;

import java.util.List;

/** The score of an answered topic and, per question, the given and the right answer. */
public class ResultRVFragment extends Fragment {
    List<QuestionModel> questionList;
    String[] answers;

    /**
     * The references passed in are kept as they are, not copied.
     */
    public static ResultRVFragment createInstance(List<QuestionModel> questionList, String[] answers) {
        ResultRVFragment fragment = new ResultRVFragment();
        fragment.questionList = questionList;
        fragment.answers = answers;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_result_rv, container, false);
        // getAnswer() is the receiver of equals, so a null answer slot counts as wrong rather than
        // throwing. The match is exact: "a" against "A" scores nothing. Three right of five shows
        // "Score: 3/5".
        int score = 0;
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).getAnswer().equals(answers[i])) score++;
        }
        ((TextView) root.findViewById(R.id.tv_score)).setText(String.format("Score: %d/%d", score, questionList.size()));
        RecyclerView rv_result = root.findViewById(R.id.rv_result);
        rv_result.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_result.setAdapter(new ResultAdapter());
        return root;
    }

    /**
     * A non-static inner class, so it can read questionList and answers from the enclosing
     * fragment.
     */
    class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_grammar_result, parent, false)) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            QuestionModel question = questionList.get(position);
            // Same exact comparison as the score; a right answer gets a check mark prefix and a
            // wrong one gets a cross.
            boolean right = question.getAnswer().equals(answers[position]);
            ((TextView) holder.itemView.findViewById(R.id.tv_question)).setText((position + 1) + ". " + question.getQuestion());
            ((TextView) holder.itemView.findViewById(R.id.tv_your_answer)).setText((right ? "\u2714 " : "\u2718 ") + "Your answer: " + answers[position]);
            ((TextView) holder.itemView.findViewById(R.id.tv_right_answer)).setText("Right answer: " + question.getAnswer());
        }

        @Override
        public int getItemCount() {
            // One row per question, matching the length of answers.
            return questionList.size();
        }
    }
}
