package com.talnenix.latestnews.poll.compoonent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnenix.latestnews.poll.model.PollsModel;

import java.util.List;

/**
 * One poll question: its title and its options. While the poll is open the options can be chosen;
 * once answered (or expired) each option shows its share of the votes.
 */
public class PollView extends LinearLayout {
    private final TextView titleView;
    private final RadioGroup optionsGroup;
    private PollsModel.Question question;

    public PollView(Context context) {
        this(context, null);
    }

    public PollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(16f);
        addView(titleView);
        optionsGroup = new RadioGroup(context);
        addView(optionsGroup);
    }

    /** Shows the question; with showResults the options show their percentages and cannot be chosen. */
    public void setQuestion(PollsModel.Question question, boolean showResults) {
        this.question = question;
        titleView.setText(question.getTitle());
        optionsGroup.removeAllViews();
        optionsGroup.clearCheck();
        List<PollsModel.Option2> options = question.getOptions();
        if (options == null) {
            return;
        }
        for (PollsModel.Option2 option : options) {
            RadioButton button = new RadioButton(getContext());
            button.setId(option.getId() != null ? option.getId() : generateViewId());
            String percent = option.getSelectedCountPercent();
            button.setText(showResults && percent != null ? option.getTitle() + "  (" + percent + "%)" : option.getTitle());
            button.setChecked(Boolean.TRUE.equals(option.getOptionSelected()));
            button.setEnabled(!showResults);
            optionsGroup.addView(button);
        }
    }

    public PollsModel.Question getQuestion() {
        return question;
    }

    /** Id of the chosen option, or -1 when none is chosen. */
    public int getSelectedOptionId() {
        return optionsGroup.getCheckedRadioButtonId();
    }

    /** The question and its options with their shares, as plain text for sharing. */
    public String summaryText() {
        if (question == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        text.append(question.getTitle());
        if (question.getOptions() != null) {
            for (PollsModel.Option2 option : question.getOptions()) {
                text.append('\n').append("- ").append(option.getTitle());
                if (option.getSelectedCountPercent() != null) {
                    text.append(" (").append(option.getSelectedCountPercent()).append("%)");
                }
            }
        }
        return text.toString();
    }
}
