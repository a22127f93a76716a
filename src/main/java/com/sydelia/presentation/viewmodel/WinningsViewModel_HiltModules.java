/*
 * Adds WinningsViewModel to two Dagger multibindings. Its fully qualified class name joins a
 * string set, and an entry under that name binds the injected view model into a ViewModel map.
 */
package com.sydelia.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WinningsViewModel_HiltModules {
  private WinningsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned name matches the map key used in BindsModule below.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.sydelia.presentation.viewmodel.WinningsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.sydelia.presentation.viewmodel.WinningsViewModel")
    public abstract ViewModel binds(WinningsViewModel vm);
  }
}
