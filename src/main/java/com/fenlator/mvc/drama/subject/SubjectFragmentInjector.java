package com.fenlator.mvc.drama.subject;

/**
 * Type that the fragment component implements for the subject list. It declares no methods.
 */
public interface SubjectFragmentInjector {
}
