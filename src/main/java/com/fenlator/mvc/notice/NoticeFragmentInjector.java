package com.fenlator.mvc.notice;

/**
 * Injects NoticeFragment; the fragment component implements it.
 */
public interface NoticeFragmentInjector {
  void injectNoticeFragment(NoticeFragment noticeFragment);
}
