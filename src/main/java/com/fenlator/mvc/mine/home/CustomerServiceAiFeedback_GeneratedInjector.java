package com.fenlator.mvc.mine.home;

/**
 * The injector of MineFragment2 (HiltCommonFragment); the fragment component implements it. The
 * fragment has no injected members.
 */
public interface CustomerServiceAiFeedback_GeneratedInjector {
}
