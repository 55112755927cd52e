// Stand-in for ML Kit's DownloadConditions (part of the ML Kit translate stand-in): no conditions.
package com.google.mlkit.common.model;

public class DownloadConditions {
  public static class Builder {
    public DownloadConditions build() {
      return new DownloadConditions();
    }
  }
}
