/*
 * Adds BankViewModel to Dagger's String-keyed ViewModel map through BindsModule and adds its
 * class-name key to a string set through KeyModule. Both modules use the same literal.
 */
package com.sydelia.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BankViewModel_HiltModules {
  private BankViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.sydelia.presentation.viewmodel.BankViewModel")
    public abstract ViewModel binds(BankViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.sydelia.presentation.viewmodel.BankViewModel";
    }
  }
}
