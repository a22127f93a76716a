/*
 * Exposes the WinningsViewModel name from KeyModule as a Dagger Factory of String. Both get() and
 * provide() return it after a null check.
 */
package com.sydelia.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WinningsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WinningsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WinningsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loading is deferred until create() first reads INSTANCE, so every caller then shares one
   * factory object.
   */
  private static final class InstanceHolder {
    private static final WinningsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WinningsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
