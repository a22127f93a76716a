/*
 * Wraps KeyModule.provide() for SliderMenuViewModel as a Dagger Factory of String. Its get()
 * returns the class name after a null check.
 */
package com.sydelia.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SliderMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SliderMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SliderMenuViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, so a single shared
   * factory is built lazily.
   */
  private static final class InstanceHolder {
    private static final SliderMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SliderMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
