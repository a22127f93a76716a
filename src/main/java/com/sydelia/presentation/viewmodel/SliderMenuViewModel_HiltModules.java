/*
 * Registers SliderMenuViewModel with Dagger. Its fully qualified name goes into a multibound
 * string set, and the same name keys its entry in a map of ViewModel.
 */
package com.sydelia.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SliderMenuViewModel_HiltModules {
  private SliderMenuViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.sydelia.presentation.viewmodel.SliderMenuViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.sydelia.presentation.viewmodel.SliderMenuViewModel")
    public abstract ViewModel binds(SliderMenuViewModel vm);
  }
}
