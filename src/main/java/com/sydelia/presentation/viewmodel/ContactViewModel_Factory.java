/*
 * Builds ContactViewModel objects for Dagger. Their only dependency is a MarketRepository, taken
 * from the stored provider. get() resolves the repository when it is called and passes it to
 * newInstance, which returns a new ContactViewModel each time. create() is a static wrapper around
 * the constructor.
 */
package com.sydelia.presentation.viewmodel;

import com.sydelia.data.repository.MarketRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactViewModel_Factory implements Factory<ContactViewModel> {
  private final Provider<MarketRepository> marketRepositoryProvider;

  public ContactViewModel_Factory(Provider<MarketRepository> marketRepositoryProvider) {
    this.marketRepositoryProvider = marketRepositoryProvider;
  }

  @Override
  public ContactViewModel get() {
    // The MarketRepository is fetched per request, not once in the constructor.
    return newInstance(marketRepositoryProvider.get());
  }

  public static ContactViewModel_Factory create(
      Provider<MarketRepository> marketRepositoryProvider) {
    return new ContactViewModel_Factory(marketRepositoryProvider);
  }

  public static ContactViewModel newInstance(MarketRepository marketRepository) {
    return new ContactViewModel(marketRepository);
  }
}
