/*
 * Lets Dagger construct ProfileViewModel. create wraps a Provider of ProfileRepository, get()
 * draws a repository from it, and newInstance makes the plain constructor call, so code that
 * already holds a repository can skip the provider.
 */
package com.sydelia.presentation.viewmodel;

import com.sydelia.data.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ProfileViewModel from the repository its provider gives.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  public ProfileViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    return newInstance(profileRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<ProfileRepository> profileRepositoryProvider) {
    return new ProfileViewModel_Factory(profileRepositoryProvider);
  }

  public static ProfileViewModel newInstance(ProfileRepository profileRepository) {
    return new ProfileViewModel(profileRepository);
  }
}
