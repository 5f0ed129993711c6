/*
 * Message dialog fragment configured through a Bundle of string keys. Builder fills the arguments
 * and attaches a Callback, onCreate copies the arguments into fields, and onCreateView shows only
 * the title, messages, image and buttons that were supplied. Button, close-icon and dismiss events
 * go to the Callback, and BackAwareDialog asks it through backPressHandler whether to swallow a
 * back press. The listener is held only in a field and not in the arguments, so an instance
 * recreated by the framework has none until setListener is called again.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.R
import app.core.rx.base.view.ViewOwnerDialogFragment
import app.ui.helpers.onClick
import com.android.core.view.common.SynToolbar

@SuppressWarnings("InflateParams", "unused")
class MessageDialog : ViewOwnerDialogFragment() {
    private var title: String? = null
    private var message: String? = null
    private var secondMessage: String? = null
    private var imageRes: Int? = null
    private var firstButtonLabel: String? = null
    private var secondButtonLabel: String? = null
    private var thirdButtonLabel: String? = null
    private var listener: MessageDialog.Callback? = null
    /**
     * onCreate overwrites this; it is null only when the fragment has no arguments.
     */
    private var textCentered: Boolean? = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached; theme is the fragment's dialog theme.
        return BackAwareDialog(activity!!, theme, backPressHandler)
    }

    /**
     * Property initializers run at construction, so this exists before onCreateDialog uses it.
     * Without a listener, back is never blocked.
     */
    private val backPressHandler =
        object : MessageDialog.BackPressHandler {
            override fun shouldBlockBack(): Boolean {
                return listener?.run { shouldBlockBack() } ?: false
            }
        }

    fun setListener(listener: MessageDialog.Callback) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.title = arguments?.getString("EXTRA_TITLE")
        this.message = arguments?.getString("EXTRA_MESSAGE")
        this.secondMessage = arguments?.getString("EXTRA_MESSAGE_SECOND")
        arguments?.getString("EXTRA_SUBHEADER")
        this.firstButtonLabel = arguments?.getString("EXTRA_MESSAGE_FIRST_BUTTON")
        this.secondButtonLabel = arguments?.getString("EXTRA_MESSAGE_SECOND_BUTTON")
        this.thirdButtonLabel = arguments?.getString("EXTRA_MESSAGE_THIRD_BUTTON")
        // getInt returns 0 when EXTRA_IMAGE is absent, and onCreateView treats 0 as no image.
        this.imageRes = arguments?.getInt("EXTRA_IMAGE")
        // getBoolean gives false when the key is absent.
        textCentered = arguments?.getBoolean("TEXT_CENTERED")
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Transparent window background with the activity behind dimmed to half.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setDimAmount(0.5f)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        val view = inflater.inflate(R.layout.dialog, container, false)
        val synToolbar = view.findViewById<SynToolbar>(R.id.synToolbar)
        // A null or empty title sets an empty toolbar title.
        if (title?.isNotEmpty() == true)
            synToolbar.setTitle(title)
        else synToolbar.setTitle("")
        synToolbar.hideBackButton()
        synToolbar.hideMenuButton()
        // getBoolean returns false for a missing key, so the fallback true applies only when
        // arguments is null. For example, a Builder without setCancelable yields a non-cancelable
        // dialog with no close icon.
        val cancelable = if (arguments?.getBoolean("EXTRA_CANCELABLE") != null) arguments?.getBoolean(
                "EXTRA_CANCELABLE"
        )!! else true
        // Must be set before hasCloseIcon is checked below, because that method reads
        // isCancelable.
        isCancelable = cancelable
        if (message?.isNotEmpty() == true)
            view.findViewById<AppCompatTextView>(R.id.message).text = message
        if (secondMessage?.isNotEmpty() == true)
            view.findViewById<AppCompatTextView>(R.id.message_second).text = secondMessage

        // Centers the toolbar's title text inside the toolbar view.
        if (textCentered == true) {
            val synToolBar = view.findViewById<View>(R.id.synToolbar)
            val toTitle = synToolBar.findViewById<TextView>(R.id.tool_bar_title)
            toTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }

        // The close icon appears only for cancelable dialogs. Its click only notifies the listener
        // and does not dismiss the dialog by itself.
        if (hasCloseIcon()) {
            view.findViewById<ImageView>(R.id.close_icon).visibility = View.VISIBLE
            view.findViewById<AppCompatImageView>(R.id.close_icon)
                    .onClick {
                        listener?.onCloseClick()
                    }
        }
        // Loads R.anim.connecting and overrides its duration to 600 ms before starting it on the
        // image.
        if (imageRes != null && imageRes != 0) {
            val anim = AnimationUtils.loadAnimation(context, R.anim.connecting)
            anim.duration = 600
            view.findViewById<AppCompatImageView>(R.id.image).setImageDrawable(
                    context?.getDrawable(imageRes!!))
            view.findViewById<AppCompatImageView>(R.id.image).visibility = View.VISIBLE
            view.findViewById<AppCompatImageView>(R.id.image).startAnimation(anim)
        }
        else {
            // With no image, the image view's padding is cleared.
            view.findViewById<AppCompatImageView>(R.id.image).setPadding(0,0,0,0)

        }
        // Visibility follows the text actually on the view, which was set above only for a
        // non-empty secondMessage.
        if (view.findViewById<AppCompatTextView>(R.id.message_second).text.isNullOrEmpty() == false) {
            view.findViewById<AppCompatTextView>(R.id.message_second)
                .visibility = View.VISIBLE

        }

        // Each button is shown only for a non-empty label and is otherwise GONE. Clicks are
        // forwarded to the listener and never dismiss the dialog on their own.
        if (firstButtonLabel?.isNotEmpty() == true) {
            view.findViewById<AppCompatButton>(R.id.firstButtonLabel).visibility =
                View.VISIBLE
            view.findViewById<AppCompatButton>(R.id.firstButtonLabel).text =
                firstButtonLabel
            view.findViewById<AppCompatButton>(R.id.firstButtonLabel)
                    .onClick { listener?.onFirstButtonClick() }
        } else view.findViewById<AppCompatButton>(R.id.firstButtonLabel).visibility = View.GONE

        if (secondButtonLabel?.isNotEmpty() == true) {
            view.findViewById<AppCompatButton>(R.id.secondButtonLabel).visibility = View.VISIBLE
            view.findViewById<AppCompatButton>(R.id.secondButtonLabel).text = secondButtonLabel
            view.findViewById<AppCompatButton>(R.id.secondButtonLabel)
                    .onClick { listener?.onSecondButtonClick() }
        } else view.findViewById<AppCompatButton>(R.id.secondButtonLabel).visibility = View.GONE

        if (thirdButtonLabel?.isNotEmpty() == true) {
            view.findViewById<AppCompatButton>(R.id.thirdButtonLabel).visibility = View.VISIBLE
            view.findViewById<AppCompatButton>(R.id.thirdButtonLabel).text = thirdButtonLabel
            view.findViewById<AppCompatButton>(R.id.thirdButtonLabel)
                    .onClick { listener?.onThirdButtonClick() }
        } else view.findViewById<AppCompatButton>(R.id.thirdButtonLabel).visibility = View.GONE
        return view
    }

    /**
     * A cancelable dialog shows the close icon.
     */
    private fun hasCloseIcon() = isCancelable

    /**
     * The listener is notified before the fragment's own dismissal runs.
     */
    override fun dismiss() {
        listener?.onDismiss()
        super.dismiss()

    }

    /**
     * Every method has a default (no-op, or false for shouldBlockBack), so implementers override
     * only what they need.
     */
    interface Callback {
        fun onDismiss() {}
        fun shouldBlockBack(): Boolean {
            return false
        }

        fun onThirdButtonClick() {}

        fun onCloseClick() {}
        fun onSecondButtonClick() {}
        fun onFirstButtonClick() {}
    }

    /**
     * Single-method hook that lets BackAwareDialog ask whether to block back without holding the
     * full Callback.
     */
    interface BackPressHandler {
        fun shouldBlockBack(): Boolean
    }

    /**
     * Every setter writes into one Bundle that build hands over directly, so dialogs built twice
     * from one Builder share the same arguments object.
     */
    class Builder {
        private val args = Bundle()
        private var listener: MessageDialog.Callback? = null

        fun build(): MessageDialog {
            val dialog = newInstance(args)
            // The listener is attached after creation and never stored in the arguments.
            if (listener != null) dialog.setListener(listener!!)
            return dialog
        }

        fun setCancelable(cancelable: Boolean): Builder {
            args.putBoolean("EXTRA_CANCELABLE", cancelable)
            return this
        }

        fun setFirstButtonLabel(continueButtonLabel: String): Builder {
            args.putString("EXTRA_MESSAGE_FIRST_BUTTON", continueButtonLabel)
            return this
        }

        fun setImageRes(imageRes: Int): Builder {
            args.putInt("EXTRA_IMAGE", imageRes)
            return this
        }

        fun setListener(listener: MessageDialog.Callback): Builder {
            this.listener = listener
            return this
        }

        fun setMessage(message: String): Builder {
            args.putString("EXTRA_MESSAGE", message)
            return this
        }

        fun setSecondButtonLabel(continueButtonLabel: String): Builder {
            args.putString("EXTRA_MESSAGE_SECOND_BUTTON", continueButtonLabel)
            return this
        }

        fun setTitle(title: String): Builder {
            args.putString("EXTRA_TITLE", title)
            return this
        }
    }

    /**
     * Back is passed to the default Dialog handling, which cancels when cancelable, unless the
     * handler blocks it.
     */
    class BackAwareDialog(context: Context, theme: Int, private val backPressHandler: MessageDialog.BackPressHandler) : Dialog(context, theme) {
        override fun onBackPressed() {
            if (!backPressHandler.shouldBlockBack()) {
                super.onBackPressed()
            }
        }

    }

    @Suppress("unused")
    companion object {
        /**
         * The bundle becomes the fragment's arguments, which onCreate and onCreateView read.
         */
        fun newInstance(bundle: Bundle): MessageDialog {
            val fragment = MessageDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
