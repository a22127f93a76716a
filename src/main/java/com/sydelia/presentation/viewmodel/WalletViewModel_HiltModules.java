/*
 * Registers WalletViewModel in two Dagger multibindings. KeyModule adds its fully qualified name
 * to a string set, and BindsModule maps that name to the injected instance as a ViewModel.
 */
package com.sydelia.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WalletViewModel_HiltModules {
  private WalletViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.sydelia.presentation.viewmodel.WalletViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key repeats the string from KeyModule, so the name in the set and the key in the map are
     * the same text.
     */
    @Binds
    @IntoMap
    @StringKey("com.sydelia.presentation.viewmodel.WalletViewModel")
    public abstract ViewModel binds(WalletViewModel vm);
  }
}
