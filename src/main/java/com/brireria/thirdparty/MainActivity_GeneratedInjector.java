/*
 * Declares the member-injection method for MainActivity that ActivityC implements.
 */
package com.brireria.thirdparty;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
