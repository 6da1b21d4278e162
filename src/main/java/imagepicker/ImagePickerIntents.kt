package imagepicker

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.github.dhaval2404.imagepicker.R
import listener.ProviderListener

/**
 * This helps to create intent for image picker
 */
object ImagePickerIntents {
    /**
     * Create image picker intent
     *
     * @return Intent
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun createPickerIntent(context: ImagePickerActivity, mimeTypes: Array<String>): Intent {
        //Set action as OPEN_DOCUMENT
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

        //Set only image type
        intent.type = "image/*"

        //Set multiple types if valid
        if (mimeTypes.isNotEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }

        //Add few categories
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The persistable grant lets the picked URI be kept past this activity's lifetime.
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        //Return if any apps available to pick image
        if (intent.resolveActivity(context.packageManager) != null) {
            return intent
        }

        //Fallback to alternate intent
        val intent1 = Intent(Intent.ACTION_PICK)
        intent1.type = "image/*"

        if (mimeTypes.isNotEmpty()) {
            intent1.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        return intent1
    }

    /**
     * Show image provider selection dialog
     */
    @JvmStatic
    fun showSourceDialog(context: Activity, listener: ProviderListener?) {
        // Inflated with a null root, so the layout's root layout params are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_app, null)

        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.title_choose_image_provider)
        builder.setView(view)
        // Back press or outside tap goes to ProviderSelectListener. The Cancel button goes to
        // CancelListener instead.
        builder.setOnCancelListener(ProviderSelectListener(listener))
        builder.setNegativeButton(R.string.action_cancel, CancelListener(listener))
        builder.setOnDismissListener(DismissListener())

        val dialog = builder.create()
        dialog.show()

        // Each click listener receives the dialog created above.
        view.findViewById<View>(R.id.lytCameraPick).setOnClickListener(CameraPickListener(listener, dialog))
        view.findViewById<View>(R.id.lytGalleryPick).setOnClickListener(GalleryPickListener(listener, dialog))
    }
}
