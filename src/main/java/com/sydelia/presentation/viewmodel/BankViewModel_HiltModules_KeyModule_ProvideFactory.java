/*
 * Exposes the BankViewModel key string as a Dagger Factory of String. One shared instance is held
 * in InstanceHolder, which the JVM initializes on the first create() call. get() and the static
 * provide() both return KeyModule.provide() after a null check.
 */
package com.sydelia.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BankViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BankViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null key.
    return Preconditions.checkNotNullFromProvides(BankViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers construction until create() first touches it, and the JVM runs that
     * initialization only once.
     */
    private static final BankViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BankViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
