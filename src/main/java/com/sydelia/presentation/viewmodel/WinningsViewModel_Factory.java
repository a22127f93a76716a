/*
 * Produces WinningsViewModel instances for Dagger. get() reads the stored winning repository
 * provider and passes the result to newInstance.
 */
package com.sydelia.presentation.viewmodel;

import com.sydelia.data.repository.WinningRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WinningsViewModel_Factory implements Factory<WinningsViewModel> {
  private final Provider<WinningRepository> winningRepositoryProvider;

  public WinningsViewModel_Factory(Provider<WinningRepository> winningRepositoryProvider) {
    this.winningRepositoryProvider = winningRepositoryProvider;
  }

  @Override
  public WinningsViewModel get() {
    return newInstance(winningRepositoryProvider.get());
  }

  public static WinningsViewModel_Factory create(
      Provider<WinningRepository> winningRepositoryProvider) {
    return new WinningsViewModel_Factory(winningRepositoryProvider);
  }

  /**
   * get() also uses this direct construction path. It can build the view model from a repository
   * instance that is already at hand.
   */
  public static WinningsViewModel newInstance(WinningRepository winningRepository) {
    return new WinningsViewModel(winningRepository);
  }
}
