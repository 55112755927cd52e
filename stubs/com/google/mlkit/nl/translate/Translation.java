// Stand-in for ML Kit's Translation entry point (ML Kit translate is not served): clients translate
// through Apertium (see Apertium.java).
package com.google.mlkit.nl.translate;

public final class Translation {
  private Translation() {}

  public static Translator getClient(TranslatorOptions options) {
    return text -> Apertium.run(() -> Apertium.translate(options.getSourceLanguage(), options.getTargetLanguage(), text));
  }
}
