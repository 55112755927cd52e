// Stand-in for ML Kit's Japanese recognizer options (see ../TextRecognition.java): tesseract's "jpn".
package com.google.mlkit.vision.text.japanese;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class JapaneseTextRecognizerOptions implements TextRecognizerOptionsInterface {
  @Override
  public String getLanguageHint() {
    return "jpn";
  }

  public static class Builder {
    public JapaneseTextRecognizerOptions build() {
      return new JapaneseTextRecognizerOptions();
    }
  }
}
