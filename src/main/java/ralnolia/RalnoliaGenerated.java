/*
 * Builds launcher shortcut descriptions for the app. createShortcuts returns two lists: three
 * dynamic shortcuts (weather, selection and price) and an empty list of manifest shortcuts. Each
 * shortcut launches a back stack built with TaskStackBuilder: the target's declared parent stack,
 * then the home screen, then the target screen. Pressing back from the target therefore leads to
 * home.
 */
package ralnolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.LatestPricesActivity;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.weather.WeatherActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint({"NewApi", "ResourceType"})
public final class RalnoliaGenerated {

	public static void callMethodShortcut(Activity activity) {

	}


	public static List<List<ShortcutInfo>> createShortcuts(Context context) {
		List<ShortcutInfo> dynamicShortcuts = new ArrayList<>();
		List<ShortcutInfo> manifestShortcuts = new ArrayList<>();

		// Ranks, not list order, decide display order: selection (1), then weather (3), then price
		// (4). The short label, long label and disabled message each reuse one string.
		dynamicShortcuts.add(new ShortcutInfo.Builder(context, "weather")
						.setShortLabel(context.getString(R.string.strShortcutWeather))
						.setLongLabel(context.getString(R.string.strShortcutWeather))
						.setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_weather))
						.setDisabledMessage(context.getString(R.string.strShortcutWeather))
						.setIntents(TaskStackBuilder.create(context)
								.addParentStack(WeatherActivity.class)
								.addNextIntent(new Intent("android.intent.action.VIEW").setClass(context, HomeActivity.class))
								.addNextIntent(new Intent(context, WeatherActivity.class).setAction("android.intent.action.VIEW"))
								.getIntents())
						.setRank(3)
						.build());

		// Unlike the other two, the selection target is started with the custom action
		// shortcut_select rather than VIEW, so its intent differs from a plain VIEW launch.
		dynamicShortcuts.add(new ShortcutInfo.Builder(context, "selection")
				.setShortLabel(context.getString(R.string.strShortcutSelection))
				.setLongLabel(context.getString(R.string.strShortcutSelection))
				.setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_select))
				.setDisabledMessage(context.getString(R.string.strShortcutSelection))
				.setIntents(TaskStackBuilder.create(context)
						.addParentStack(DefaultActivity.class)
						.addNextIntent(new Intent("android.intent.action.VIEW").setClass(context, HomeActivity.class))
						.addNextIntent(new Intent(context, DefaultActivity.class).setAction("shortcut_select"))
						.getIntents())
				.setRank(1)
				.build());

		dynamicShortcuts.add(new ShortcutInfo.Builder(context, "price")
				.setShortLabel(context.getString(R.string.strShortcutPrice))
				.setLongLabel(context.getString(R.string.strShortcutPrice))
				.setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_price))
				.setDisabledMessage(context.getString(R.string.strShortcutPrice))
				.setIntents(TaskStackBuilder.create(context)
						.addParentStack(LatestPricesActivity.class)
						.addNextIntent(new Intent("android.intent.action.VIEW").setClass(context, HomeActivity.class))
						.addNextIntent(new Intent(context, LatestPricesActivity.class).setAction("android.intent.action.VIEW"))
						.getIntents())
				.setRank(4)
				.build());

		// Index 0 holds the dynamic shortcuts and index 1 the manifest ones, which stay empty; the
		// outer list from Arrays.asList is fixed-size.
		return Arrays.asList(dynamicShortcuts, manifestShortcuts);
	}

}
