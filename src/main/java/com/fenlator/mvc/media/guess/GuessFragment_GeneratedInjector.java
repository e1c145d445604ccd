package com.fenlator.mvc.media.guess;

/**
 * Injects GuessFragment; the fragment component implements it.
 */
public interface GuessFragment_GeneratedInjector {
  void injectGuessFragment(GuessFragment guessFragment);
}
