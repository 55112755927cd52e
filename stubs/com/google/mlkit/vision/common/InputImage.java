// Stand-in for ML Kit's InputImage (part of the text recognition stand-in, see
// ../text/TextRecognition.java): it keeps the image file's bytes for tesseract.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class InputImage {
  private final byte[] bytes;

  private InputImage(byte[] bytes) {
    this.bytes = bytes;
  }

  public static InputImage fromFilePath(Context context, Uri imageUri) throws IOException {
    try (InputStream stream = context.getContentResolver().openInputStream(imageUri)) {
      if (stream == null) throw new FileNotFoundException("Could not open file: " + imageUri);
      // Keeps the bytes as read; ML Kit decodes the image here.
      return new InputImage(stream.readAllBytes());
    }
  }

  /** The image file's bytes (stand-in only). */
  public byte[] getBytes() {
    return bytes;
  }
}
