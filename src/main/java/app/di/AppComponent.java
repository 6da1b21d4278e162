package app.di;

import android.content.Context;

import app.ads.AdvertisingIdRepository;
import app.ads.DeviceInfoProvider;
import app.ads.PackageInfoHelper;

import app.sdk.CoreLifecycle;
import app.sdk.RemoteConfig;

import app.sdk.TapsellStorage;
import settings.TaskScheduler;

/**
 * Graph exposing context, network and HTTP clients, storage, scheduling and other shared objects.
 */
public interface AppComponent extends ir.tapsell.CoreComponent {
  default CoreLifecycle coreLifecycle() { return getRepository(); }

  default ir.tapsell.UserIdManager networkClient() { return getTapsell(); }

  default Context context() { return getContext(); }

  default DeviceInfoProvider deviceInfo() { return getSession(); }

  default AdvertisingIdRepository httpClient() { return getHttpClient(); }

  default PackageInfoHelper applicationInfo() { return getPreferences(); }

  default RemoteConfig tapsellConfig() { return getNetwork(); }

  default ir.tapsell.SdkComponent requestFactory() { return getAds(); }

  default ir.tapsell.moshi.MoshiProvider moshi() { return getMoshi(); }

  default TapsellStorage storage() { return getCache(); }

  default TaskScheduler taskScheduler() { return getRemoteConfig(); }

  default AdvertisingIdRepository advertisingIdProvider() { return getHttpClient(); }
}
