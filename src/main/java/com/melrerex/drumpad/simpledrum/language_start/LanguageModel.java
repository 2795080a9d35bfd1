/*
 * One row of the first-run language picker: its name, ISO code, check state and flag.
 */
package com.melrerex.drumpad.simpledrum.language_start;

public class LanguageModel {
    public String name;
    public String isoLanguage;
    public boolean isCheck;
    public int drawable;

    public LanguageModel(String name, String isoLanguage, boolean isCheck, int drawable) {
        this.name = name;
        this.isoLanguage = isoLanguage;
        this.isCheck = isCheck;
        this.drawable = drawable;
    }
}
