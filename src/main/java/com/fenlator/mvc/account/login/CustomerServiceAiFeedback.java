package com.fenlator.mvc.account.login;

/**
 * The injector that the login container activity's Hilt component implements (the generated
 * injector of that activity). The activity has no injected members, so it declares none; the
 * context listener of the login base only obtains the component as this type.
 */
public interface CustomerServiceAiFeedback {
}
