/*
 * Builds BetPlacementViewModel objects for Dagger from three providers: BettingRepository,
 * MarketRepository and WalletRepository. The constructor keeps the providers without calling them.
 * get() resolves all three, in that order, and passes them to newInstance, which runs the
 * BetPlacementViewModel constructor. create() wraps the constructor, so Dagger or a test can
 * obtain the factory the same way.
 */
package com.sydelia.presentation.viewmodel;

import com.sydelia.data.repository.BettingRepository;
import com.sydelia.data.repository.MarketRepository;
import com.sydelia.data.repository.WalletRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BetPlacementViewModel_Factory implements Factory<BetPlacementViewModel> {
  private final Provider<BettingRepository> bettingRepositoryProvider;

  private final Provider<MarketRepository> marketRepositoryProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  public BetPlacementViewModel_Factory(Provider<BettingRepository> bettingRepositoryProvider,
      Provider<MarketRepository> marketRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    this.bettingRepositoryProvider = bettingRepositoryProvider;
    this.marketRepositoryProvider = marketRepositoryProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public BetPlacementViewModel get() {
    // The providers are called at request time. A failure in any of them surfaces from this call,
    // before a view model exists, and each successful call returns a new BetPlacementViewModel.
    return newInstance(bettingRepositoryProvider.get(), marketRepositoryProvider.get(), walletRepositoryProvider.get());
  }

  public static BetPlacementViewModel_Factory create(
      Provider<BettingRepository> bettingRepositoryProvider,
      Provider<MarketRepository> marketRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    return new BetPlacementViewModel_Factory(bettingRepositoryProvider, marketRepositoryProvider, walletRepositoryProvider);
  }

  /**
   * The order of the parameters, betting, then market, then wallet, mirrors the view model
   * constructor. Swapping two would not compile, because each has a distinct type.
   */
  public static BetPlacementViewModel newInstance(BettingRepository bettingRepository,
      MarketRepository marketRepository, WalletRepository walletRepository) {
    return new BetPlacementViewModel(bettingRepository, marketRepository, walletRepository);
  }
}
