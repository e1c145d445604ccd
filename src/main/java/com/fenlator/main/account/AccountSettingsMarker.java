/*
 * Empty marker interface with no methods; implementers gain only its type.
 */
package com.fenlator.main.account;

public interface AccountSettingsMarker {
}
