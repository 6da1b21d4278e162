/*
 * Builds and hands out the app-wide objects: a Gson, an HTTP cache, a UserSession, one
 * OkHttpClient, a Glide RequestManager, several Retrofit service interfaces and the helpers built
 * on them. initialize wraps one ComponentProvider per binding in DoubleCheck.provider. Each object
 * is therefore created on its first get(), and that same instance is returned on every later call.
 * ComponentProvider.get switches on a numeric id and pulls its own dependencies back through the
 * component's fields, so every service shares the same client, Gson and session. The receiver
 * injection and the builder methods pass these cached objects, or the component itself, on to
 * other parts of the app.
 */
package com.talnenix.latestnews;

import android.app.Application;
import android.content.Context;

import app.download.UserSession;
import app.network2.AppApiModule;
import app.network2.NewsApi;
import app.network2.PollApi;
import app.network2.ResponseBodyConverterFactory;
import app.network2.SettingsApi;
import app.network2.StatApi;
import app.network2.SubscribeApi;
import app.network2.TokenAuthInterceptor;
import app.network2.TopicApi;
import app.network2.UserApi;
import app.scores.GamificationApiService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnenix.latestnews.broadcast.NewsReceiverBroadCast;
import com.talnenix.latestnews.broadcast.NewsReceiverInjections;
import com.talnenix.latestnews.notification.NotificationHelper;

import news.BookmarkSync;
import news.DateHelper;
import news.LocaleHelper;
import news.NotifyRepository;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

final class ApplicationComponentImpl extends BaseReceiver {
  /**
   * Passed to every ComponentProvider and builder so they can reach the sibling provider fields of
   * this same component.
   */
  private final ApplicationComponentImpl self = this;

  private final AppApiModule module;

  /**
   * Supplies the Application and Context used by the cache-directory, UserSession, Glide and
   * NotificationHelper bindings.
   */
  private final ApplicationContextModule contextModule;

  /**
   * The package-visible provider fields are read directly by MembersInjectorImpl. Each get() on
   * them returns the one cached instance.
   */
  javax.inject.Provider<UserSession> preferences;

  javax.inject.Provider<NewsApi> newsApi;

  javax.inject.Provider<BookmarkSync> newsRepository;

  javax.inject.Provider<RequestManager> glideRequestManager;

  javax.inject.Provider<UserApi> appApi;

  javax.inject.Provider<SettingsApi> authApi;

  javax.inject.Provider<TopicApi> forumApi;

  javax.inject.Provider<StatApi> statApi;

  javax.inject.Provider<SubscribeApi> notifyApi;

  javax.inject.Provider<LocaleHelper> userRepository;

  javax.inject.Provider<DateHelper> forumRepository;

  javax.inject.Provider<NotifyRepository> notifyRepository;

  javax.inject.Provider<GamificationApiService> gamificationApi;

  javax.inject.Provider<NotificationHelper> notificationHelper;

  javax.inject.Provider<PollApi> pollApi;

  /**
   * The private providers serve only as dependencies of other bindings inside this component.
   */
  private javax.inject.Provider<Gson> gson;

  private javax.inject.Provider<Cache> cache;

  private javax.inject.Provider<OkHttpClient> okHttpClient;

  private javax.inject.Provider<RequestOptions> requestOptions;

  ApplicationComponentImpl(ApplicationContextModule contextModuleParam,
      AppApiModule moduleParam) {

    // Both modules are stored before initialize runs. The providers read contextModule only later,
    // when their get() is first called.
    this.module = moduleParam;
    this.contextModule = contextModuleParam;
    initialize(contextModuleParam, moduleParam);

  }

  private void initialize(final ApplicationContextModule contextModuleParam,
      final AppApiModule moduleParam) {
    // Assignment order here does not matter, because a ComponentProvider reads the other provider
    // fields only inside get(), and every field is set before the constructor returns. Each id
    // must match its type argument, because get() casts its result to T unchecked. A mismatch
    // shows up as a ClassCastException at the caller.
    this.gson = DoubleCheck.provider(new ComponentProvider<Gson>(self, 1));
    this.cache = DoubleCheck.provider(new ComponentProvider<Cache>(self, 3));
    this.preferences = DoubleCheck.provider(new ComponentProvider<UserSession>(self, 4));
    // On first use, the client provider (id 2) pulls the cache (id 3) and the session (id 4).
    // DoubleCheck keeps that first client for all later calls, so every Retrofit service shares
    // one connection pool and one interceptor.
    this.okHttpClient = DoubleCheck.provider(new ComponentProvider<OkHttpClient>(self, 2));
    this.newsApi = DoubleCheck.provider(new ComponentProvider<NewsApi>(self, 0));
    this.newsRepository = DoubleCheck.provider(new ComponentProvider<BookmarkSync>(self, 5));
    this.requestOptions = DoubleCheck.provider(new ComponentProvider<RequestOptions>(self, 7));
    this.glideRequestManager = DoubleCheck.provider(new ComponentProvider<RequestManager>(self, 6));
    this.appApi = DoubleCheck.provider(new ComponentProvider<UserApi>(self, 8));
    this.authApi = DoubleCheck.provider(new ComponentProvider<SettingsApi>(self, 9));
    this.forumApi = DoubleCheck.provider(new ComponentProvider<TopicApi>(self, 10));
    this.statApi = DoubleCheck.provider(new ComponentProvider<StatApi>(self, 11));
    this.notifyApi = DoubleCheck.provider(new ComponentProvider<SubscribeApi>(self, 12));
    this.userRepository = DoubleCheck.provider(new ComponentProvider<LocaleHelper>(self, 13));
    this.forumRepository = DoubleCheck.provider(new ComponentProvider<DateHelper>(self, 14));
    this.notifyRepository = DoubleCheck.provider(new ComponentProvider<NotifyRepository>(self, 15));
    this.gamificationApi = DoubleCheck.provider(new ComponentProvider<GamificationApiService>(self, 16));
    this.notificationHelper = DoubleCheck.provider(new ComponentProvider<NotificationHelper>(self, 17));
    this.pollApi = DoubleCheck.provider(new ComponentProvider<PollApi>(self, 18));
  }

  @Override
  public final void refresh() {

  }

  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    // Returns the immutable empty set, so callers cannot add entries to it.
    return Collections.<Boolean>emptySet();
  }

  @Override
  public final dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder bound to this component; nothing is cached here.
    return new ComponentBuilder(self);
  }

  @Override
  public final dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
    // The returned builder must receive a Service through service() before build(), or build fails
    // its requirement check.
    return new ServiceComponentBuilderImpl(self);
  }

  @Override
  public final void inject(NewsReceiverBroadCast receiver) {
    // Both objects come from the cached providers, so the receiver gets the same NewsApi and
    // BookmarkSync instances the fragments receive. The BookmarkSync itself wraps that same
    // NewsApi.
    NewsReceiverInjections.injectNewsApi(receiver, newsApi.get());
    NewsReceiverInjections.injectBookmarkSync(receiver, newsRepository.get());
  }

  /**
   * A single Provider class serves every binding; providerId, fixed at construction, decides which
   * object it builds.
   */
  private static final class ComponentProvider<T> implements javax.inject.Provider<T> {
    private final ApplicationComponentImpl component;

    /**
     * Ids 0 to 18 are assigned in initialize. Any other value reaches the default branch and
     * throws an AssertionError.
     */
    private final int providerId;

    // Creates the binding selected by providerId.
    @Override
    public final T get() {
      switch (providerId) {
        case 0: {
          // Gson and the client are fetched from the component, so this service uses the same
          // serializer and HTTP stack as every other API.
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          Context appContext = AppContext.context;
          // Retrofit consults converter factories in the order they were added, so Gson is asked
          // before ResponseBodyConverterFactory. The RxJava3 adapter lets the interface methods
          // return Rx types.
          NewsApi retVal = builder.baseUrl("https://newsapi.newsportal.example/")
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(client)
              .build().create(NewsApi.class);
          // Throws a NullPointerException if the built service is null, so a null never enters the
          // DoubleCheck cache.
          Preconditions.checkNotNullFromProvides(retVal);
          return (T) retVal;
        }
        case 1: {
          GsonBuilder builder = new GsonBuilder();
          // Maps camelCase Java fields to lower-case underscore JSON names. For example, a field
          // userName reads and writes the key user_name.
          builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
          return (T) builder.create();
        }
        case 2: {
          // Resolving the cache and session here means the first request for the client also
          // creates the cache and the UserSession.
          Cache cache = component.cache.get();
          UserSession userSession = component.preferences.get();
          Gson gson = component.gson.get();
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          TimeUnit unit = TimeUnit.MILLISECONDS;
          // 60000 ms gives a 60-second limit each for connecting, reading and writing. The client
          // speaks only HTTP/1.1, runs the session-backed TokenAuthInterceptor on every call and
          // may retry a request after a connection failure.
          OkHttpClient retVal = builder.connectTimeout(60000L, unit).readTimeout(60000L, unit)
              .writeTimeout(60000L, unit).protocols(Arrays.asList(Protocol.HTTP_1_1))
              .addInterceptor(new TokenAuthInterceptor(userSession)).cache(cache).retryOnConnectionFailure(true).build();
          Preconditions.checkNotNullFromProvides(retVal);
          return (T) retVal;
        }
        case 3: {
          // The cache lives in the app's cache directory, which the system may clear when storage
          // runs low. 10485760 bytes is 10 × 1024 × 1024, a 10 MiB limit.
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
          return (T) new Cache(context.getCacheDir(), 10485760);
        }
        case 4: {
          Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule);
          // Takes the Application object. This one instance is the session shared by every
          // injector and by the HTTP interceptor.
          return (T) new UserSession(application);
        }
        case 5: {
          NewsApi api = component.newsApi.get();
          UserSession userSession = component.preferences.get();
          // Depends on NewsApi, so building it first builds Gson, the cache, the session and the
          // client if none of them exist yet.
          return (T) new BookmarkSync(api, userSession);
        }
        case 6: {
          Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule);
          // The options are fetched first, so every request from this manager defaults to full
          // disk caching and the error drawable.
          RequestOptions options = component.requestOptions.get();
          // Glide.with on the Application gives a manager tied to the application's lifetime, not
          // to any one screen.
          RequestManager retVal = Glide.with(application).applyDefaultRequestOptions(options);
          Preconditions.checkNotNullFromProvides(retVal);
          return (T) retVal;
        }
        case 7: {
          // DiskCacheStrategy.ALL stores both the original data and the transformed images. The
          // drawable is shown when a load fails.
          RequestOptions retVal = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
              .error(R.drawable.ic_akharinkhabar_smile);
          Preconditions.checkNotNullFromProvides(retVal);
          return (T) retVal;
        }
        case 8: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder()
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(client);
          Context appContext = AppContext.context;
          // This is built the same way as the news service, except the base URL is set after the
          // converters and client. Retrofit's builder result does not depend on that order.
          UserApi retVal = builder.baseUrl("https://app.newsportal.example/").build().create(UserApi.class);
          Preconditions.checkNotNullFromProvides(retVal);
          return (T) retVal;
        }
        case 9: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          Context appContext = AppContext.context;
          SettingsApi retVal = builder.baseUrl("https://auth.newsportal.example/")
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(client)
              .build().create(SettingsApi.class);
          Preconditions.checkNotNullFromProvides(retVal);
          return (T) retVal;
        }
        case 10: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          Context appContext = AppContext.context;
          TopicApi retVal = builder.baseUrl("https://forum.newsportal.example/")
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(client)
              .build().create(TopicApi.class);
          Preconditions.checkNotNullFromProvides(retVal);
          return (T) retVal;
        }
        case 11: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          Context appContext = AppContext.context;
          StatApi retVal = builder.baseUrl("https://stat.newsportal.example/")
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(client)
              .build().create(StatApi.class);
          Preconditions.checkNotNullFromProvides(retVal);
          return (T) retVal;
        }
        case 12: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          Context appContext = AppContext.context;
          SubscribeApi retVal = builder.baseUrl("https://notifycenter.newsportal.example/")
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(client)
              .build().create(SubscribeApi.class);
          Preconditions.checkNotNullFromProvides(retVal);
          return (T) retVal;
        }
        case 13: {
          // Built on the user service (id 8) and the shared session.
          UserApi api = component.appApi.get();
          UserSession userSession = component.preferences.get();
          return (T) new LocaleHelper(api, userSession);
        }
        case 14: {
          // Built on the settings service (id 9) and the shared session.
          SettingsApi api = component.authApi.get();
          UserSession userSession = component.preferences.get();
          return (T) new DateHelper(api, userSession);
        }
        case 15: {
          SubscribeApi api = component.notifyApi.get();
          // Needs only the subscribe service; no session is passed.
          return (T) new NotifyRepository(api);
        }
        case 16: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder()
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(client);
          Context appContext = AppContext.context;
          GamificationApiService retVal = builder.baseUrl("https://gamificationapi.newsportal.example/").build()
              .create(GamificationApiService.class);
          Preconditions.checkNotNullFromProvides(retVal);
          return (T) retVal;
        }
        case 17: {
          Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule);
          // Created once with the Application, and every caller of this provider receives that
          // instance.
          return (T) new NotificationHelper(application);
        }
        case 18: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          Context appContext = AppContext.context;
          // Unlike the other services, this base URL carries a path. Retrofit resolves relative
          // endpoint paths against it and requires it to end with a slash, which it does.
          PollApi retVal = builder.baseUrl("https://poll.newsportal.example/api/v1/")
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(client)
              .build().create(PollApi.class);
          Preconditions.checkNotNullFromProvides(retVal);
          return (T) retVal;
        }
        default: {
          // This branch is reached only for an id outside 0 to 18, meaning initialize and this
          // switch disagree.
          throw new AssertionError(providerId);
        }
      }
    }

    ComponentProvider(ApplicationComponentImpl component, int componentId) {
      this.component = component;
      this.providerId = componentId;

    }
  }
}
