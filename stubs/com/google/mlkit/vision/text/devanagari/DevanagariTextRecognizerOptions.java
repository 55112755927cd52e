// Stand-in for ML Kit's Devanagari recognizer options (see ../TextRecognition.java): tesseract's "hin".
package com.google.mlkit.vision.text.devanagari;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class DevanagariTextRecognizerOptions implements TextRecognizerOptionsInterface {
  @Override
  public String getLanguageHint() {
    return "hin";
  }

  public static class Builder {
    public DevanagariTextRecognizerOptions build() {
      return new DevanagariTextRecognizerOptions();
    }
  }
}
