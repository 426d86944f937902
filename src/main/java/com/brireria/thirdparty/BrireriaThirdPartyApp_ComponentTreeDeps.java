/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.brireria.thirdparty;

public final class BrireriaThirdPartyApp_ComponentTreeDeps {
}
