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

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one provider per binding. The package-private fields are read directly by
 * MembersInjectorImpl and the inject method below.
 */
final class ApplicationComponentImpl extends BaseReceiver {
  private final ApplicationComponentImpl self = this;

  private final AppApiModule module;

  private final tc.a_2 contextModule;

  ue.a_2<UserSession> preferences;

  ue.a_2<NewsApi> newsApi;

  ue.a_2<BookmarkSync> newsRepository;

  ue.a_2<RequestManager> glideRequestManager;

  ue.a_2<UserApi> appApi;

  ue.a_2<SettingsApi> authApi;

  ue.a_2<TopicApi> forumApi;

  ue.a_2<StatApi> statApi;

  ue.a_2<SubscribeApi> notifyApi;

  ue.a_2<LocaleHelper> userRepository;

  ue.a_2<DateHelper> forumRepository;

  ue.a_2<NotifyRepository> notifyRepository;

  ue.a_2<GamificationApiService> gamificationApi;

  ue.a_2<NotificationHelper> notificationHelper;

  ue.a_2<PollApi> pollApi;

  private ue.a_2<Gson> gson;

  private ue.a_2<Cache> cache;

  private ue.a_2<OkHttpClient> okHttpClient;

  private ue.a_2<RequestOptions> requestOptions;

  ApplicationComponentImpl(tc.a_2 contextModuleParam,
      AppApiModule moduleParam) {

    this.module = moduleParam;
    this.contextModule = contextModuleParam;
    initialize(contextModuleParam, moduleParam);

  }

  /**
   * Each ComponentProvider reads its sibling fields only inside get(). Assignment order here
   * therefore matters only if a get() runs before this method returns.
   */
  private void initialize(final tc.a_2 contextModuleParam,
      final AppApiModule moduleParam) {
    // The number passed to each provider is its case label in ComponentProvider.get. It must match
    // the field's type, because get() casts unchecked to T and a mismatch only fails where the
    // value is used.
    this.gson = vc.a_2.a(new ComponentProvider<Gson>(self, 1));
    this.cache = vc.a_2.a(new ComponentProvider<Cache>(self, 3));
    this.preferences = vc.a_2.a(new ComponentProvider<UserSession>(self, 4));
    this.okHttpClient = vc.a_2.a(new ComponentProvider<OkHttpClient>(self, 2));
    this.newsApi = vc.a_2.a(new ComponentProvider<NewsApi>(self, 0));
    this.newsRepository = vc.a_2.a(new ComponentProvider<BookmarkSync>(self, 5));
    this.requestOptions = vc.a_2.a(new ComponentProvider<RequestOptions>(self, 7));
    this.glideRequestManager = vc.a_2.a(new ComponentProvider<RequestManager>(self, 6));
    this.appApi = vc.a_2.a(new ComponentProvider<UserApi>(self, 8));
    this.authApi = vc.a_2.a(new ComponentProvider<SettingsApi>(self, 9));
    this.forumApi = vc.a_2.a(new ComponentProvider<TopicApi>(self, 10));
    this.statApi = vc.a_2.a(new ComponentProvider<StatApi>(self, 11));
    this.notifyApi = vc.a_2.a(new ComponentProvider<SubscribeApi>(self, 12));
    this.userRepository = vc.a_2.a(new ComponentProvider<LocaleHelper>(self, 13));
    this.forumRepository = vc.a_2.a(new ComponentProvider<DateHelper>(self, 14));
    this.notifyRepository = vc.a_2.a(new ComponentProvider<NotifyRepository>(self, 15));
    this.gamificationApi = vc.a_2.a(new ComponentProvider<GamificationApiService>(self, 16));
    this.notificationHelper = vc.a_2.a(new ComponentProvider<NotificationHelper>(self, 17));
    this.pollApi = vc.a_2.a(new ComponentProvider<PollApi>(self, 18));
  }

  @Override
  public final void refresh() {

  }

  @Override
  public final Set<Boolean> d() {
    return Collections.<Boolean>emptySet();
  }

  @Override
  public final sc.b_2 e() {
    return new ComponentBuilder(self);
  }

  @Override
  public final sc.d_2 a() {
    return new ServiceComponentBuilderImpl(self);
  }

  /**
   * Go by the argument types: injectNewsRepository receives the NewsApi and injectBookmarkManager
   * receives BookmarkSync.
   */
  @Override
  public final void inject(NewsReceiverBroadCast receiver) {
    NewsReceiverInjections.injectNewsRepository(receiver, newsApi.get());
    NewsReceiverInjections.injectBookmarkManager(receiver, newsRepository.get());
  }

  /**
   * One class builds every binding, and providerId chooses which. An id with no case throws
   * AssertionError.
   */
  private static final class ComponentProvider<T> implements ue.a_2<T> {
    private final ApplicationComponentImpl component;

    private final int providerId;

    // Creates the binding selected by providerId.
    @Override
    public final T get() {
      switch (providerId) {
        case 0: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          Context appContext = AppContext.context;
          NewsApi retVal = builder.baseUrl("https://newsapi.newsportal.example/")
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(xc.g_2.a()).client(client)
              .build().create(NewsApi.class);
          z7.b_2.j(retVal);
          return (T) retVal;
        }
        case 1: {
          GsonBuilder builder = new GsonBuilder();
          // Java field names map to underscored JSON keys, so userName is read and written as
          // user_name.
          builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
          return (T) builder.create();
        }
        case 2: {
          Cache cache = component.cache.get();
          UserSession userSession = component.preferences.get();
          Gson gson = component.gson.get();
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          TimeUnit unit = TimeUnit.MILLISECONDS;
          // Connect, read and write timeouts are each 60000 ms, or 60 s. Listing only HTTP_1_1
          // turns off HTTP/2.
          OkHttpClient retVal = builder.connectTimeout(60000L, unit).readTimeout(60000L, unit)
              .writeTimeout(60000L, unit).protocols(Arrays.asList(Protocol.HTTP_1_1))
              .addInterceptor(new TokenAuthInterceptor(userSession)).cache(cache).retryOnConnectionFailure(true).build();
          z7.b_2.j(retVal);
          return (T) retVal;
        }
        case 3: {
          Context context = tc.b_2.a(component.contextModule);
          // The size is 10485760 bytes = 10 × 1024 × 1024, a 10 MiB response cache under the app's
          // cache directory.
          return (T) new Cache(context.getCacheDir(), 10485760);
        }
        case 4: {
          Application application = tc.b_2.a(component.contextModule);
          // Built on the Application, so it does not hold on to any Activity.
          return (T) new UserSession(application);
        }
        case 5: {
          NewsApi api = component.newsApi.get();
          UserSession userSession = component.preferences.get();
          // Requesting BookmarkSync first builds NewsApi, which in turn needs Gson and
          // OkHttpClient.
          return (T) new BookmarkSync(api, userSession);
        }
        case 6: {
          Application application = tc.b_2.a(component.contextModule);
          RequestOptions options = component.requestOptions.get();
          // Glide.with on the Application ties the manager to the application lifecycle, not to
          // the fragments that receive it.
          RequestManager retVal = Glide.with(application).a(options);
          z7.b_2.j(retVal);
          return (T) retVal;
        }
        case 7: {
          RequestOptions retVal = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.a)
              .i(R.drawable.ic_akharinkhabar_smile);
          z7.b_2.j(retVal);
          return (T) retVal;
        }
        case 8: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder()
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(xc.g_2.a()).client(client);
          Context appContext = AppContext.context;
          UserApi retVal = builder.baseUrl("https://app.newsportal.example/").build().create(UserApi.class);
          z7.b_2.j(retVal);
          return (T) retVal;
        }
        case 9: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          Context appContext = AppContext.context;
          SettingsApi retVal = builder.baseUrl("https://auth.newsportal.example/")
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(xc.g_2.a()).client(client)
              .build().create(SettingsApi.class);
          z7.b_2.j(retVal);
          return (T) retVal;
        }
        case 10: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          Context appContext = AppContext.context;
          TopicApi retVal = builder.baseUrl("https://forum.newsportal.example/")
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(xc.g_2.a()).client(client)
              .build().create(TopicApi.class);
          z7.b_2.j(retVal);
          return (T) retVal;
        }
        case 11: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          Context appContext = AppContext.context;
          StatApi retVal = builder.baseUrl("https://stat.newsportal.example/")
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(xc.g_2.a()).client(client)
              .build().create(StatApi.class);
          z7.b_2.j(retVal);
          return (T) retVal;
        }
        case 12: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          Context appContext = AppContext.context;
          SubscribeApi retVal = builder.baseUrl("https://notifycenter.newsportal.example/")
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(xc.g_2.a()).client(client)
              .build().create(SubscribeApi.class);
          z7.b_2.j(retVal);
          return (T) retVal;
        }
        case 13: {
          UserApi api = component.appApi.get();
          UserSession userSession = component.preferences.get();
          // The LocaleHelper is built from UserApi and the session. It is stored in the
          // userRepository field.
          return (T) new LocaleHelper(api, userSession);
        }
        case 14: {
          SettingsApi api = component.authApi.get();
          UserSession userSession = component.preferences.get();
          // The DateHelper is built from SettingsApi and the session. It is stored in the
          // forumRepository field.
          return (T) new DateHelper(api, userSession);
        }
        case 15: {
          SubscribeApi api = component.notifyApi.get();
          // NotifyRepository depends only on SubscribeApi and does not use the session.
          return (T) new NotifyRepository(api);
        }
        case 16: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder()
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(xc.g_2.a()).client(client);
          Context appContext = AppContext.context;
          GamificationApiService retVal = builder.baseUrl("https://gamificationapi.newsportal.example/").build()
              .create(GamificationApiService.class);
          z7.b_2.j(retVal);
          return (T) retVal;
        }
        case 17: {
          Application application = tc.b_2.a(component.contextModule);
          return (T) new NotificationHelper(application);
        }
        case 18: {
          Gson gson = component.gson.get();
          OkHttpClient client = component.okHttpClient.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          Context appContext = AppContext.context;
          // This base URL carries a path. Retrofit requires it to end in '/', and relative
          // endpoint paths resolve beneath it.
          PollApi retVal = builder.baseUrl("https://poll.newsportal.example/api/v1/")
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addConverterFactory(new ResponseBodyConverterFactory()).addCallAdapterFactory(xc.g_2.a()).client(client)
              .build().create(PollApi.class);
          z7.b_2.j(retVal);
          return (T) retVal;
        }
        default: {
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
