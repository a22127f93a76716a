/*
 * Declares a single method that takes a MainActivity to receive its injected dependencies.
 */
package com.sydelia.presentation;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
