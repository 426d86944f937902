/*
 * Declares the one member-injection method, implemented by SingletonC, for the application object.
 */
package com.brireria.thirdparty;

public interface BrireriaThirdPartyApp_GeneratedInjector {
  void injectBrireriaThirdPartyApp(BrireriaThirdPartyApp brireriaThirdPartyApp);
}
