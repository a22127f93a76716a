/*
 * Builds the app's object graph in one pass and hands it to Hilt's runtime through the interfaces
 * it implements. The constructor creates TokenManager first, then the HTTP client and Retrofit
 * from it, then every API interface and repository, and keeps each in a final field, so all
 * consumers of this component share one instance of each. The two inject methods set repositories
 * on MainActivity and the messaging service. getViewModelKeys names the view models Hilt may
 * create, and each ViewModelC returned through the builder maps those same keys to factories fed
 * with the fields. Nothing is created or changed after construction.
 */
package com.sydelia;

import android.content.Context;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.sydelia.data.local.TokenManager;
import com.sydelia.data.remote.api.BankApi;
import com.sydelia.data.remote.api.BettingApi;
import com.sydelia.data.remote.api.MarketApi;
import com.sydelia.data.remote.api.NoticeApi;
import com.sydelia.data.remote.api.ProfileApi;
import com.sydelia.data.remote.api.WalletApi;
import com.sydelia.data.repository.AuthRepository;
import com.sydelia.data.repository.BankRepository;
import com.sydelia.data.repository.BettingHistoryRepository;
import com.sydelia.data.repository.BettingRepository;
import com.sydelia.data.repository.MaintenanceRepository;
import com.sydelia.data.repository.MarketRepository;
import com.sydelia.data.repository.NotificationRepository;
import com.sydelia.data.repository.ProfileRepository;
import com.sydelia.data.repository.PushNotificationRepository;
import com.sydelia.data.repository.WalletRepository;
import com.sydelia.data.repository.WinningRepository;
import com.sydelia.di.NetworkModule;
import com.sydelia.presentation.MainActivity;
import com.sydelia.presentation.MainActivity_GeneratedInjector;
import com.sydelia.presentation.viewmodel.AuthViewModel_Factory;
import com.sydelia.presentation.viewmodel.AuthViewModel_HiltModules;
import com.sydelia.presentation.viewmodel.BankViewModel_Factory;
import com.sydelia.presentation.viewmodel.ContactViewModel_Factory;
import com.sydelia.presentation.viewmodel.ContactViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydelia.presentation.viewmodel.NotificationViewModel_Factory;
import com.sydelia.presentation.viewmodel.NotificationViewModel_HiltModules;
import com.sydelia.presentation.viewmodel.ProfileViewModel_Factory;
import com.sydelia.presentation.viewmodel.ProfileViewModel_HiltModules;
import com.sydelia.presentation.viewmodel.SettingsViewModel_Factory;
import com.sydelia.presentation.viewmodel.SettingsViewModel_HiltModules;
import com.sydelia.presentation.viewmodel.BankViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydelia.presentation.viewmodel.BetPlacementViewModel_Factory;
import com.sydelia.presentation.viewmodel.BetPlacementViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydelia.presentation.viewmodel.BettingHistoryViewModel_Factory;
import com.sydelia.presentation.viewmodel.BettingHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydelia.presentation.viewmodel.MaintenanceViewModel_Factory;
import com.sydelia.presentation.viewmodel.MaintenanceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydelia.presentation.viewmodel.MarketViewModel_Factory;
import com.sydelia.presentation.viewmodel.MarketViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydelia.presentation.viewmodel.SliderMenuViewModel_Factory;
import com.sydelia.presentation.viewmodel.SliderMenuViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydelia.presentation.viewmodel.WalletViewModel_Factory;
import com.sydelia.presentation.viewmodel.WalletViewModel_HiltModules;
import com.sydelia.presentation.viewmodel.WinningsViewModel_Factory;
import com.sydelia.presentation.viewmodel.WinningsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydelia.service.MyFirebaseMessagingService;
import com.sydelia.service.MyFirebaseMessagingService_GeneratedInjector;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.InstanceFactory;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The application's component, written by hand in place of the one Hilt would generate: it builds
 * each singleton once (TokenManager, OkHttp and Retrofit, the API interfaces and the repositories),
 * injects MainActivity and the messaging service and gives hiltViewModel() the view model keys and
 * factories.
 */
public final class AppComponent implements GeneratedComponent,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, MainActivity_GeneratedInjector,
    MyFirebaseMessagingService_GeneratedInjector {
  /**
   * The context SydeliaApplication passes in; it also goes to Retrofit, PushNotificationRepository
   * and AuthViewModel.
   */
  private final Context context;

  /**
   * One TokenManager for the whole graph: the HTTP client, four repositories and two view models
   * read and write the same DataStore through it.
   */
  private final TokenManager tokenManager;

  /**
   * Shared by MarketRepository and MaintenanceRepository.
   */
  private final MarketApi marketApi;

  /**
   * Shared by BettingRepository and BettingHistoryRepository.
   */
  private final BettingApi bettingApi;

  private final WalletApi walletApi;

  /**
   * Read by both WalletRepository and ProfileRepository.
   */
  private final ProfileApi profileApi;

  private final BankApi bankApi;

  /**
   * Kept as a field because WalletViewModel takes this API itself rather than a repository.
   */
  private final NoticeApi noticeApi;

  /**
   * Shared by MainActivity, AuthViewModel and SliderMenuViewModel.
   */
  private final AuthRepository authRepository;

  private final MarketRepository marketRepository;

  private final BettingRepository bettingRepository;

  private final BettingHistoryRepository bettingHistoryRepository;

  /**
   * Used by MarketViewModel, WalletViewModel and BetPlacementViewModel.
   */
  private final WalletRepository walletRepository;

  private final BankRepository bankRepository;

  private final ProfileRepository profileRepository;

  private final NotificationRepository notificationRepository;

  /**
   * Shared by the messaging service, AuthViewModel and SettingsViewModel.
   */
  private final PushNotificationRepository pushNotificationRepository;

  private final WinningRepository winningRepository;

  private final MaintenanceRepository maintenanceRepository;

  /**
   * Package-private and eager: every object is built here, once, when SydeliaApplication first
   * asks for its component, and nothing is created later.
   */
  AppComponent(Context context) {
    this.context = context;
    NetworkModule network = NetworkModule.INSTANCE;
    // TokenManager comes first because the HTTP client is built from it.
    tokenManager = new TokenManager(context);
    OkHttpClient client = network.provideOkHttpClient(tokenManager);
    // Retrofit needs the finished client, so every API below must come after this line.
    Retrofit retrofit = network.provideRetrofit(context, client);
    marketApi = network.provideMarketApi(retrofit);
    bettingApi = network.provideBettingApi(retrofit);
    walletApi = network.provideWalletApi(retrofit);
    profileApi = network.provideProfileApi(retrofit);
    bankApi = network.provideBankApi(retrofit);
    noticeApi = network.provideNoticeApi(retrofit);
    // The auth, notification, push notification and winning APIs go straight into their
    // repositories and are not kept as fields, since nothing else in the component uses them.
    authRepository = new AuthRepository(network.provideAuthApi(retrofit), tokenManager);
    marketRepository = new MarketRepository(marketApi);
    bettingRepository = new BettingRepository(bettingApi);
    bettingHistoryRepository = new BettingHistoryRepository(bettingApi);
    walletRepository = new WalletRepository(walletApi, profileApi, tokenManager);
    bankRepository = new BankRepository(bankApi, tokenManager);
    profileRepository = new ProfileRepository(profileApi, tokenManager);
    notificationRepository = new NotificationRepository(network.provideNotificationApi(retrofit));
    pushNotificationRepository = new PushNotificationRepository(network.providePushNotificationApi(retrofit), context);
    winningRepository = new WinningRepository(network.provideWinningApi(retrofit));
    // Maintenance data comes through the same MarketApi instance as the market repository.
    maintenanceRepository = new MaintenanceRepository(marketApi);
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    // Only the auth repository is set; MainActivity receives nothing else from the component.
    mainActivity.setAuthRepository(authRepository);
  }

  @Override
  public void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService) {
    // The service gets only the push notification repository, the same instance AuthViewModel and
    // SettingsViewModel receive.
    myFirebaseMessagingService.setPushNotificationRepository(pushNotificationRepository);
  }

  @Override
  public Set<String> getViewModelKeys() {
    // A new set on each call, holding the key of every view model ViewModelC can build. Each key
    // here must also be put in getHiltViewModelMap; a key without a map entry leaves
    // hiltViewModel() with no provider to create that view model from.
    Set<String> keys = new HashSet<>();
    keys.add(AuthViewModel_HiltModules.KeyModule.provide());
    keys.add(MarketViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(SliderMenuViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(MaintenanceViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(WalletViewModel_HiltModules.KeyModule.provide());
    keys.add(BetPlacementViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(BettingHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(WinningsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(BankViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    keys.add(ProfileViewModel_HiltModules.KeyModule.provide());
    keys.add(NotificationViewModel_HiltModules.KeyModule.provide());
    keys.add(SettingsViewModel_HiltModules.KeyModule.provide());
    keys.add(ContactViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    return keys;
  }

  /**
   * Wraps an already built singleton as the Provider the view model factories expect; each get()
   * on it hands back that same object.
   */
  private static <T> Provider<T> instance(T value) {
    return InstanceFactory.create(value);
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    // A fresh builder each time; it holds no state of its own.
    return new ViewModelCBuilder();
  }

  private final class ViewModelCBuilder implements ViewModelComponentBuilder {
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // The handle is not kept: none of the factories in ViewModelC takes one, so the call only
      // returns this to allow chaining.
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      // Likewise not kept, since no view model here is given a lifecycle.
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Each build gives a new ViewModelC, but as an inner class it reads the outer component's
      // fields, so every one hands out the same singletons.
      return new ViewModelC();
    }
  }

  /** Each key of getViewModelKeys() maps to its committed factory, fed with the singletons. */
  private final class ViewModelC implements ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /**
     * Each factory is typed for its own view model and Provider is invariant, so a raw cast is
     * needed to put it in a map of Provider<ViewModel>; the warnings that cast raises are
     * suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Rebuilt on every call, with fresh Provider wrappers around the same singletons. For
      // example, a request for MarketViewModel looks up its key and gets a factory over
      // marketRepository, walletRepository and tokenManager.
      Map<String, Provider<ViewModel>> map = new HashMap<>();
      map.put(AuthViewModel_HiltModules.KeyModule.provide(), (Provider) AuthViewModel_Factory.create(
          instance(context), instance(authRepository), instance(pushNotificationRepository)));
      map.put(MarketViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) MarketViewModel_Factory.create(
          instance(marketRepository), instance(walletRepository), instance(tokenManager)));
      map.put(SliderMenuViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) SliderMenuViewModel_Factory.create(
          instance(authRepository), instance(profileRepository), instance(tokenManager)));
      map.put(MaintenanceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) MaintenanceViewModel_Factory.create(
          instance(maintenanceRepository)));
      // WalletViewModel is the one factory given an API interface, noticeApi, instead of only
      // repositories.
      map.put(WalletViewModel_HiltModules.KeyModule.provide(), (Provider) WalletViewModel_Factory.create(
          instance(walletRepository), instance(bankRepository), instance(noticeApi)));
      map.put(BetPlacementViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) BetPlacementViewModel_Factory.create(
          instance(bettingRepository), instance(marketRepository), instance(walletRepository)));
      map.put(BettingHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) BettingHistoryViewModel_Factory.create(
          instance(bettingHistoryRepository)));
      map.put(WinningsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) WinningsViewModel_Factory.create(
          instance(winningRepository)));
      map.put(BankViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) BankViewModel_Factory.create(
          instance(bankRepository)));
      map.put(ProfileViewModel_HiltModules.KeyModule.provide(), (Provider) ProfileViewModel_Factory.create(
          instance(profileRepository)));
      map.put(NotificationViewModel_HiltModules.KeyModule.provide(), (Provider) NotificationViewModel_Factory.create(
          instance(notificationRepository)));
      map.put(SettingsViewModel_HiltModules.KeyModule.provide(), (Provider) SettingsViewModel_Factory.create(
          instance(pushNotificationRepository)));
      map.put(ContactViewModel_HiltModules_KeyModule_ProvideFactory.provide(), (Provider) ContactViewModel_Factory.create(
          instance(marketRepository)));
      return map;
    }
  }
}
