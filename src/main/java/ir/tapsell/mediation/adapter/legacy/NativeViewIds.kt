package ir.tapsell.mediation.adapter.legacy

import com.talnenix.latestnews.R

/**
 * The view ids of the native ad template (layout native_layout) the Legacy SDK fills, and where
 * the adapter reads the rendered parts from. The CTA, description and logo of a video ad are the
 * button, body and icon of a banner ad.
 */
internal object NativeViewIds {
    val iconId: Int get() = R.id.native_icon
    val titleId: Int get() = R.id.native_title
    val bodyId: Int get() = R.id.native_body
    val buttonId: Int get() = R.id.native_button
    val bannerId: Int get() = R.id.native_banner
    val mediaContainerId: Int get() = R.id.native_media
    val sponsoredId: Int get() = R.id.native_sponsored
    val videoId: Int get() = R.id.native_video
    val ctaButtonId: Int get() = buttonId
    val descriptionId: Int get() = bodyId
    val logoId: Int get() = iconId
}
