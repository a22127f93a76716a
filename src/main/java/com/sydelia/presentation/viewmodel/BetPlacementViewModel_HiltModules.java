/*
 * Contributes BetPlacementViewModel to Dagger's String-keyed ViewModel map through BindsModule and
 * contributes its fully qualified name to a string set through KeyModule. The two literals are
 * identical, so the set entry names the map key.
 */
package com.sydelia.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BetPlacementViewModel_HiltModules {
  private BetPlacementViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.sydelia.presentation.viewmodel.BetPlacementViewModel")
    public abstract ViewModel binds(BetPlacementViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * A static provides method, so Dagger can call it without an instance of this module.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.sydelia.presentation.viewmodel.BetPlacementViewModel";
    }
  }
}
