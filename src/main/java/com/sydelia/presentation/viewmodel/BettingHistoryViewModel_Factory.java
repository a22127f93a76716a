/*
 * Supplies BettingHistoryViewModel objects to Dagger from a single BettingHistoryRepository
 * provider. The provider is stored at construction and read only inside get(), which hands the
 * repository to newInstance to build a new view model. create() is the static form of the
 * constructor, and newInstance can build the view model straight from a repository, with no
 * provider.
 */
package com.sydelia.presentation.viewmodel;

import com.sydelia.data.repository.BettingHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BettingHistoryViewModel_Factory implements Factory<BettingHistoryViewModel> {
  private final Provider<BettingHistoryRepository> bettingHistoryRepositoryProvider;

  public BettingHistoryViewModel_Factory(
      Provider<BettingHistoryRepository> bettingHistoryRepositoryProvider) {
    this.bettingHistoryRepositoryProvider = bettingHistoryRepositoryProvider;
  }

  @Override
  public BettingHistoryViewModel get() {
    // Each call asks the provider for a repository and returns a distinct BettingHistoryViewModel.
    return newInstance(bettingHistoryRepositoryProvider.get());
  }

  public static BettingHistoryViewModel_Factory create(
      Provider<BettingHistoryRepository> bettingHistoryRepositoryProvider) {
    return new BettingHistoryViewModel_Factory(bettingHistoryRepositoryProvider);
  }

  public static BettingHistoryViewModel newInstance(
      BettingHistoryRepository bettingHistoryRepository) {
    return new BettingHistoryViewModel(bettingHistoryRepository);
  }
}
