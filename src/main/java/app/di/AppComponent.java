/*
 * Gives each component dependency a second accessor name. Every default method just returns the
 * matching getter inherited from CoreComponent, so callers can use either name and get what that
 * getter returns.
 */
package app.di;

import android.content.Context;

import app.ads.AdvertisingIdRepository;
import app.ads.DeviceInfoProvider;
import app.ads.PackageInfoHelper;

import app.sdk.CoreLifecycle;
import app.sdk.RemoteConfig;

import app.sdk.TapsellStorage;
import settings.TaskScheduler;

public interface AppComponent extends ir.tapsell.CoreComponent {
  default CoreLifecycle coreLifecycle() { return getCoreLifecycle(); }

  /**
   * networkClient returns getTapsell() under the UserIdManager type.
   */
  default ir.tapsell.UserIdManager networkClient() { return getTapsell(); }

  default Context context() { return getContext(); }

  default DeviceInfoProvider deviceInfo() { return getDeviceInfoProvider(); }

  /**
   * httpClient and advertisingIdProvider both return getAdvertisingIdRepository(), so they yield
   * the same thing that getter yields.
   */
  default AdvertisingIdRepository httpClient() { return getAdvertisingIdRepository(); }

  default PackageInfoHelper applicationInfo() { return getPackageInfoHelper(); }

  default RemoteConfig tapsellConfig() { return getRemoteConfig(); }

  default ir.tapsell.SdkComponent requestFactory() { return getSdkComponent(); }

  default ir.tapsell.moshi.MoshiProvider moshi() { return getMoshi(); }

  default TapsellStorage storage() { return getStorage(); }

  default TaskScheduler taskScheduler() { return getTaskScheduler(); }

  default AdvertisingIdRepository advertisingIdProvider() { return getAdvertisingIdRepository(); }
}
