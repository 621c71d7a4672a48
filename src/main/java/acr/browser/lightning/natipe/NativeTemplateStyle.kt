package acr.browser.lightning.natipe

/**
 * The look of a [TemplateView].
 */
class NativeTemplateStyle private constructor() {

    class Builder {
        fun build() = NativeTemplateStyle()
    }
}
