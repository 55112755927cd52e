package app.ads.listener

/** The home screen, held as [app.ads.AdManager.listener] so that child screens can reach it. */
interface MainActivityHolder
