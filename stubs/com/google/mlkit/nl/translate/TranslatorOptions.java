// Stand-in for ML Kit's TranslatorOptions (ML Kit translate is not served): the language pair.
package com.google.mlkit.nl.translate;

public final class TranslatorOptions {
  private final String sourceLanguage;
  private final String targetLanguage;

  private TranslatorOptions(String sourceLanguage, String targetLanguage) {
    this.sourceLanguage = sourceLanguage;
    this.targetLanguage = targetLanguage;
  }

  public String getSourceLanguage() {
    return sourceLanguage;
  }

  public String getTargetLanguage() {
    return targetLanguage;
  }

  public static final class Builder {
    private String sourceLanguage;
    private String targetLanguage;

    public Builder setSourceLanguage(String language) {
      sourceLanguage = language;
      return this;
    }

    public Builder setTargetLanguage(String language) {
      targetLanguage = language;
      return this;
    }

    public TranslatorOptions build() {
      return new TranslatorOptions(sourceLanguage, targetLanguage);
    }
  }
}
