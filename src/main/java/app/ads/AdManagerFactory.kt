package app.ads

/**
 * Each invoke builds a fresh AdManager, so separate calls never share maps.
 */
class AdManagerFactory : () -> AdManager {

    /**
     * Every field is reset to a known value: the native refresh interval starts at 5, exclusion
     * strings empty, and each ad map empty and mutable.
     */
    override fun invoke(): AdManager = AdManager().apply {
        nativeRefreshInterval = 5
        excludedVersions = ""
        excludedCountries = ""
        interstitialAds = mutableMapOf()
        nativeAds = mutableMapOf()
        splashAds = mutableMapOf()
        advertisingBeans = mutableMapOf()
    }
}
