// Stand-in for ML Kit text recognition (served, but its recognizer is Android native code that can't
// load on the JVM): recognition is handed on to Debian's tesseract-ocr (the `tesseract` command), with
// the language data of the recognizer's script (tesseract-ocr-eng for Latin).
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TextRecognition {
  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

  private TextRecognition() {}

  /** A recognizer that reads the image off the main thread; the task fails when tesseract does. */
  public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
    return image -> {
      TaskCompletionSource<Text> source = new TaskCompletionSource<>();
      EXECUTOR.execute(() -> {
        try {
          // Needs the tesseract command and its language data, which ML Kit does not.
          source.setResult(new Text(tesseract(image.getBytes(), options.getLanguageHint())));
        } catch (Exception e) {
          source.setException(e);
        }
      });
      return source.getTask();
    };
  }

  private static String tesseract(byte[] image, String language) throws IOException, InterruptedException {
    File file = File.createTempFile("ocr", ".img");
    try {
      Files.write(file.toPath(), image);
      Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", language)
          .redirectError(ProcessBuilder.Redirect.DISCARD).start();
      String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      if (process.waitFor() != 0) throw new IOException("tesseract could not read the image (" + language + ")");
      return text.trim();
    } finally {
      file.delete();
    }
  }
}
