/*
 * Creates WalletViewModel objects for Dagger from three stored providers: the wallet repository,
 * the bank repository and the notice API. get() pulls one value from each provider and passes all
 * three to newInstance, which invokes the constructor.
 */
package com.sydelia.presentation.viewmodel;

import com.sydelia.data.remote.api.NoticeApi;
import com.sydelia.data.repository.BankRepository;
import com.sydelia.data.repository.WalletRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  private final Provider<BankRepository> bankRepositoryProvider;

  private final Provider<NoticeApi> noticeApiProvider;

  public WalletViewModel_Factory(Provider<WalletRepository> walletRepositoryProvider,
      Provider<BankRepository> bankRepositoryProvider, Provider<NoticeApi> noticeApiProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.bankRepositoryProvider = bankRepositoryProvider;
    this.noticeApiProvider = noticeApiProvider;
  }

  @Override
  public WalletViewModel get() {
    // Each call returns a new view model. The dependencies may be shared or fresh, depending on
    // how their providers are scoped.
    return newInstance(walletRepositoryProvider.get(), bankRepositoryProvider.get(), noticeApiProvider.get());
  }

  /**
   * This static shortcut only wraps the given providers; no provider is read until get() is
   * called.
   */
  public static WalletViewModel_Factory create(Provider<WalletRepository> walletRepositoryProvider,
      Provider<BankRepository> bankRepositoryProvider, Provider<NoticeApi> noticeApiProvider) {
    return new WalletViewModel_Factory(walletRepositoryProvider, bankRepositoryProvider, noticeApiProvider);
  }

  public static WalletViewModel newInstance(WalletRepository walletRepository,
      BankRepository bankRepository, NoticeApi noticeApi) {
    return new WalletViewModel(walletRepository, bankRepository, noticeApi);
  }
}
