// Stand-in for ML Kit's TranslateLanguage (ML Kit translate is not served): the codes the app names.
package com.google.mlkit.nl.translate;

public final class TranslateLanguage {
  public static final String ENGLISH = "en";
  public static final String FRENCH = "fr";
  public static final String SPANISH = "es";
  public static final String GERMAN = "de";
  public static final String ITALIAN = "it";

  private TranslateLanguage() {}
}
