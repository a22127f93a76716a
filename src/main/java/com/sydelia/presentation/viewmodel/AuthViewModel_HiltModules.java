/*
 * Registers AuthViewModel with Dagger multibindings under its fully qualified class name.
 * BindsModule puts the AuthViewModel binding into a String-keyed map of ViewModel, and KeyModule
 * adds the same name to a set of strings.
 */
package com.sydelia.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthViewModel_HiltModules {
  private AuthViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.sydelia.presentation.viewmodel.AuthViewModel")
    public abstract ViewModel binds(AuthViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay the same literal as the StringKey above, or the set entry and the map key no
      // longer match.
      return "com.sydelia.presentation.viewmodel.AuthViewModel";
    }
  }
}
