package app.ads

/** The states an ad reports to its [app.ads.listener.AdsStateListener], per category "Splash", "Interstitial" or "Native". */
enum class AdState {
    /**
     * Reordering these changes their ordinals and anything that stores or compares them.
     */
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILED,
    SHOWING,
    DISMISSED,
    SHOW_FAILED,
}
