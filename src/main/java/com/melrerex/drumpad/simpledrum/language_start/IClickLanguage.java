/*
 * Callback contract that passes a tapped LanguageModel back to its listener.
 */
package com.melrerex.drumpad.simpledrum.language_start;

public interface IClickLanguage {
    void onClick(LanguageModel model);
}
