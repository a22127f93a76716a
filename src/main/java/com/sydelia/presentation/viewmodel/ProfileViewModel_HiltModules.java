/*
 * Registers ProfileViewModel in two Dagger multibindings. KeyModule adds the view model's fully
 * qualified name to a set of strings, and BindsModule binds the injected instance into a map of
 * ViewModel under that same name.
 */
package com.sydelia.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.sydelia.presentation.viewmodel.ProfileViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string matches the one KeyModule adds, so the set entry and the map entry name the
     * view model in the same way.
     */
    @Binds
    @IntoMap
    @StringKey("com.sydelia.presentation.viewmodel.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel vm);
  }
}
