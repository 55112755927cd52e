// Stand-in for ML Kit's recognizer options (see TextRecognition.java): each script's options name the
// tesseract language data that reads it.
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
  String getLanguageHint();
}
