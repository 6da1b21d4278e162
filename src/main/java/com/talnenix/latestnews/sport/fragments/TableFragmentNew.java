/*
 * Shows league standings, fixtures and a medal table in a fragment, and builds them from
 * EventMessage results delivered on the main thread through EventBus. The league list is requested
 * once the fragment is both resumed and visible. The code-0 reply becomes League objects that fill
 * a horizontal tab strip and two spinners. loadLeagueResult then requests code 1, which builds
 * fixtures and requests code 2 to rebuild fixtures and the standings table. An "Olympic" league
 * requests code 4 instead, which builds a medal table. The builders post code 3 to reveal the
 * content, and selectedLeague, selectedTable and selectedWeek index into leagues across all these
 * steps.
 */
package com.talnenix.latestnews.sport.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.download.AppFonts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnenix.latestnews.R;

import app.download.EventMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.download.NewsUtils;

import app.model.League;
import app.model.LeagueEntry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableFragmentNew extends Fragment {
	@BindView(R.id.ListFragmentWithTabShadow)
	View ListFragmentWithTabShadow;
	Unbinder unbinder;

	private RecyclerView tabRecycler;

	private FragmentActivity hostActivity = null;
	TabAdapter tabAdapter;
	/**
	 * Static, so one value is shared by every instance and is read by the static TabAdapter to
	 * mark the selected tab; each code-0 reply resets it to the last index of leagues.
	 */
	static int selectedLeague = 0;
	private LayoutInflater layoutInflater;
	private Typeface typeface;
	private LinearLayout contentContainer;
	private View progressView;
	private NestedScrollView tableScroll;
	View spinnerParent;
	Spinner leagueSpinner;
	private LinearLayout tableContainer;
	private LinearLayout fixturesContainer;
	/**
	 * Filled by populateWeekSpinner; buildFixtureList looks up its ArrayAdapter by the formatted
	 * week label.
	 */
	Spinner weekSpinner;
	ArrayList<League> leagues;
	/**
	 * Holds a 1-based week number once buildFixtureList syncs it (0 after populateWeekSpinner),
	 * and is sent as the week parameter for week-based entries.
	 */
	int selectedWeek = 0;
	/**
	 * Index into the current league's entries; populateLeagueSpinner resets it to 0.
	 */
	int selectedTable = 0;
	DisplayImageOptions imageOptions;
	/**
	 * Together with isResumed, this gates the league-list load: whichever of setUserVisibleHint or
	 * onResume makes the second flag true issues the request.
	 */
	private boolean isUserVisible = false;
	private boolean isResumed = false;

	/**
	 * Loads only when already resumed, so a visibility change on a paused fragment does not start
	 * a request; onResume covers the opposite order.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isUserVisible = isVisibleToUser;
		if (isVisibleToUser && isResumed)
			NewsUtils.loadJsonArray(getActivity(), getString(R.string.leaguegeneralinfo), contentContainer, progressView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.layout_sport_table_frm, container, false);
		unbinder= ButterKnife.bind(this, view);
		contentContainer = (LinearLayout) view.findViewById(R.id.body);
		progressView = view.findViewById(com.talnenix.akharinkhabar.R.id.progress);
		tableScroll = (NestedScrollView) view.findViewById(R.id.layout_table_scr);
		spinnerParent = view.findViewById(R.id.spinnerparent);
		// Both spinners share the id R.id.spinner, so each is found inside its own parent layout
		// to pick the right one.
		leagueSpinner = (Spinner) view.findViewById(R.id.spinner1layout).findViewById(R.id.spinner);
		weekSpinner = (Spinner) view.findViewById(R.id.spinner2layout).findViewById(R.id.spinner);
		tabRecycler = (RecyclerView) view.findViewById(R.id.list);
		// Stays hidden until a code-0 reply gives it an adapter.
		tabRecycler.setVisibility(View.GONE);
		tabRecycler.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(inflater.getContext(), LinearLayout.HORIZONTAL, false);
		tabRecycler.setLayoutManager(mLayoutManager);

		layoutInflater = inflater;
		// One LayoutParams object is given to both containers: full width and wrapped height.
		LinearLayout.LayoutParams _warplayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		// hostActivity is assigned in onCreate, so these containers depend on onCreate having run
		// before onCreateView.
		tableContainer = new LinearLayout(hostActivity);
		tableContainer.setLayoutParams(_warplayout);
		tableContainer.setOrientation(LinearLayout.VERTICAL);

		fixturesContainer = new LinearLayout(hostActivity);
		fixturesContainer.setLayoutParams(_warplayout);
		fixturesContainer.setOrientation(LinearLayout.VERTICAL);

		weekSpinner.setOnItemSelectedListener(new TableSeasonSelectedListener(this));
		leagueSpinner.setOnItemSelectedListener(new TableStageSelectedListener(this));

		view.findViewById(R.id.spinner1layout).setOnClickListener(new TableRegularClickForwarder(this));
		view.findViewById(R.id.spinner2layout).setOnClickListener(new TablePlayoffClickForwarder(this));

		return view;
	}

	@Override
	public void onResume() {
		// If the first call throws, super.onResume(), isResumed and the load are all skipped; the
		// exception is only printed.
		try {
			// Registration comes before the load request, so onEvent is already subscribed when
			// any reply is posted.
			org.greenrobot.eventbus.EventBus.getDefault().register(this);
			super.onResume();
			isResumed=true;
			if (isUserVisible)
				NewsUtils.loadJsonArray(getActivity(), getString(R.string.leaguegeneralinfo),
						contentContainer, progressView);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches on event.getType(): 0 carries a JSONArray, and 1, 2 and 4 carry a JSONObject.
	 * Each branch casts getData() accordingly.
	 */
	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventMessage event) {
		if (event.getData() != null) {
			if (event.getType() == 0) {
				JSONArray result = (JSONArray) event.getData();
				int counter = result.length() - 1;
				ArrayList<League> leagues = new ArrayList<>();

				// leagues are added in reverse order, so the first one of the response ends up last
				for (int i = counter; i >= 0; i--) {
					League temp = new League();
					try {

						JSONObject row = result.getJSONObject(i);
						temp.name = row.getString("name");
						temp.sport = row.getString("sport");
						// The value is discarded, but getString still throws when "logo" is
						// absent, so such a row is skipped like any other parse failure.
						row.getString("logo");
						temp.entries = new ArrayList<LeagueEntry>();
						JSONArray tablesInfo = row.getJSONArray("info");
						for (int j = 0; j < tablesInfo.length(); j++) {
							LeagueEntry t = new LeagueEntry();
							JSONObject entry = tablesInfo.getJSONObject(j);
							t.name = entry.getString("name");
							t.fixture = entry.getString("fixture");
							t.isWeek = entry.getBoolean("isWeek");
							t.table = entry.getString("table");
							t.week = entry.getString("week");
							temp.entries.add(t);
						}
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					// A row that fails to parse is skipped, so only fully parsed leagues are added.
					leagues.add(temp);
				}
				this.leagues = leagues;
				tabAdapter = new TabAdapter(leagues, new TableTabClickHandler(this));

				tabRecycler.setAdapter(tabAdapter);
				progressView.setVisibility(View.GONE);
				// Because of the reverse order, the last index is the response's first league: for
				// a response [A, B, C], leagues is [C, B, A] and selectedLeague 2 picks A.
				selectedLeague = leagues.size()-1;
				tabRecycler.scrollToPosition(leagues.size()-1);
				tabRecycler.setVisibility(View.VISIBLE);
				// A league whose sport is exactly "Olympic" hides the spinners and loads the medal
				// page; every other league fills the spinners and requests its results.
				if (leagues.get(selectedLeague).sport != null && leagues.get(selectedLeague).sport.contentEquals("Olympic")) {
					spinnerParent.setVisibility(View.GONE);
					loadOlympicPage();
				} else {
					spinnerParent.setVisibility(View.VISIBLE);
					populateLeagueSpinner();
					loadLeagueResult();
				}

			} else if (event.getType() == 1) {
				// Builds fixtures from this response, then requests event.getClassName() with code 2, the
				// value the next branch tests for.
				buildFixtureList((JSONObject) event.getData());
				NewsUtils.loadJsonObjectRequest(getActivity(), event.getClassName(),
											contentContainer, progressView, 2, null);
			} else if (event.getType() == 2) {

				JSONObject result = (JSONObject) event.getData();

				try {

					// If "Widget" or "ShowFixtures" is missing, or the flag is false, the fixtures
					// built from the code-1 reply stay in fixturesContainer.
					JSONObject commentsRow = result.getJSONObject("Widget");

					if (commentsRow.getBoolean("ShowFixtures")) {
						buildFixtureList((JSONObject) event.getData());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					String sportName = result.getString("Sport");
					if (sportName == null)
						sportName = "Football";
					// Any sport value other than "Football" selects the alternate column layout in
					// buildLeagueTable.
					buildLeagueTable(result, sportName.contentEquals("Football"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Both containers are created in onCreateView without a parent and are attached
				// here on each code-2 result. Android gives a view only one parent, so this relies
				// on contentContainer having been emptied first, which loadLeagueResult does before
				// its request.
				contentContainer.addView(tableContainer);
				contentContainer.addView(fixturesContainer);
			} else if (event.getType() == 4) {
				// Builds the medal table directly into contentContainer: a title, an icon row, a
				// header, and then one olympicbody row per entry of "main", numbered from 1.
				JSONObject olympicJSon = (JSONObject) event.getData();
				FragmentActivity activity = hostActivity;
				ViewGroup container = contentContainer;
				try {
					Typeface typeface = AppFonts.getTypeface();
					LayoutInflater p1 = LayoutInflater.from(activity);

					JSONArray result = olympicJSon.getJSONArray("main");

					View layout = p1.inflate(R.layout.olympicmaintitle, null, false);
					TextView olympictitle = (TextView) layout
							.findViewById(R.id.titleolympic);
					olympictitle.setTypeface(typeface);
					container.addView(layout);

					layout = (RelativeLayout) p1.inflate(R.layout.olympicicons,
							null, false);

					container.addView(layout);

					layout = (RelativeLayout) p1.inflate(R.layout.olympictitle,
							null, false);
					container.addView(layout);

					for (int j = 0; j < result.length(); j++) {

						JSONObject row2 = result.getJSONObject(j);

						LinearLayout row = (LinearLayout) p1.inflate(
								R.layout.olympicbody, null, false);
						TextView i = (TextView) row.findViewById(R.id.no);
						TextView title = (TextView) row.findViewById(R.id.title);
						TextView _copper = (TextView) row
								.findViewById(R.id.copper);
						TextView _silver = (TextView) row
								.findViewById(R.id.silver);
						TextView _gold = (TextView) row.findViewById(R.id.gold);
						TextView _total = (TextView) row.findViewById(R.id.total);
						i.setTypeface(typeface);
						title.setTypeface(typeface);
						_copper.setTypeface(typeface);
						_silver.setTypeface(typeface);
						_gold.setTypeface(typeface);
						_total.setTypeface(typeface);

						i.setText(String.valueOf(j + 1));
						title.setText(row2.get("name").toString());
						_copper.setText(row2.get("bronze").toString());
						_silver.setText(row2.get("silver").toString());
						_gold.setText(row2.get("gold").toString());
						_total.setText(row2.get("total").toString());

						container.addView(row);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted outside the try, so code 3 still hides the progress view when parsing
				// fails partway.
				org.greenrobot.eventbus.EventBus.getDefault().post(
						new EventMessage(3));

			}
		}
		// Kept outside the event.getData() != null test so code 3 is handled whatever its payload; every
		// code-3 EventMessage built in this class passes null as its first argument.
		if (event.getType() == 3) {
			progressView.setVisibility(View.GONE);
			contentContainer.setVisibility(View.VISIBLE);
			tableScroll.fullScroll(View.FOCUS_UP);

		}
	}

	/**
	 * For a week-based entry, the entry's week string is a count of weeks: "3" gives three labels
	 * formatted with 1, 2 and 3. Otherwise the spinner is disabled and shows a single empty
	 * placeholder. In both cases selectedWeek is reset to 0.
	 */
	final void populateWeekSpinner() {
		League league = leagues.get(selectedLeague);
		ArrayList<String> weeksArray = new ArrayList<>();
		ArrayAdapter<String> spinnerArrayAdapter;
		if (league.entries.get(selectedTable).isWeek) {
			for (int i = 0; i < Integer.parseInt(league.entries.get(selectedTable).week); i++) {
				weeksArray.add(String.format(getString(R.string.weekleague), i + 1));
			}
		} else {
			weeksArray = new ArrayList<>();
		}
		selectedWeek = 0;
		if (weeksArray.size() > 0) {
			weekSpinner.setEnabled(true);
			spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout_small,
					weeksArray);
			spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_layout_small);

			weekSpinner.setAdapter(spinnerArrayAdapter);
		} else {
			weekSpinner.setEnabled(false);
			spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout_small,
					new String[]{getString(R.string.empty)});

			weekSpinner.setAdapter(spinnerArrayAdapter);
		}

	}

	/**
	 * Lists the entry names of the selected league, resets selectedTable to 0 and then rebuilds
	 * the week spinner. That order matters because populateWeekSpinner reads
	 * entries.get(selectedTable).
	 */
	final void populateLeagueSpinner() {
		int selectedLeagueTmp = selectedLeague;
		selectedTable = 0;
		League league = leagues.get(selectedLeagueTmp);
		ArrayList<String> leagueArray = new ArrayList<>();
		ArrayAdapter<String> spinnerArrayAdapter;
		for (int i = 0; i < league.entries.size(); i++) {
			leagueArray.add(league.entries.get(i).name);
		}
		if (leagueArray.size() > 0) {
			leagueSpinner.setEnabled(true);
			spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout_small,
					leagueArray);
			spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_layout_small);

			leagueSpinner.setAdapter(spinnerArrayAdapter);
		} else {
			leagueSpinner.setEnabled(false);
			spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout_small,
					new String[]{getString(R.string.empty)});

			leagueSpinner.setAdapter(spinnerArrayAdapter);
		}
		populateWeekSpinner();

	}

	/**
	 * Clears contentContainer and builds two URLs that differ only in fixtable: url uses the
	 * entry's fixture and altUrl uses its table. For a week-based entry with fixture "f1" and
	 * selectedWeek 0, url ends "&fixtable=f1&week=0". Non-week entries send the entry's own week
	 * string, or "0" when it is null. Nothing happens when leagues is null or empty.
	 */
	final void loadLeagueResult() {
		if (leagues != null && leagues.size() > 0) {
			if (contentContainer != null && contentContainer.getChildCount() > 0) {
				contentContainer.removeAllViews();
				contentContainer.invalidate();
			}
			String url = "";
			String altUrl = null;
			if (leagues.get(selectedLeague).entries.get(selectedTable).isWeek) {
				String selectedWeekS = String.valueOf(selectedWeek);
				url = getString(R.string.leagueresult) + "?sport=" + leagues.get(selectedLeague).sport
						+ "&fixtable="
						+ leagues.get(selectedLeague).entries.get(selectedTable).fixture + "&week="
						+ selectedWeekS;

				altUrl = getString(R.string.leagueresult) + "?sport=" + leagues.get(selectedLeague).sport
						+ "&fixtable="
						+ leagues.get(selectedLeague).entries.get(selectedTable).table + "&week="
						+ selectedWeekS;
			} else {
				String weekStr = leagues.get(selectedLeague).entries.get(selectedTable).week;
				url = getString(R.string.leagueresult) + "?sport=" + leagues.get(selectedLeague).sport
						+ "&fixtable="
						+ leagues.get(selectedLeague).entries.get(selectedTable).fixture + "&week="
						+ (weekStr == null ? "0" : weekStr);
				altUrl = getString(R.string.leagueresult) + "?sport=" + leagues.get(selectedLeague).sport
						+ "&fixtable="
						+ leagues.get(selectedLeague).entries.get(selectedTable).table + "&week="
						+ (weekStr == null ? "0" : weekStr);
			}
			// Passes request code 1, the value the event.getType() == 1 branch of onEvent tests for.
			NewsUtils.loadJsonObjectRequest(getActivity(), url, contentContainer,
					progressView, 1, altUrl);

		}

	}

	/**
	 * Clears contentContainer and requests the R.string.riourl address with code 4, which the
	 * medal-table branch of onEvent handles.
	 */
	final void loadOlympicPage() {
		if (contentContainer != null && contentContainer.getChildCount() > 0) {
			contentContainer.removeAllViews();
			contentContainer.invalidate();
		}
		String url = getString(R.string.riourl);
		NewsUtils.loadJsonObjectRequest(getActivity(), url, contentContainer,
				progressView, 4, null);

	}

	/**
	 * Static nested adapter for the tab strip, one item per League, with its order matching
	 * leagues.
	 */
	static final class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private List<League> items;

		private int itemLayout;
		TabClickListener listener;

		public TabAdapter(ArrayList<League> items, TabClickListener listener) {
			this.items = items;
			itemLayout = R.layout.layout_table_tab_item;
			this.listener = listener;
		}

		@Override
		public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
			return new TabViewHolder(view,items);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			TabViewHolder holder = (TabViewHolder) viewHolder;
			final League league = items.get(position);
			holder.titleView.setText(league.name);

			// The click listener receives the adapter, the league and its position.
			holder.itemView.setOnClickListener(new TableRoundClickListener(this,league,position));
			// Only the tab at selectedLeague shows as selected, so the highlight follows the
			// static field whenever items are rebound.
			holder.titleView.setSelected(selectedLeague == position);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		public static final class TabViewHolder extends RecyclerView.ViewHolder {
			private List<League> items;
			public TextView titleView;

			public TabViewHolder(View view, List<League> items) {
				super(view);
				titleView = (TextView) view.findViewById(R.id.txt);
				this.items = items;
			}
		}

		public interface TabClickListener {
		}
	}

	/**
	 * Caches the host activity and typeface before onCreateView uses them. The image options cache
	 * images in memory and on disk and show the same drawable while loading and on failure.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = getActivity();
		typeface = AppFonts.getTypeface();
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.showImageOnFail(R.drawable.ic_akharinkhabar_smile);
		optionsBuilder.showImageOnLoading(R.drawable.ic_akharinkhabar_smile);
		imageOptions=optionsBuilder.build();
	}

	/**
	 * Releases the ButterKnife bindings made in onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder!=null)
			unbinder.unbind();
	}
	/**
	 * Clears fixturesContainer and rebuilds it from "Fixtures": an optional league title, a date
	 * header at each change of JalaliDate, and one match row per fixture. Football and other
	 * sports use different layouts. A code-3 message is posted at the end.
	 */
	public void buildFixtureList(JSONObject result) {
		if (fixturesContainer != null && fixturesContainer.getChildCount() > 0) {
			fixturesContainer.removeAllViews();
			fixturesContainer.invalidate();
		}
		try {
			TextView leagueTitle = (TextView) layoutInflater.inflate(
					R.layout.leagueresulttitle, null, false);
			String sportName = result.getString("Sport");
			JSONArray rowCount = result.getJSONArray("Fixtures");
			String oldDate = "";
			ImageLoader imageLoader = ImageLoader.getInstance();
			// For week-based entries, moves the week spinner to the first fixture's "Period". A
			// period of 5 formats the fifth label, found at position 4, so selectedWeek becomes 5
			// and selection 4. Any failure here is only printed.
			if (leagues.get(selectedLeague).entries.get(selectedTable).isWeek) {
				try {
					String selectedWeekS = String.format(
							getString(R.string.weekleague),
							Integer.parseInt(rowCount.getJSONObject(0)
									.getString("Period")));
					selectedWeek = ((ArrayAdapter<String>) weekSpinner
							.getAdapter()).getPosition(selectedWeekS) + 1;
					weekSpinner.setSelection(selectedWeek - 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			for (int iii = 0; iii < rowCount.length(); iii++) {
				JSONObject currentRow = rowCount.getJSONObject(iii);

				View row = null;

				// The league title is added once, from the first fixture, before that fixture's
				// date header.
				if (iii == 0 && currentRow.get("LeagueName") != null) {
					leagueTitle.setText(currentRow.get("LeagueName")
							.toString());
					leagueTitle.setTypeface(typeface);
					fixturesContainer.addView(leagueTitle);
				}
				// a date header starts each group of matches played on the same day
				if (iii == 0
						|| !oldDate.contentEquals(currentRow.get("JalaliDate")
						.hashCode() + "")) {
					// oldDate holds the previous row's JalaliDate hash code as text, set at the
					// end of each iteration. A header is added when it differs, or for the first
					// row. Football uses leaguetitle and other sports use leaguetitle_volleyball.
					if (sportName.contentEquals("Football"))
						row = (RelativeLayout) layoutInflater.inflate(
								R.layout.leaguetitle, null, false);
					else
						row = (RelativeLayout) layoutInflater.inflate(
								R.layout.leaguetitle_volleyball, null, false);
					row.setBackgroundColor(getResources().getColor(
							R.color.color_wc_table));
					TextView leagueRow = (TextView) row.findViewById(R.id.title);
					leagueRow.setTypeface(typeface);
					leagueRow.setText(currentRow.get("JalaliDate").toString());
					fixturesContainer.addView(row);
				}
				ImageView hostlogo;
				ImageView guestlogo;
				TextView hostName;
				TextView guestName;

				if (sportName.contentEquals("Football")) {
					row = (LinearLayout) layoutInflater.inflate(R.layout.leaguerow, null,
							false);

					hostName = (TextView) row.findViewById(R.id.firstteam);
					guestName = (TextView) row.findViewById(R.id.secondteam);

					hostlogo = (ImageView) row.findViewById(R.id.logo1);
					guestlogo = (ImageView) row.findViewById(R.id.logo2);

					TextView mainresult = (TextView) row
							.findViewById(R.id.mainresult);
					TextView resulttimestring = row
							.findViewById(R.id.resulttimestring);
					mainresult.setTypeface(typeface);
					resulttimestring.setTypeface(typeface);

					// Finished matches show the score as GuestPoint-HostPoint with
					// resulttimestring visible. Otherwise the Time value is shown and
					// resulttimestring is made invisible but keeps its space.
					if (currentRow.getBoolean("Final")) {
						mainresult.setText(currentRow.get("GuestPoint") + "-"
								+ currentRow.get("HostPoint"));
						resulttimestring.setVisibility(View.VISIBLE);
					} else {
						mainresult.setText(currentRow.getString("Time"));
						resulttimestring.setVisibility(View.INVISIBLE);
					}
				} else {
					// Non-football rows have two team blocks, each with a total and five set cells
					// s1 to s5. Each cell is filled with valueOrDash, given the team's own Q value
					// and then the opponent's, with the arguments swapped for the guest.
					row = (LinearLayout) layoutInflater.inflate(
							R.layout.volleyball_liveresult, null, false);
					View s11 = row
							.findViewById(R.id.firstteam);
					TextView result1 = (TextView) s11
							.findViewById(R.id.mainresult);
					View s22 = row
							.findViewById(R.id.secondteam);
					TextView result2 = (TextView) s22
							.findViewById(R.id.mainresult);

					hostName = (TextView) s11.findViewById(R.id.title);
					hostlogo = (ImageView) s11.findViewById(R.id.flag);
					hostlogo.setVisibility(View.VISIBLE);
					guestName = (TextView) s22.findViewById(R.id.title);
					guestlogo = (ImageView) s22.findViewById(R.id.flag);
					guestlogo.setVisibility(View.VISIBLE);
					TextView s11_1 = (TextView) s11.findViewById(R.id.s1);
					TextView s11_2 = (TextView) s11.findViewById(R.id.s2);
					TextView s11_3 = (TextView) s11.findViewById(R.id.s3);

					try {
						TextView s11_4 = (TextView) s11.findViewById(R.id.s4);
						TextView s11_5 = (TextView) s11.findViewById(R.id.s5);

						TextView s22_1 = (TextView) s22.findViewById(R.id.s1);
						TextView s22_2 = (TextView) s22.findViewById(R.id.s2);
						TextView s22_3 = (TextView) s22.findViewById(R.id.s3);
						TextView s22_4 = (TextView) s22.findViewById(R.id.s4);
						TextView s22_5 = (TextView) s22.findViewById(R.id.s5);

						row.findViewById(R.id.timedater).setVisibility(
								View.GONE);

						result1.setText(currentRow.get("HostPoint").toString());
						result2
								.setText(currentRow.get("GuestPoint")
										.toString());

						s11_1.setText(NewsUtils.valueOrDash(currentRow
										.get("Q11").toString(),
								currentRow.get("Q21").toString()));
						s11_2.setText(NewsUtils.valueOrDash(currentRow
										.get("Q12").toString(),
								currentRow.get("Q22").toString()));
						s11_3.setText(NewsUtils.valueOrDash(currentRow
										.get("Q13").toString(),
								currentRow.get("Q23").toString()));
						s11_4.setText(NewsUtils.valueOrDash(currentRow
										.get("Q14").toString(),
								currentRow.get("Q24").toString()));
						s11_5.setText(NewsUtils.valueOrDash(currentRow
										.get("Q15").toString(),
								currentRow.get("Q25").toString()));

						s22_1.setText(NewsUtils.valueOrDash(currentRow
										.get("Q21").toString(),
								currentRow.get("Q11").toString()));
						s22_2.setText(NewsUtils.valueOrDash(currentRow
										.get("Q22").toString(),
								currentRow.get("Q12").toString()));
						s22_3.setText(NewsUtils.valueOrDash(currentRow
										.get("Q23").toString(),
								currentRow.get("Q13").toString()));
						s22_4.setText(NewsUtils.valueOrDash(currentRow
										.get("Q24").toString(),
								currentRow.get("Q14").toString()));
						s22_5.setText(NewsUtils.valueOrDash(currentRow
										.get("Q25").toString(),
								currentRow.get("Q15").toString()));

					} catch (Exception e) {
						e.printStackTrace();
						// A failure here returns from the whole method, so the remaining fixtures
						// and the code-3 post are skipped.
						return;
					}
				}
				hostName.setTypeface(typeface);
				guestName.setTypeface(typeface);
				// Logos load through the shared ImageLoader with imageOptions, so failed loads
				// show the fallback drawable.
				imageLoader.displayImage(
						currentRow.get("HostLogo").toString(), hostlogo,
						imageOptions);
				imageLoader.displayImage(currentRow.get("GuestLogo").toString(),
						guestlogo, imageOptions);

				// Team names are parsed as HTML before display.
				hostName.setText(Html
						.fromHtml(currentRow.get("Host").toString()));

				guestName.setText(Html.fromHtml(currentRow.get("Guest")
						.toString()));

				oldDate = currentRow.get("JalaliDate").hashCode() + "";
				fixturesContainer.addView(row);
			}
			org.greenrobot.eventbus.EventBus.getDefault().post(
					new EventMessage(null, 3, ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears tableContainer and rebuilds it: a ranking header, a column-title row and one row per
	 * "Table" entry numbered from 1. Football rows show Points and Diff, and other sports show
	 * Victories and Points, with column titles set to match. Code 3 is posted after the try, so
	 * the progress view is hidden even on failure.
	 */
	private void buildLeagueTable(JSONObject result, boolean isFootball) {
		try {
			if (tableContainer != null && tableContainer.getChildCount() > 0) {
				tableContainer.removeAllViews();
				tableContainer.invalidate();
			}
			View row = null;

			JSONArray rowCount = result.getJSONArray("Table");
			row = (RelativeLayout) layoutInflater.inflate(R.layout.leaguetitle,
					null, false);
			TextView leagueRow = (TextView) row.findViewById(R.id.title);
			leagueRow.setTypeface(typeface);
			row.setBackgroundColor(getResources().getColor(
					R.color.headerleaguetable));
			leagueRow.setText(getString(R.string.title_ranking));
			tableContainer.addView(row);

			ImageLoader imageLoader = ImageLoader.getInstance();

			row = (RelativeLayout) layoutInflater.inflate(
					R.layout.leaguetabletitle, null, false);
			TextView score1 = row.findViewById(R.id.score);
			TextView diff = row.findViewById(R.id.diff);

			if (isFootball) {
				score1.setText(getString(R.string.leagues));
				diff.setText(getString(R.string.leagued));
			} else {
				score1.setText(getString(R.string.victories));
				diff.setText(getString(R.string.leagues));
			}
			tableContainer.addView(row);

			for (int iii = 0; iii < rowCount.length(); iii++) {
				JSONObject currentRow = rowCount.getJSONObject(iii);
				row = (RelativeLayout) layoutInflater.inflate(
						R.layout.leaguetable, null, false);

				TextView i = (TextView) row.findViewById(R.id.no);
				ImageView logo = row.findViewById(R.id.logo);
				TextView title = row.findViewById(R.id.title);
				TextView score = row.findViewById(R.id.score);
				TextView game = row.findViewById(R.id.game);
				TextView diff1 = row.findViewById(R.id.diff);
				i.setTypeface(typeface);
				title.setTypeface(typeface);
				score.setTypeface(typeface);
				game.setTypeface(typeface);
				diff1.setTypeface(typeface);
				i.setText(String.valueOf(iii + 1));
				imageLoader
						.displayImage(currentRow.get("Flag").toString(), logo,
								imageOptions);
				title.setText(Html
						.fromHtml(currentRow.get("Team").toString()));
				diff1.setText((isFootball ? currentRow.get("Diff")
						: currentRow.get("Points")).toString());
				game.setText(currentRow.get("Played").toString());
				score.setText((isFootball ? currentRow.get("Points")
						: currentRow.get("Victories")).toString());

				tableContainer.addView(row);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		org.greenrobot.eventbus.EventBus.getDefault().post(
				new EventMessage(null, 3, ""));
	}

	/**
	 * Unregistering here mirrors the registration in onResume. Clearing isResumed stops
	 * setUserVisibleHint from loading while paused.
	 */
	@Override
	public void onPause() {
		try {
			org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
			super.onPause();
			isResumed=false;
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
}
