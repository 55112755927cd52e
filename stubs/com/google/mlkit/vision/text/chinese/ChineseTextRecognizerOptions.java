// Stand-in for ML Kit's Chinese recognizer options (see ../TextRecognition.java): tesseract's "chi_sim".
package com.google.mlkit.vision.text.chinese;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class ChineseTextRecognizerOptions implements TextRecognizerOptionsInterface {
  @Override
  public String getLanguageHint() {
    return "chi_sim";
  }

  public static class Builder {
    public ChineseTextRecognizerOptions build() {
      return new ChineseTextRecognizerOptions();
    }
  }
}
