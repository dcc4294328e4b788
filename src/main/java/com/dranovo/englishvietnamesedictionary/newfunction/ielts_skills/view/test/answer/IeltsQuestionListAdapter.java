/*
 * Lists IELTS questions in one of two row layouts chosen by userMode: mode 1 inflates
 * rv_item_ielts_question_input, and any other value inflates rv_item_ielts_question_output. bind
 * null-checks every view, so each layout fills only the fields it has. determineRes grades by
 * comparing the trimmed, lower-cased answer with each accepted answer. The adapter writes
 * userAnswer and result straight into the IeltsQuestion objects it holds, so any other holder of
 * those objects sees the edits. It also calls OnResultUpdateListener after an answer is accepted.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.view.test.answer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.model.practice_test.IeltsQuestion;
import com.dranovo.englishvietnamesedictionary.newfunction.ielts_skills.viewmodel.IeltsViewModel;

import java.util.List;

public class IeltsQuestionListAdapter extends RecyclerView.Adapter<IeltsQuestionListAdapter.ViewHolder> {
    /**
     * Strings shown in tv_result; bind compares against them to pick the text colour.
     */
    private static final String RES_TRUE = "True";
    private static final String RES_FALSE = "False";
    private static final String RES_SKIP = "Skip";
    private List<IeltsQuestion> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    private OnResultUpdateListener mOnResultUpdateListener;

    /**
     * Read only in onCreateViewHolder, so it must be set before rows are first created; holders
     * that already exist keep their layout.
     */
    private int userMode = 1;

    IeltsViewModel viewModel;

    private int currentPosition;

    // data is passed into the constructor
    public IeltsQuestionListAdapter(Context context, List<IeltsQuestion> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    /**
     * Refills the list in place and rebinds every row. addAll copies references, so the
     * IeltsQuestion objects stay shared with the caller.
     */
    public void updateTopicList(List<IeltsQuestion> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setViewModel(IeltsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setMode(int userMode) {
        this.userMode = userMode;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (userMode == 1) {
            view = mInflater.inflate(R.layout.rv_item_ielts_question_input, parent, false);
        } else {
            view = mInflater.inflate(R.layout.rv_item_ielts_question_output, parent, false);
        }
        return new ViewHolder(view);
    }

    // binds the data to the view of each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        currentPosition = position;
        holder.bind(position);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_question_id, tv_user_answer, edt_user_answer, tv_answer, tv_result, tv_accept;
        IeltsQuestion question = null;
        View itemView;
        TextWatcher textWatcher;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            tv_question_id = itemView.findViewById(R.id.tv_question_id);
            edt_user_answer = itemView.findViewById(R.id.edt_user_answer);
            tv_user_answer = itemView.findViewById(R.id.tv_user_answer);
            tv_answer = itemView.findViewById(R.id.tv_answer);
            tv_result = itemView.findViewById(R.id.tv_result);
            tv_accept = itemView.findViewById(R.id.tv_accept);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) mClickListener.onItemClick(question);
                }
            });
        }

        public void bind(int position) {
            // The question is updated first, so the click listeners and text watcher, which read
            // this field, always act on the question now shown.
            question = mData.get(position);

            tv_question_id.setText("" + question.id);

            // "~" counts as no answer: the field is shown blank, determineRes grades it Skip, and
            // the accept button stays hidden.
            if (edt_user_answer != null) {
                edt_user_answer.setText("" + question.userAnswer);
                if (question.userAnswer.equals("~")) {
                    edt_user_answer.setText("");
                }
            }

            if (tv_user_answer != null) {
                tv_user_answer.setText(question.userAnswer);
            }

            if (tv_answer != null) {
                String desc = "";
                if (question.answers != null) {
                    // Accepted answers are joined by a line holding "or"; for example,
                    // {"car","vehicle"} shows "car\nor\nvehicle". A null array shows nothing.
                    for (int i = 0; i < question.answers.length; i++) {
                        if (i < question.answers.length - 1) {
                            desc += question.answers[i] + "\nor\n";
                        } else {
                            desc += question.answers[i];
                        }
                    }
                }

                tv_answer.setText(desc);
            }

            // Graded on every bind, so the result is true exactly when the answer matches, with or
            // without a tv_result.
            String resultStr = determineRes(question);
            question.result = resultStr.equals(RES_TRUE);
            // Green for True, red for False, and the tertiary text colour for Skip or for the
            // empty result returned when there are no accepted answers.
            if (tv_result != null) {
                tv_result.setText(resultStr);
                if (resultStr.equals(RES_TRUE)) {
                    tv_result.setTextColor(tv_result.getResources().getColor(R.color.color_oneui_green_2));
                } else {
                    if (resultStr.equals(RES_FALSE)) {
                        tv_result.setTextColor(tv_result.getResources().getColor(R.color.color_oneui_red_2));
                    } else {
                        tv_result.setTextColor(tv_result.getResources().getColor(R.color.color_oneui_text_thirdary));
                    }
                }
            }

            if (tv_accept != null) {
                // The accept button shows only for a typed answer that did not grade True.
                if ((question.userAnswer.equals("~") || question.userAnswer.isEmpty()) || question.result == true) {
                    tv_accept.setVisibility(View.GONE);
                } else {
                    tv_accept.setVisibility(View.VISIBLE);
                }

                // Replaces the answer with the first accepted one, rebinds this row so it regrades
                // to True and hides the button, then tells the listener, which must already be
                // set.
                tv_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        question.userAnswer = question.answers[0];
                        notifyItemChanged(position);
                        mOnResultUpdateListener.onResultUpdate();
                    }
                });
            }

            if (edt_user_answer != null) {
                // The watcher of an earlier bind is removed, so a recycled field keeps only one.
                if (textWatcher != null) edt_user_answer.removeTextChangedListener(textWatcher);
                textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Regrades on each edit but refreshes neither tv_result nor the listener;
                        // the new text and colour appear only when the row is next bound.
                        question.userAnswer = edt_user_answer.getText().toString();
                        String resultStr = determineRes(question);
                        if (resultStr.equals(RES_TRUE)) {
                            question.result = true;
                        } else {
                            question.result = false;
                        }
                    }
                };
                edt_user_answer.addTextChangedListener(textWatcher);
            }
        }


        @Override
        public void onClick(View view) {

        }

    }

    /**
     * Returns True at the first accepted answer that equals the user's answer after trimming and
     * lower-casing. Otherwise it returns False if something was typed, or Skip if the answer is
     * blank or "~". For answers {"Paris"}, " paris " gives True, "Rome" gives False and "~" gives
     * Skip. With a null or empty array the loop never runs and "" is returned, which bind treats
     * as not True.
     */
    private String determineRes(IeltsQuestion question) {
        String userAnsw = question.userAnswer;
        String result = "";

        if (question.answers != null) {
            for (String s : question.answers) {
                if (userAnsw.trim().toLowerCase().equals(s.trim().toLowerCase())) {
                    //True
                    return RES_TRUE;
                } else {
                    if (!userAnsw.trim().isEmpty() && !userAnsw.trim().equals("~")) {
                        //False answer
                        result = RES_FALSE;
                    } else {
                        //Never answer - skip
                        result = RES_SKIP;

                    }
                }
            }
        }

        return result;
    }


    /**
     * Returns the adapter's own list, so edits to it affect what the rows show.
     */
    public List<IeltsQuestion> getItems() {
        return mData;
    }

    // convenience method for getting data at click position
    public IeltsQuestion getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setmOnResultUpdateListener(OnResultUpdateListener mOnResultUpdateListener) {
        this.mOnResultUpdateListener = mOnResultUpdateListener;
    }

    // callback for item click events
    public interface ItemClickListener {
        void onItemClick(IeltsQuestion question);
    }

    public interface OnResultUpdateListener {
        void onResultUpdate();
    }
}
