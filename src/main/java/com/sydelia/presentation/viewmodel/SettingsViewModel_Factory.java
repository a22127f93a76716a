/*
 * Builds SettingsViewModel instances for Dagger. The factory keeps a provider for the push
 * notification repository. Each get() call takes a repository from that provider and passes it to
 * the constructor through newInstance.
 */
package com.sydelia.presentation.viewmodel;

import com.sydelia.data.repository.PushNotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<PushNotificationRepository> pushNotificationRepositoryProvider;

  public SettingsViewModel_Factory(
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider) {
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // A new SettingsViewModel is made on every call. Whether the repository is shared between
    // instances depends on how its provider is scoped.
    return newInstance(pushNotificationRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<PushNotificationRepository> pushNotificationRepositoryProvider) {
    return new SettingsViewModel_Factory(pushNotificationRepositoryProvider);
  }

  public static SettingsViewModel newInstance(PushNotificationRepository pushNotificationRepository) {
    return new SettingsViewModel(pushNotificationRepository);
  }
}
