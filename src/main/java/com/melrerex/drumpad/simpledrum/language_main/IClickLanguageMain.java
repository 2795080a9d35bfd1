/*
 * Callback fired with the language model the user picks from the list.
 */
package com.melrerex.drumpad.simpledrum.language_main;

public interface IClickLanguageMain {
    void onClick(LanguageMainModel model);
}
