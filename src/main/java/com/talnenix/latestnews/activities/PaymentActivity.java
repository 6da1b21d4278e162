/*
 * Hosts the payment screens as tabs over a ViewPager with a side drawer, and builds the phone dial
 * strings for payments. onCreate needs intent extras. With them it sets the title, sends a screen
 * view, sets up the drawer, the pager adapter and one custom tab view per title, and selects the
 * tab given by "position". Without them it shows an error page with a refresh button.
 * onBackPressed first steps fragment-internal states back before leaving the activity. A
 * ProfileUpdateEvent rebuilds the drawer and sets ProfileLoginActivity.profileChanged, which
 * onStart answers by recreating this activity and flagging HomeActivity for refresh.
 */
package com.talnenix.latestnews.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnenix.akharinkhabar.R;
import com.talnenix.latestnews.assistance.ActivityUtils;
import com.talnenix.latestnews.assistance.AnalyticsUtils;
import com.talnenix.latestnews.assistance.DrawerToggleListener;
import com.talnenix.latestnews.assistance.ProfileUpdateEvent;
import com.talnenix.latestnews.fragments.BankFragment;
import com.talnenix.latestnews.fragments.PaymentMenuFragment;
import com.talnenix.latestnews.fragments.RegistrationFragment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class PaymentActivity extends FragmentActivity{

	/**
	 * Percent-encoded because a raw "#" in a tel: URI would be read as the start of a fragment.
	 */
	public static final String encodedHash = Uri.encode("#");

    PaymentPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private TabLayout tabLayout;

    DrawerLayout drawerLayout;
    private ListView drawerList;
    String[] tabTitles;
    int initialTab;
    ScrollView scrollView = null;

    private String title = "";

    /**
     * Joins star-separated parts after a fixed prefix, opt1 and serviceCode. opt1 3 adds the
     * amount and a literal 1. Other values add subsNum, then the amount only when it is above 0,
     * then quantity. Every form ends with essentialId, mainId and the encoded hash. For example,
     * opt1 2, code "5", subsNum "9", amount "0", quantity 1 and ids "a","b" give the prefix
     * followed by "2*5*9*1*a*b" and the hash. A non-numeric amount throws when opt1 is not 3.
     */
    public static void dialPayment(int opt1, String serviceCode,
                                   String req_amount, String subsNum, int quantity, Activity activity, String essentialId,
                                   String mainId) {
        String userId = "*788*751*" + opt1 + "*" + serviceCode + "*";
        String odhodco = "*" + essentialId + "*" + mainId;
        String chargeStruc = "";
        if (opt1 == 3) {
            chargeStruc = userId + req_amount + "*" + "1" + odhodco
                    + encodedHash;
        } else {
            if (Integer.parseInt(req_amount) > 0) {
                chargeStruc = userId + subsNum + "*" + req_amount + "*"
                        + quantity + odhodco + encodedHash;

            } else {
                chargeStruc = userId + subsNum + "*" + quantity + odhodco
                        + encodedHash;
            }
        }

        // ACTION_CALL places the call directly, which needs the CALL_PHONE permission.
        activity.startActivity(new Intent("android.intent.action.CALL",
                Uri.parse("tel:" + chargeStruc)));
    }

    /**
     * The menu gets entry 0, and the partner flag, only when a non-empty "PID" is stored; entry 3
     * is always added. It runs again on each profile update, so the menu follows the stored "PID".
     */
    private void setupDrawer() {

        SharedPreferences shared = getSharedPreferences("com.talnenix.latestnews",
                Context.MODE_PRIVATE);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerList = (ListView) findViewById(R.id.list_slidermenu);

        boolean partner = false;
        ArrayList<Integer> list = new ArrayList<Integer>();
        if (shared.getString("PID", "").length() > 0) {
            list.add(0);
            partner = true;
        }
        list.add(3);
        ActivityUtils.setupDrawerMenu(false, PaymentActivity.this,
                drawerLayout, drawerList, list, partner);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this, partner));

        drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new DrawerLayoutListener(this));
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

			// Without extras there is no title or tab position, so only the error layout is shown
			// and viewPager stays null.
			if (getIntent().getExtras() != null) {
				setContentView(R.layout.paymentactivity);

				ActivityUtils.setupActivity(this);
				title = getIntent().getExtras().getString("title");
				AnalyticsUtils.sendScreenView(this, title);

				((TextView) findViewById(R.id.title)).setText(title);

				ImageButton mnu = (ImageButton) findViewById(R.id.options);

				viewPager = (ViewPager) findViewById(R.id.pager);
				tabLayout = (TabLayout) findViewById(R.id.tabs);
				tabTitles = getResources().getStringArray(R.array.payment_array);

				// getInt gives 0 when "position" is missing.
				initialTab = getIntent().getExtras().getInt("position");

				((ImageButton) findViewById(R.id.backbtn))
						.setOnClickListener(new BackClickListener(this));

				((ImageButton) findViewById(R.id.refresh)).setVisibility(View.GONE);
				setupDrawer();


                // Old pager child views are cleared before the adapter is attached.
                if (tabLayout != null) {
                    tabLayout.e();
                    viewPager.removeAllViews();
                }

                android.support.v4.app.ao fm = b();
                pagerAdapter = new PaymentPagerAdapter(this, fm, tabTitles);

                // Set adapter once
                viewPager.a(pagerAdapter);

                tabLayout.setVisibility(View.VISIBLE);
                // And finally, set up the tabviewpager
                tabLayout.a(viewPager);

                // Custom layout for each tab, titles in reverse order
                for (int i = tabTitles.length - 1, j = 0; i >= 0; i--, j++) {

                    TextView tab =(TextView) LayoutInflater.from(this).inflate(
                            R.layout.tablayout, null);

                    tab.setText(tabTitles[i]);
                    tabLayout.b(j).a(tab);
                }

                // An out-of-range initialTab throws here and is only logged, leaving the default
                // selection.
                try {
                    // Select the initial tab
                    tabLayout.b(initialTab).a().setSelected(true);
                } catch (Exception e) {

                    e.printStackTrace();
                }


                viewPager.post(new PagerPostRunnable(this));

                viewPager.b(new PageChangeListener(this));


				if (mnu != null)
					mnu.setOnClickListener(new DrawerToggleListener(drawerLayout));
			} else {
				setContentView(R.layout.null_page);

				View errorPage = findViewById(R.id.error_page);
				Button refreshButton = (Button) findViewById(R.id.refreshbtn);

				refreshButton.setOnClickListener(new RefreshClickListener(this));
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Null when the activity opened without extras, so the default back handling applies.
		if (viewPager == null) {
			super.onBackPressed();
			return;
		}
		// Finds the pager's fragment by the "android:switcher:<pager id>:<index>" tag that
		// FragmentPagerAdapter assigns.
		Fragment f = b().a(
				"android:switcher:" + R.id.pager + ":"
						+ viewPager.b());
		if (f != null) {
			// Each known fragment has its state stepped back one level, with the matching frame
			// shown, and the back press is consumed. PaymentMenuFragment goes from 3 to 2 or from
			// 2 to 1, while BankFragment and RegistrationFragment go from 2 to 1. Any other state
			// falls through and leaves the activity.
			if (f instanceof PaymentMenuFragment){
				PaymentMenuFragment pmf = (PaymentMenuFragment)f;
				if (pmf.state == 2) {
					pmf.state = 1;
					
					f.u().findViewById(R.id.billpayfrag)
							.setVisibility(View.GONE);
					f.u().findViewById(R.id.bankfrag)
							.setVisibility(View.GONE);
					f.u().findViewById(R.id.topfrag)
							.setVisibility(View.VISIBLE);
					return;
				}
				else if (pmf.state == 3) {
					pmf.state = 2;
					
					f.u().findViewById(R.id.billpayfrag)
							.setVisibility(View.VISIBLE);
					f.u().findViewById(R.id.bankfrag)
							.setVisibility(View.GONE);
					f.u().findViewById(R.id.topfrag)
							.setVisibility(View.GONE);
					return;			
					}
			}	
			else if (f instanceof BankFragment){
				BankFragment pmf = (BankFragment)f;
				 if (pmf.state == 2) {
					 pmf.state = 1;
						
						f.u().findViewById(R.id.bankfrag)
								.setVisibility(View.GONE);
						f.u().findViewById(R.id.topfrag)
								.setVisibility(View.VISIBLE);
						return;			
						}
			}
			else if (f instanceof RegistrationFragment){
				RegistrationFragment pmf = (RegistrationFragment)f;
				 if (pmf.state == 2) {
					 pmf.state = 1;
						
						f.u().findViewById(R.id.reg_frame)
								.setVisibility(View.GONE);
						f.u().findViewById(R.id.list)
								.setVisibility(View.VISIBLE);
						return;			
						}
			}
		}

		super.onBackPressed();
	}

	public void onEvent(ProfileUpdateEvent event) {
		// Only code 321 is acted on; other codes are ignored.
		if (event.getCode() == 321) {
			setupDrawer();
			ProfileLoginActivity.profileChanged = true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (Build.VERSION.SDK_INT > 8) {
			com.google.android.gms.analytics.f.a((Context) this).a(
					this);
		}

		EventBus.getDefault().register(this);

		// Set by a profile update. Above API 11 the activity is recreated; otherwise it restarts
		// with the same intent. The flag is cleared so this happens once, and HomeActivity is
		// marked to refresh.
		if (ProfileLoginActivity.profileChanged) {
			if (drawerLayout != null) {
				drawerLayout.b();
			}
			if (Build.VERSION.SDK_INT > 11) {
				recreate();
			} else {
				Intent intent = getIntent();
				finish();
				startActivity(intent);
			}
			ProfileLoginActivity.profileChanged = false;

			HomeActivity.needsRefresh = true;
		}
		
	}

	@Override
	protected void onStop() {

		// Mirrors onStart: analytics is detached and the EventBus registration removed before the
		// superclass stops.
		if (Build.VERSION.SDK_INT > 8) {
			com.google.android.gms.analytics.f.a((Context) this).e();
		}
		EventBus.getDefault().unregister(this);
		super.onStop();

	}

}
