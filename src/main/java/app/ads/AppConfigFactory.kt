package app.ads

class AppConfigFactory : () -> AdManager {

    /**
     * Every field is reset to a known value: counter starts at 5, exclusion strings empty, and
     * each ad map empty and mutable.
     */
    override fun invoke(): AdManager = AdManager().apply {
        counter = 5
        excludedVersions = ""
        excludedCountries = ""
        interstitialAds = mutableMapOf()
        nativeAds = mutableMapOf()
        splashAds = mutableMapOf()
        advertisingBeans = mutableMapOf()
    }
}
