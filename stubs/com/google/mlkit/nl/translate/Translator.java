// Stand-in for ML Kit's Translator (ML Kit translate is not served); made by Translation.getClient.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;

public interface Translator {
  Task<String> translate(String text);
}
