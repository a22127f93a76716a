/*
 * Adds MarketViewModel to Dagger's String-keyed ViewModel map through BindsModule and adds its
 * fully qualified name to a string set through KeyModule. The key literal is written in both
 * places.
 */
package com.sydelia.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MarketViewModel_HiltModules {
  private MarketViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.sydelia.presentation.viewmodel.MarketViewModel")
    public abstract ViewModel binds(MarketViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to stay equal to the StringKey on binds above.
      return "com.sydelia.presentation.viewmodel.MarketViewModel";
    }
  }
}
