package app.di;

import android.content.Context;

import ir.tapsell.k_2;
import ir.tapsell.w_2;

import app.ads.d_2;

import app.sdk.b_2;
import app.sdk.g_2;

import xd.c_2;

/**
 * Graph exposing context, network and HTTP clients, storage, scheduling and other shared objects.
 */
public interface AppComponent extends c_2 {
  zd.c_2 coreLifecycle();

  g_2 networkClient();

  Context context();

  oe.c_2 deviceInfo();

  b_2 httpClient();

  oe.b_2 applicationInfo();

  k_2 tapsellConfig();

  wd.k_2 requestFactory();

  ir.tapsell.moshi.a_2 moshi();

  w_2 storage();

  ne.a_2 taskScheduler();

  d_2 advertisingIdProvider();
}
