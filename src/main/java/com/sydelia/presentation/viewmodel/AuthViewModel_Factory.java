/*
 * Builds AuthViewModel objects for Dagger from three providers: a Context, an AuthRepository and a
 * PushNotificationRepository. The constructor only stores the providers. Each get() asks every
 * provider for a value, in constructor order, and passes the values to newInstance, which calls
 * the AuthViewModel constructor. create() is a static shortcut for the constructor.
 */
package com.sydelia.presentation.viewmodel;

import android.content.Context;

import com.sydelia.data.repository.AuthRepository;
import com.sydelia.data.repository.PushNotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PushNotificationRepository> pushNotificationRepositoryProvider;

  public AuthViewModel_Factory(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
  }

  @Override
  public AuthViewModel get() {
    // The providers are read here and not in the constructor, so each dependency is resolved only
    // when an AuthViewModel is requested, and every call returns a new AuthViewModel.
    return newInstance(contextProvider.get(), authRepositoryProvider.get(), pushNotificationRepositoryProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider) {
    return new AuthViewModel_Factory(contextProvider, authRepositoryProvider, pushNotificationRepositoryProvider);
  }

  /**
   * Needs no providers, so a caller can build the view model from ready objects; the argument
   * order must match the AuthViewModel constructor.
   */
  public static AuthViewModel newInstance(Context context, AuthRepository authRepository,
      PushNotificationRepository pushNotificationRepository) {
    return new AuthViewModel(context, authRepository, pushNotificationRepository);
  }
}
