/*
 * A view that nests a headline TextView inside the SDK's NativeAdView. setNativeAd fills the
 * headline and then hands the ad to that view, and setStyles sets the outer background.
 */
package com.alvolor.advertising.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.templates.TemplateStyles
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** Shows a native ad: its headline inside the SDK's NativeAdView. */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val headlineView = TextView(context)
    /**
     * headlineView must be declared above this line, because this initialiser adds it and property
     * initialisers run in source order.
     */
    private val nativeAdView = NativeAdView(context).also {
        it.addView(headlineView)
        addView(it)
    }

    fun setStyles(styles: TemplateStyles?) {
        background = styles?.backgroundColor
    }

    fun setNativeAd(nativeAd: NativeAd) {
        headlineView.text = nativeAd.headline
        nativeAdView.setNativeAd(nativeAd)
    }
}
