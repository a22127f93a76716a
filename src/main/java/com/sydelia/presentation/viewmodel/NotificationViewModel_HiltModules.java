/*
 * Registers NotificationViewModel for Dagger multibinding. BindsModule maps its fully qualified
 * name to the ViewModel binding, and KeyModule contributes the same name to a string set. The
 * private constructors stop anyone from creating instances of these holders.
 */
package com.sydelia.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationViewModel_HiltModules {
  private NotificationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.sydelia.presentation.viewmodel.NotificationViewModel")
    public abstract ViewModel binds(NotificationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same literal as the StringKey in BindsModule; editing only one would split the set entry
      // from the map key.
      return "com.sydelia.presentation.viewmodel.NotificationViewModel";
    }
  }
}
