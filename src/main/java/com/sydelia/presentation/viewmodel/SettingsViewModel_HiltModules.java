/*
 * Contributes SettingsViewModel to two Dagger multibindings. It puts the view model's fully
 * qualified class name into a string set and binds the injected view model into a ViewModel map
 * under that name.
 */
package com.sydelia.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned name is the same text used as the map key in BindsModule below.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.sydelia.presentation.viewmodel.SettingsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.sydelia.presentation.viewmodel.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }
}
