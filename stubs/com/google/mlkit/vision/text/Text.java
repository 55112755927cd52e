// Stand-in for ML Kit's recognised Text (see TextRecognition.java): the whole text, lines joined by "\n".
package com.google.mlkit.vision.text;

public class Text {
  private final String text;

  public Text(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
