// Stand-in for ML Kit's Korean recognizer options (see ../TextRecognition.java): tesseract's "kor".
package com.google.mlkit.vision.text.korean;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class KoreanTextRecognizerOptions implements TextRecognizerOptionsInterface {
  @Override
  public String getLanguageHint() {
    return "kor";
  }

  public static class Builder {
    public KoreanTextRecognizerOptions build() {
      return new KoreanTextRecognizerOptions();
    }
  }
}
