/*
 * Declares the method through which a RemoteCommandActivity's members are injected.
 */
package com.brireria.thirdparty.shortcut;

public interface RemoteCommandActivity_GeneratedInjector {
  void injectRemoteCommandActivity(RemoteCommandActivity remoteCommandActivity);
}
