// Stand-in for ML Kit's on-device translation engine (ML Kit translate is not served): the work is
// handed on to Debian's Apertium through the `apertium` command. A language pair is translatable when
// Apertium has a mode for it (apertium-eng-spa: en<->es, apertium-fr-es: fr<->es), or two modes that
// chain through a third language (en<->fr through Spanish).
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Apertium {
  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
  private static Map<String, String> modes;

  private Apertium() {}

  /** Runs the work off the main thread; the task completes with its result or its failure. */
  public static <T> Task<T> run(Callable<T> work) {
    TaskCompletionSource<T> source = new TaskCompletionSource<>();
    EXECUTOR.execute(() -> {
      try {
        source.setResult(work.call());
      } catch (Exception e) {
        source.setException(e);
      }
    });
    return source.getTask();
  }

  /** True when some Apertium mode translates from or into the language. */
  public static boolean hasLanguage(String code) {
    for (String pair : modes().keySet()) {
      if (pair.startsWith(iso3(code) + "-") || pair.endsWith("-" + iso3(code))) return true;
    }
    return false;
  }

  /**
   * Needs no downloaded model, unlike ML Kit, which fails until the pair's models are downloaded.
   */
  static String translate(String source, String target, String text) throws Exception {
    String mode = modes().get(iso3(source) + "-" + iso3(target));
    if (mode != null) return exec(text, "apertium", "-u", mode).trim();
    // No mode of its own: two modes chained through a language that both have (en -> es -> fr).
    for (Map.Entry<String, String> first : modes().entrySet()) {
      if (!first.getKey().startsWith(iso3(source) + "-")) continue;
      String second = modes().get(first.getKey().substring(iso3(source).length() + 1) + "-" + iso3(target));
      if (second != null) return exec(exec(text, "apertium", "-u", first.getValue()), "apertium", "-u", second).trim();
    }
    throw new Exception("Translation model for " + source + " -> " + target + " is not available");
  }

  /** Apertium's modes ("eng-spa", "fr-es", ...) keyed by ISO 639-2 codes ("eng-spa", "fra-spa"). */
  private static synchronized Map<String, String> modes() {
    if (modes == null) {
      modes = new HashMap<>();
      try {
        for (String line : exec("", "apertium", "-l").split("\n")) {
          String[] pair = line.trim().split("-");
          if (pair.length == 2 && !line.contains("_")) modes.put(iso3(pair[0]) + "-" + iso3(pair[1]), line.trim());
        }
      } catch (IOException | InterruptedException e) {
        // No Apertium: no language pair is available.
      }
    }
    return modes;
  }

  private static String iso3(String code) {
    try {
      return new Locale(code).getISO3Language();
    } catch (RuntimeException e) {
      return code;
    }
  }

  private static String exec(String input, String... command) throws IOException, InterruptedException {
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    try (OutputStream stdin = process.getOutputStream()) {
      stdin.write(input.getBytes(StandardCharsets.UTF_8));
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream stdout = process.getInputStream()) {
      stdout.transferTo(out);
    }
    String text = out.toString(StandardCharsets.UTF_8);
    if (process.waitFor() != 0) throw new IOException(text);
    return text;
  }
}
