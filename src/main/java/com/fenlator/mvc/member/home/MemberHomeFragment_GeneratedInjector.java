package com.fenlator.mvc.member.home;

/**
 * Injects MemberHomeFragment; the fragment component implements it.
 */
public interface MemberHomeFragment_GeneratedInjector {
  void injectMemberHomeFragment(MemberHomeFragment memberHomeFragment);
}
