/*
 * Loads one poll through PollApi, draws each of its questions into a PollView, and sends votes for
 * the questions still open. The PollApi is injected from a generated activity component when the
 * activity's context becomes available; onCreate then reads the extras and calls loadPoll. Every
 * server reply, whether for the poll itself or for a vote, goes through PollObserver, which hides
 * the progress bar and hands the returned poll to showPoll. showPoll reuses the views kept in
 * pollViews and adds more only when the poll has more questions than views.
 */
package com.talnenix.latestnews.poll;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.ClickHandler;
import com.talnenix.latestnews.activities.RuntimePermissionsActivity;
import com.talnenix.latestnews.poll.compoonent.PollView;
import com.talnenix.latestnews.poll.model.PollsModel;

import app.ads.dispatch.ClickDispatcher;
import app.ads.dispatch.IndexedClickListener;
import app.network2.PollApi;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import news.BrowserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A poll: its title, whether it is still open, and each of its questions with the options (the first
 * in pollQ1, the others in PollViews added below it). While the poll is open the user picks an
 * option of each question not yet answered and votes: one PollApi.vote per chosen question;
 * afterwards that question's options show their shares. Extras: BundleInt (poll id), BundleInt2
 * (tile or category id), BundleStrDate (publish date).
 */
public class PollDetailActivity extends RuntimePermissionsActivity implements GeneratedComponentManager<Object> {

    /**
     * Created lazily in generatedComponent; volatile so that the double-checked lock publishes a
     * fully built manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject so that the component is asked to inject this activity only once.
     */
    private boolean injected = false;

    PollApi pollApi;
    private int pollId;
    private int category;
    private String publishDate;
    private PollsModel.Poll poll;
    /**
     * Index i holds the view for question i; the first entry is the pollQ1 view from the layout.
     */
    private final List<PollView> pollViews = new ArrayList<>();

    public PollDetailActivity() {
        // The listener runs within super.onCreate, so pollApi is set before loadPoll needs it.
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private void inject() {
        if (!injected) {
            injected = true;
            ((PollActivityInjector) generatedComponent()).injectPollDetail(this);
        }
    }

    public void setPollApi(PollApi pollApi) {
        this.pollApi = pollApi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_detail);
        // A missing extras bundle is replaced by an empty one, so the missing ids read as 0 and
        // the date as null.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        pollId = extras.getInt("BundleInt");
        category = extras.getInt("BundleInt2");
        publishDate = extras.getString("BundleStrDate");
        findViewById(R.id.pollBack).setOnClickListener(new IndexedClickListener(this, 6));
        findViewById(R.id.pollShare).setOnClickListener(new ClickHandler(this, 8));
        findViewById(R.id.pollVote).setOnClickListener(new ClickDispatcher(this, 4));
        loadPoll();
    }

    @Override
    public void onPermissionResult(int requestCode) {
    }

    /** The view with this id in the activity layout. */
    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    /** The vote button: sends the chosen option of each open question. */
    public static void onActionClick(PollDetailActivity activity) {
        activity.vote();
    }

    private void loadPoll() {
        // Without an injected PollApi nothing is requested and the progress bar is never shown.
        if (pollApi == null) {
            return;
        }
        setProgress(true);
        // The request runs on the io scheduler and its result is observed on the main thread,
        // where PollObserver updates the views.
        pollApi.getPoll(pollId, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PollObserver());
    }

    private void vote() {
        List<PollView> chosen = new ArrayList<>();
        for (PollView pollView : pollViews) {
            PollsModel.Question question = pollView.getQuestion();
            // A question is voted on only if it has an id, none of its options is already marked
            // as the voter's choice, and an option is checked; -1 is PollView's value for no
            // choice.
            if (question != null && question.getId() != null && !answered(question) && pollView.getSelectedOptionId() != -1) {
                chosen.add(pollView);
            }
        }
        if (chosen.isEmpty()) {
            return;
        }
        // The network is checked once, before any vote goes out, so no vote is started while
        // offline.
        if (!AppContext.isNetworkAvailable(this)) {
            BrowserUtils.showShortToast(this, getString(R.string.error_network));
            return;
        }
        setProgress(true);
        for (PollView pollView : chosen) {
            // One request goes out per chosen question; each reply is a full poll model that
            // redraws the screen through showPoll and then shows the voted toast.
            pollApi.vote(pollId, pollView.getQuestion().getId(), pollView.getSelectedOptionId(), AppContext.deviceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PollObserver() {
                        @Override
                        public void onSuccess(PollsModel model) {
                            super.onSuccess(model);
                            BrowserUtils.showShortToast(PollDetailActivity.this, getString(R.string.news_poll_voted));
                        }
                    });
        }
    }

    /** A question this voter has answered: one of its options is the voter's choice. */
    private static boolean answered(PollsModel.Question question) {
        if (question.getOptions() != null) {
            for (PollsModel.Option2 option : question.getOptions()) {
                if (Boolean.TRUE.equals(option.getOptionSelected())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setProgress(boolean visible) {
        ProgressBar progressBar = findViewById(R.id.pollProgress);
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showPoll(PollsModel.Poll poll) {
        this.poll = poll;
        ((TextView) findViewById(R.id.pollTitle)).setText(poll.getTitle());
        boolean closed = Boolean.TRUE.equals(poll.isExpire());
        // The state line is the publish date, two spaces, then the participants text; with neither
        // present, it is empty.
        String state = poll.getAllParticipants() != null ? poll.getAllParticipants() : "";
        if (publishDate != null) {
            state = publishDate + "  " + state;
        }
        ((TextView) findViewById(R.id.pollState)).setText(state);
        PollView first = findViewById(R.id.pollQ1);
        if (pollViews.isEmpty()) {
            pollViews.add(first);
        }
        ViewGroup questionsView = (ViewGroup) first.getParent();
        boolean open = false;
        List<PollsModel.Question> questions = poll.getQuestions() != null ? poll.getQuestions() : new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            // A view is added only when the question index reaches the number of views, and it is
            // inserted right after the previous one: if pollQ1 is child 3, question 1 goes to
            // child 4 and question 2 to child 5.
            if (i == pollViews.size()) {
                PollView pollView = new PollView(this);
                pollView.setPadding(0, first.getPaddingTop(), 0, 0);
                questionsView.addView(pollView, questionsView.indexOfChild(first) + i,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                pollViews.add(pollView);
            }
            // On an expired poll, or on a question already answered, the options show their shares
            // and cannot be chosen; the vote button stays visible only while at least one question
            // is still choosable.
            boolean showResults = closed || answered(questions.get(i));
            pollViews.get(i).setQuestion(questions.get(i), showResults);
            open |= !showResults;
        }
        Button vote = findViewById(R.id.pollVote);
        vote.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    private class PollObserver implements SingleObserver<PollsModel> {
        @Override
        public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
        }

        @Override
        public void onSuccess(PollsModel model) {
            setProgress(false);
            // A missing model, poll data or poll is treated the same as a failed load.
            if (model != null && model.getPollData() != null && model.getPollData().getPoll() != null) {
                showPoll(model.getPollData().getPoll());
            } else {
                BrowserUtils.showShortToast(PollDetailActivity.this, getString(R.string.errorMsg));
            }
        }

        @Override
        public void onError(Throwable e) {
            setProgress(false);
            BrowserUtils.showShortToast(PollDetailActivity.this, getString(R.string.errorMsg));
        }
    }
}
