// Stand-in for ML Kit's RemoteModelManager (part of the ML Kit translate stand-in, see
// com/google/mlkit/nl/translate/Apertium.java). Downloading a language's model succeeds when Apertium
// has data for that language; it is then recorded as a file in the app's no-backup folder.
package com.google.mlkit.common.model;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.nl.translate.Apertium;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class RemoteModelManager {
  private static final RemoteModelManager INSTANCE = new RemoteModelManager();

  public static RemoteModelManager getInstance() {
    return INSTANCE;
  }

  /**
   * Ignores the conditions; only Apertium data for the language decides success.
   */
  public Task<Void> download(TranslateRemoteModel model, DownloadConditions conditions) {
    return Apertium.run(() -> {
      if (!Apertium.hasLanguage(model.getLanguage())) {
        throw new Exception("No translation model for language " + model.getLanguage());
      }
      File dir = modelDir();
      dir.mkdirs();
      new File(dir, model.getLanguage()).createNewFile();
      return null;
    });
  }

  public Task<Set<TranslateRemoteModel>> getDownloadedModels(Class<TranslateRemoteModel> type) {
    return Apertium.run(() -> {
      Set<TranslateRemoteModel> models = new HashSet<>();
      String[] names = modelDir().list();
      for (String name : names == null ? new String[0] : names) {
        models.add(new TranslateRemoteModel.Builder(name).build());
      }
      return models;
    });
  }

  // The application, as Android's ActivityThread holds it (the real library gets it at start-up).
  private static File modelDir() throws ReflectiveOperationException {
    Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    return new File(app.getNoBackupFilesDir(), "mlkit_translate_models");
  }
}
