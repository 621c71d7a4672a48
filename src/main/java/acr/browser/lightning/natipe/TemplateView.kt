package acr.browser.lightning.natipe

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.UnifiedNativeAd

/**
 * Shows a Google native ad, its headline, inside the layout that names it.
 */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var styles: NativeTemplateStyle? = null

    fun setStyles(styles: NativeTemplateStyle) {
        this.styles = styles
    }

    fun setNativeAd(nativeAd: UnifiedNativeAd) {
        removeAllViews()
        addView(TextView(context).apply { text = nativeAd.headline })
    }
}
