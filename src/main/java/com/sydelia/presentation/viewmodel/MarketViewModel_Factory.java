/*
 * Builds MarketViewModel objects for Dagger from three providers: a MarketRepository, a
 * WalletRepository and a TokenManager from the local data package. The providers are only stored
 * at construction. get() asks each for a value, in order, and passes the values to newInstance,
 * which calls the MarketViewModel constructor and so returns a new object per call.
 */
package com.sydelia.presentation.viewmodel;

import com.sydelia.data.local.TokenManager;
import com.sydelia.data.repository.MarketRepository;
import com.sydelia.data.repository.WalletRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketViewModel_Factory implements Factory<MarketViewModel> {
  private final Provider<MarketRepository> marketRepositoryProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public MarketViewModel_Factory(Provider<MarketRepository> marketRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.marketRepositoryProvider = marketRepositoryProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public MarketViewModel get() {
    // Resolution order is market, wallet, then token manager; a provider that throws stops the
    // call before the view model is built.
    return newInstance(marketRepositoryProvider.get(), walletRepositoryProvider.get(), tokenManagerProvider.get());
  }

  public static MarketViewModel_Factory create(Provider<MarketRepository> marketRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new MarketViewModel_Factory(marketRepositoryProvider, walletRepositoryProvider, tokenManagerProvider);
  }

  /**
   * Static and free of providers, so the view model can be created directly from existing
   * repository and token manager objects in the constructor's parameter order.
   */
  public static MarketViewModel newInstance(MarketRepository marketRepository,
      WalletRepository walletRepository, TokenManager tokenManager) {
    return new MarketViewModel(marketRepository, walletRepository, tokenManager);
  }
}
