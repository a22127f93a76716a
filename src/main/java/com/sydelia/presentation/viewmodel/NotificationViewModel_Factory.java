/*
 * Supplies NotificationViewModel objects to Dagger from a NotificationRepository provider. The
 * provider is kept unchanged and read only when get() runs, and get() passes the repository to
 * newInstance to build a new view model. create() is a static alias for the constructor, and
 * newInstance needs no provider.
 */
package com.sydelia.presentation.viewmodel;

import com.sydelia.data.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationViewModel_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public NotificationViewModel get() {
    // One provider call and one new NotificationViewModel per invocation; nothing is cached
    // between calls.
    return newInstance(notificationRepositoryProvider.get());
  }

  public static NotificationViewModel_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationViewModel_Factory(notificationRepositoryProvider);
  }

  public static NotificationViewModel newInstance(
      NotificationRepository notificationRepository) {
    return new NotificationViewModel(notificationRepository);
  }
}
