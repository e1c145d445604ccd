package com.fenlator.mvc.media.guess;

/**
 * Type that the guess-you-like fragment's generated component is cast to. It declares no methods.
 */
public interface GuessFragmentInjector {
}
