package com.fenlator.mvc.member.home;

/**
 * Type that the member fragment's generated component is cast to. It declares no methods.
 */
public interface MemberFragmentInjector {
}
