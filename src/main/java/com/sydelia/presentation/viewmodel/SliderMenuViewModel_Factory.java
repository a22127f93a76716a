/*
 * Supplies SliderMenuViewModel instances to Dagger. Three providers, for the auth repository, the
 * profile repository and the token manager, are stored at construction. get() draws one value from
 * each provider and hands them to newInstance, which calls the constructor with them in that
 * order.
 */
package com.sydelia.presentation.viewmodel;

import com.sydelia.data.local.TokenManager;
import com.sydelia.data.repository.AuthRepository;
import com.sydelia.data.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SliderMenuViewModel_Factory implements Factory<SliderMenuViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public SliderMenuViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public SliderMenuViewModel get() {
    // The providers are read in constructor order: auth, then profile, then token manager. Each
    // call produces a fresh view model.
    return newInstance(authRepositoryProvider.get(), profileRepositoryProvider.get(), tokenManagerProvider.get());
  }

  public static SliderMenuViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    // This only wraps the given providers; none of them is read until get() runs.
    return new SliderMenuViewModel_Factory(authRepositoryProvider, profileRepositoryProvider, tokenManagerProvider);
  }

  /**
   * get() builds through this static path. It can also build the view model directly from
   * instances already in hand, without going through the providers.
   */
  public static SliderMenuViewModel newInstance(AuthRepository authRepository,
      ProfileRepository profileRepository, TokenManager tokenManager) {
    return new SliderMenuViewModel(authRepository, profileRepository, tokenManager);
  }
}
