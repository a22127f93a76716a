/*
 * Supplies MaintenanceViewModel objects to Dagger from one MaintenanceRepository provider. The
 * constructor stores the provider. get() reads it on each call and passes the repository to
 * newInstance, so every request yields a new view model. create() and newInstance are static
 * helpers; newInstance builds the view model directly from a repository.
 */
package com.sydelia.presentation.viewmodel;

import com.sydelia.data.repository.MaintenanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaintenanceViewModel_Factory implements Factory<MaintenanceViewModel> {
  private final Provider<MaintenanceRepository> maintenanceRepositoryProvider;

  public MaintenanceViewModel_Factory(
      Provider<MaintenanceRepository> maintenanceRepositoryProvider) {
    this.maintenanceRepositoryProvider = maintenanceRepositoryProvider;
  }

  @Override
  public MaintenanceViewModel get() {
    // The repository is resolved here at request time; an error from the provider propagates out
    // of get().
    return newInstance(maintenanceRepositoryProvider.get());
  }

  public static MaintenanceViewModel_Factory create(
      Provider<MaintenanceRepository> maintenanceRepositoryProvider) {
    return new MaintenanceViewModel_Factory(maintenanceRepositoryProvider);
  }

  public static MaintenanceViewModel newInstance(MaintenanceRepository maintenanceRepository) {
    return new MaintenanceViewModel(maintenanceRepository);
  }
}
