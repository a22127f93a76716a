/*
 * Declares one hook that performs injection into a given MyFirebaseMessagingService instance.
 */
package com.sydelia.service;

public interface MyFirebaseMessagingService_GeneratedInjector {
  void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService);
}
