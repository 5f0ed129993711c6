/*
 * Helpers for a blinking text effect and a one-button error dialog built on MessageDialog.
 */
package app.ui.helpers

import android.app.Activity
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import app.R
import app.ui.dialog.MessageDialog

/**
 * Fades alpha from 0 to 1 over 500 ms, then reverses, repeating without end, so one full blink
 * takes 1 s.
 */
fun AppCompatTextView.blink() {
    val anim: Animation = AlphaAnimation(0.0f, 1.0f)

    anim.startOffset = 0
    anim.duration = 500
    anim.repeatMode = Animation.REVERSE
    anim.repeatCount = Animation.INFINITE


    this.startAnimation(anim)
}

/**
 * Shows a cancelable dialog with a close icon and one button, whose label defaults to
 * R.string.confirm.
 */
fun Activity.showErrorInDialog(
        supportFragmentManager: FragmentManager,
        title: String,
        message: String,

        buttonLabel: String? = null,

        firstButtonAction: (() -> Unit)? = null,
        dismissAction: ((dialog: MessageDialog) -> Unit)? = null
) {
    val dialogBuilder = MessageDialog.Builder()
            .setCancelable(true)
            .setTitle(title)
            .setMessage(message)
            .setFirstButtonLabel(
                    buttonLabel ?: getString(R.string.confirm)
            )
    val dialog = dialogBuilder.build()

    dialog.setListener(
            object : MessageDialog.Callback {
                override fun onCloseClick() {
                    dialog.dismiss()
                }

                // Called from MessageDialog.dismiss before its own dismissal. A supplied
                // dismissAction replaces the default; otherwise the dialog is also dismissed
                // allowing state loss.
                override fun onDismiss() {
                    dismissAction?.invoke(dialog) ?: dialog.dismissAllowingStateLoss()
                }

                // The caller's action runs first, then dismiss, which in turn triggers onDismiss.
                override fun onFirstButtonClick() {
                    firstButtonAction?.invoke()
                    dialog.dismiss()
                }
            }
    )

    dialog.show(supportFragmentManager, "CustomDialog")
}
