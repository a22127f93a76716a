/*
 * Supplies BankViewModel objects to Dagger from one BankRepository provider. get() asks the
 * provider for a repository only when it is called and passes it to newInstance, so each call
 * yields a new BankViewModel. create() and newInstance are static entry points; newInstance works
 * without the stored provider.
 */
package com.sydelia.presentation.viewmodel;

import com.sydelia.data.repository.BankRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BankViewModel_Factory implements Factory<BankViewModel> {
  private final Provider<BankRepository> bankRepositoryProvider;

  public BankViewModel_Factory(Provider<BankRepository> bankRepositoryProvider) {
    this.bankRepositoryProvider = bankRepositoryProvider;
  }

  @Override
  public BankViewModel get() {
    // A new BankViewModel is built on every call; nothing here caches it.
    return newInstance(bankRepositoryProvider.get());
  }

  public static BankViewModel_Factory create(Provider<BankRepository> bankRepositoryProvider) {
    return new BankViewModel_Factory(bankRepositoryProvider);
  }

  public static BankViewModel newInstance(BankRepository bankRepository) {
    return new BankViewModel(bankRepository);
  }
}
