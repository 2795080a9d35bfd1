/*
 * One row of the language screen opened from the menu: its name, ISO code, check state and flag.
 */
package com.melrerex.drumpad.simpledrum.language_main;

public class LanguageMainModel {
    public String name;
    public String isoLanguage;
    public boolean isCheck;
    public int drawable;

    public LanguageMainModel(String name, String isoLanguage, boolean isCheck, int drawable) {
        this.name = name;
        this.isoLanguage = isoLanguage;
        this.isCheck = isCheck;
        this.drawable = drawable;
    }
}
