/*
 * Runs a paged news search. A query typed into the field, or passed in as the "tag" extra, is
 * normalised and URL-encoded, then handed to SearchTask along with the "Cat" category and a page
 * number; the task fills the results list and its load-more footer. performSearch clears the list
 * and starts at page 0. After that, the scroll listener asks for later pages through the shared
 * pageIndex counter for as long as canLoadMore stays true. Audio playback state reaches the screen
 * as AudioPlayerEvent posts, which onEvent receives between the EventBus registration in onStart
 * and the unregistration in onStop.
 */
package com.talnenix.latestnews.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.akharinkhabar.R;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.tasks.SearchTask;
import com.talnenix.latestnews.adapters.NewsListAdapter;
import com.talnenix.latestnews.assistance.FontHelper;
import com.talnenix.latestnews.assistance.AudioPlayerHelper;
import com.talnenix.latestnews.assistance.AudioPlayerEvent;
import com.talnenix.latestnews.assistance.Analytics;
import com.talnenix.latestnews.services.AudioService;

import de.greenrobot.event.EventBus;

public class SearchActivity extends AppCompatActivity {

	/**
	 * Read from the "Cat" intent extra and passed unchanged to every SearchTask.
	 */
	String category;
	private NewsListAdapter adapter;
	ListView resultsList;
	/**
	 * Holds the next page to request and is post-incremented as each task is built. A new search
	 * sends "0" and leaves it at 1, so the first scroll load sends "1".
	 */
	int pageIndex;
	/**
	 * Gates scroll-triggered loads. Each new search sets it back to true, and stopLoadMore clears
	 * it.
	 */
	boolean canLoadMore = true;
	/**
	 * Stays null when the list already had a footer in onCreate, and every task then receives
	 * null.
	 */
	View loadMoreFooter = null;
	DisplayMetrics displayMetrics;
	EditText searchInput;
	/**
	 * Lets the anonymous listeners below refer to the activity.
	 */
	SearchActivity self;
	private View audioContainer;

	final void performSearch() {
		pageIndex = 0;
		canLoadMore = true;
		// Removes the old results, so the scroll listener finds no results adapter and requests
		// nothing until a task installs one.
		resultsList.setAdapter(null);
		// Persian yeh is replaced by Arabic yeh before the query is sent
		String query = searchInput.getText().toString().replaceAll("\u06cc", "\u064a");
		// Percent-encodes spaces and non-ASCII letters so the query can travel inside a request
		// URL.
		query = Uri.encode(query);
		SearchTask task = new SearchTask(resultsList, loadMoreFooter, self, query,
				String.valueOf(pageIndex++), category, displayMetrics);

		// From API 11 on, plain execute() runs tasks one at a time on a serial executor. The
		// thread pool lets search tasks run at the same time.
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else
			task.execute();
	}

	/**
	 * prevent AsyncTask load more from being executed more!
	 */
	public final void stopLoadMore() {
		canLoadMore = false;
	}

	private final Typeface typeface = FontHelper.getTypeface();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The search screen is only built when the intent carries extras; otherwise the error page
		// branch runs.
		if (this.getIntent().getExtras() != null) {

			// A returned value of 2 selects the night layout and 1 the normal one. Below Ice Cream
			// Sandwich the call is skipped, and the -2 marker leads to the normal layout.
			int themMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.support.v7.app.q
					.k() : -2;
			if (themMode != -2) {
				if (themMode == 2) {
					setContentView(R.layout.search_night);
				} else if (themMode == 1) {
					setContentView(R.layout.search);
				}
			} else {
				setContentView(R.layout.search);
			}
			if (AudioService.isPlaying) {
				EventBus.getDefault().post(new AudioPlayerEvent());
			}
			AudioPlayerHelper.init(this);
			Analytics.sendScreen(this, getString(R.string.ga_search));
			displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			resultsList = (ListView) findViewById(R.id.list);
			// Adds the footer only once, so the list never gets a second footer.
			if (resultsList.getFooterViewsCount() <= 0) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				loadMoreFooter = inflater.inflate(R.layout.loadmore_layout,
						null, false);
				loadMoreFooter.setVisibility(View.GONE);
				resultsList.addFooterView(loadMoreFooter);
			}

			self = this;

			searchInput = (EditText) findViewById(R.id.edit);

			final TextView title = (TextView) findViewById(R.id.title);

			title.setTypeface(typeface);
			title.setText(this.getResources().getString(R.string.title_search));

			searchInput.setTypeface(typeface);

			category = this.getIntent().getStringExtra("Cat");
			final ImageButton search = (ImageButton) findViewById(R.id.btnSearch);
			search.setColorFilter(self.getResources().getColor(
					R.color.search_icon), PorterDuff.Mode.SRC_ATOP);
			ImageButton backbtn = (ImageButton) findViewById(R.id.backbtn);
			backbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) self
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					View view = self.getCurrentFocus();
					// A fresh View keeps the call from dereferencing null when nothing has focus.
					view = view == null ? new View(self) : view;
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

					performSearch();
				}
			});
			audioContainer = findViewById(R.id.audio_container);
			resultsList.setOnScrollListener(new AbsListView.OnScrollListener() {


				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

					final int lastItem = firstVisibleItem + visibleItemCount;
					// Asks for the next page once the last visible row reaches the adapter's item
					// count, e.g. first 5 + visible 10 = 15 >= 15 items. adapter is taken from the
					// list each time, unwrapping the footer wrapper.
					if (resultsList.getAdapter() instanceof HeaderViewListAdapter) {
						adapter = (NewsListAdapter) ((HeaderViewListAdapter) resultsList.getAdapter()).getWrappedAdapter();
					} else {
						adapter = (NewsListAdapter) resultsList.getAdapter();
					}
					// Paging needs an adapter already installed by a task, so a cleared list never
					// triggers a load.
					if (adapter!=null && (lastItem >= adapter.listItems.size())) {

						// It is time to add new data. We call the listener
						if (resultsList.getCount() > 2 && canLoadMore) {

							// Re-reads the field, so text edited after a search changes the query
							// used for later pages.
							SearchTask task = new SearchTask(resultsList, loadMoreFooter,
									self, Uri.encode(searchInput.getText().toString().replaceAll("\u06cc", "\u064a")), String
									.valueOf(pageIndex++), category,
									displayMetrics);
							if (Build.VERSION.SDK_INT >= 11) {
								task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							} else
								task.execute();
						}

					}
				}
			});

			resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
										int position, long rowId) {
					// Each row view must carry an Integer tag under key R.string.id, because the
					// cast unboxes it.
					int id = (int) itemView.getTag(R.string.id);
					AudioPlayerHelper.openItem(position, id, self,
							(NewsListAdapter) ((HeaderViewListAdapter) resultsList.getAdapter()).getWrappedAdapter(),
							findViewById(R.id.audio_container), null);
				}
			});
			searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
											  KeyEvent event) {

					// Routes the keyboard's search key through the button, so the keyboard is
					// hidden and the search starts exactly as on a tap. Returning true consumes
					// the action.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {

						search.performClick();
						return true;
					} else
						return false;
				}
			});

			String tag = this.getIntent().getStringExtra("tag");

			// A tag of two or more characters is searched at once if the network is available.
			// Otherwise a centred toast appears and the field stays empty.
			if (tag != null && tag.length() > 1) {
				if (AppContext.isNetworkAvailable(self)) {
					searchInput.setText(this.getIntent().getStringExtra("tag"));
					performSearch();
					InputMethodManager imm = (InputMethodManager) self
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					View view = self.getCurrentFocus();
					view = view == null ? new View(self) : view;
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				} else {
					Toast toast = Toast.makeText(self, self.getResources()
							.getString(R.string.error_network),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		} else {
			// Without extras there is nothing to search. The refresh button opens GeneralActivity
			// with state 2 and closes this screen.
			setContentView(R.layout.null_page);
			View container = findViewById(R.id.error_page);

			Button refreshbtn = (Button) findViewById(R.id.refreshbtn);

			refreshbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchActivity.this,
							GeneralActivity.class);
					intent.putExtra("state", 2);
					startActivity(intent);
					SearchActivity.this.finish();
				}
			});
		}
	}



	/**
	 * Both checks run in order, so an event with action 1 and status 0 shows the player and then
	 * hides it again. Any exception is swallowed, so a failed update leaves the view as it was.
	 */
	public void onEvent(final AudioPlayerEvent msg) {
		try {
			if (msg.getAction() == 1 && AudioService.isPlaying) {
				if (audioContainer != null) {
					this.audioContainer.setVisibility(View.VISIBLE);
				}


				AudioPlayerHelper.update(msg, this);
			}
			if (msg.getStatus() == 0) {
				if (audioContainer != null) {
					this.audioContainer.setVisibility(View.GONE);
				}
			}
		} catch (Exception ignored) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Redraws the existing rows on return. The direct cast throws when the list wraps its
			// adapter for the footer, and the catch then unwraps it.
			if (resultsList.getAdapter() != null) {
				try {
					adapter = (NewsListAdapter) resultsList.getAdapter();
				} catch (Exception e) {
					adapter = (NewsListAdapter) ((HeaderViewListAdapter)resultsList.getAdapter()).getWrappedAdapter();
				}
				try {
					adapter.notifyDataSetChanged();
				} catch (Exception ignored) {

				}
			}
			// Posts the current playback state so the registered onEvent shows the player, or
			// sends "hide" when nothing is playing.
			if (AudioService.isPlaying) {
				EventBus.getDefault().post(new AudioPlayerEvent());
			} else {
				EventBus.getDefault().post(new AudioPlayerEvent("hide"));
			}
		} catch (Exception ignored) {
		}
	}


	@Override
	protected void onStart() {
		try {
			super.onStart();
			Analytics.sendScreen(this, getString(R.string.ga_search));
			// Registration here and unregistration in onStop mean events are delivered only while
			// the activity is started.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);

	}
}
