/*
 * Collects the views of a native ad layout and checks that each one sits inside a given container.
 * Views are set on the Builder, whose setters reject any view that is not nested in the container.
 * The holder copies the builder's current values once, when it is constructed, so views set on the
 * builder later do not change an existing holder. Views that are never set stay null.
 */
package nativead

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

class NativeAdHolder(builder: Builder) {

    /**
     * The getter is renamed to container() because the property's default JVM getter would clash
     * with the explicit getContainer() below; the other properties are renamed in the same way.
     */
    @get:JvmName("container")
    val container: NativeAdViewContainer = builder.getContainer()

    @get:JvmName("button")
    val button: Button? = builder.getButton()

    @get:JvmName("bodyView")
    val bodyView: TextView? = builder.getBodyView()

    @get:JvmName("iconView")
    val iconView: ImageView? = builder.getIconView()

    @get:JvmName("mediaContainer")
    val mediaContainer: FrameLayout? = builder.getMediaContainer()

    @get:JvmName("titleView")
    val titleView: TextView? = builder.getTitleView()

    class Builder(private val container: NativeAdViewContainer) {
        private var button: Button? = null
        private var titleView: TextView? = null
        private var iconView: ImageView? = null
        private var bodyView: TextView? = null
        private var mediaContainer: FrameLayout? = null

        fun getContainer(): NativeAdViewContainer {
            return container
        }

        fun getButton(): Button? {
            return button
        }

        fun getBodyView(): TextView? {
            return bodyView
        }

        fun getIconView(): ImageView? {
            return iconView
        }

        fun getMediaContainer(): FrameLayout? {
            return mediaContainer
        }

        fun getTitleView(): TextView? {
            return titleView
        }

        fun setButton(button: Button) {
            // The check runs before the assignment, so a rejected view throws and the earlier
            // value stays.
            requireChildOfContainer(button)
            this.button = button
        }

        fun setBodyView(bodyView: TextView) {
            requireChildOfContainer(bodyView)
            this.bodyView = bodyView
        }

        fun setIconView(iconView: ImageView) {
            requireChildOfContainer(iconView)
            this.iconView = iconView
        }

        fun setMediaContainer(mediaContainer: FrameLayout) {
            requireChildOfContainer(mediaContainer)
            this.mediaContainer = mediaContainer
        }

        fun setTitleView(titleView: TextView) {
            requireChildOfContainer(titleView)
            this.titleView = titleView
        }

        private fun requireChildOfContainer(view: View) {
            // The check climbs one parent per call. A button in a LinearLayout inside the
            // container fails the first comparison and then passes on the LinearLayout. A detached
            // view, whose parent is null, or the container itself, whose parents never equal it,
            // reaches a parent that is not a ViewGroup and throws.
            if (container != view.parent) {
                // Walk up the parents until the container is reached
                if (view.parent is ViewGroup) {
                    requireChildOfContainer(view.parent as ViewGroup)
                } else {
                    throw TapsellException(
                        "Illegal view was provided. " +
                                "All native view widgets must be inside the provided 'NativeAdViewContainer'"
                    )
                }
            }
        }
    }


    fun getContainer(): NativeAdViewContainer {
        return container
    }

    fun getButton(): Button? {
        return button
    }

    fun getBodyView(): TextView? {
        return bodyView
    }

    fun getIconView(): ImageView? {
        return iconView
    }

    fun getMediaContainer(): FrameLayout? {
        return mediaContainer
    }

    fun getTitleView(): TextView? {
        return titleView
    }


}
