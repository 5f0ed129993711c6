/*
 * Custom Toolbar that drives a fixed set of child views found by id after inflation: title, left
 * icon, right button, right text and home area. The flags hasBack, hasMenu and hasClose, together
 * with rightText, record the wanted state. The show and hide methods update these flags and, once
 * the views exist, the child visibility, so calls made before onFinishInflate are replayed there.
 * Every child click arrives in onClick, which maps the view id and the current flags to a
 * ToolbarListener callback. Colors come from the SynToolbar styleable, and the flags and title
 * pass through a Bundle on save and restore.
 */
package com.android.core.view.common

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar
import com.talrivex.cabcontrol.R.drawable as ToolbarIcons
import com.talrivex.cabcontrol.R.id as ToolbarIds
import com.talrivex.cabcontrol.R.styleable as ToolbarStyleables
import com.talrivex.cabcontrol.R.style as ToolbarStyles

class SynToolbar(context: Context, attrs: AttributeSet) : Toolbar(context, attrs), View.OnClickListener {

    /**
     * Attribute set read both from the layout's attributes at construction and from an explicit
     * style in setStyle.
     */
    private val styleAttrs = ToolbarStyleables.SynToolbar
    private var views: ToolbarViews? = null
    private var listener: ToolbarListener? = null
    /**
     * Kept apart from the view so that a title set before inflation, or restored from state, can
     * be pushed to titleView in onFinishInflate.
     */
    private var titleText: String? = null

    @ColorInt
    private var titleColor = 0

    @ColorInt
    private var iconColor = 0

    /**
     * Back is on by default; back and menu share leftIcon, and each show method clears the other
     * flag.
     */
    private var hasBack = true
    private var hasMenu = false
    private var hasClose = false
    private var hasSave = false

    /**
     * 0 means no right text; any other value is a string resource shown in rightTextContainer, and
     * it also enables that container's click.
     */
    @StringRes
    private var rightText = 0

    /**
     * Runs before the children are inflated, so only colors are read here while views is still
     * null.
     */
    init {
        applyAttributes(context, attrs, 0)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (attrs != null) {
            // Any attribute the layout leaves out is taken from ToolbarStyles.defaultStyle.
            val attributes = context.theme.obtainStyledAttributes(attrs, styleAttrs, 0, ToolbarStyles.defaultStyle)
            readColors(attributes)
        } else {
            setStyle(ToolbarStyles.defaultStyle)
        }
    }

    /**
     * Recycles the TypedArray in every case, so callers must not read it afterwards. A color the
     * layout does not set comes from defaultStyle.
     */
    private fun readColors(attributes: TypedArray) {
        try {
            titleColor = attributes.getColor(ToolbarStyleables.SynToolbar_titleColor, 0)
            @Suppress("UNUSED_VARIABLE")
            val secondaryColor = attributes.getColor(ToolbarStyleables.SynToolbar_secondaryColor, 0)
            iconColor = attributes.getColor(ToolbarStyleables.SynToolbar_iconColor, 0)
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Does nothing until onFinishInflate has filled views; after that, the !! calls require
     * titleView, leftIcon and rightButton to exist in the layout.
     */
    private fun applyColors() {
        views?.let { controls ->
            controls.titleView!!.setTextColor(titleColor)
            controls.leftIcon!!.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            controls.rightButton!!.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * leftIcon is hidden only when the menu is also off, so hiding back while the menu shows keeps
     * the icon visible.
     */
    fun hideBackButton() {
        hasBack = false
        views?.let { controls ->
            if (controls.leftIcon != null && !hasBack && !hasMenu) {
                controls.leftIcon?.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the whole rightContainer rather than just the icon, so its click area goes away too.
     */
    fun hideCloseButton() {
        hasClose = false
        views?.let { controls ->
            if (controls.rightButton != null && !hasClose) {
                controls.rightContainer!!.visibility = View.GONE
            }
        }
    }

    fun hideMenuButton() {
        hasMenu = false
        views?.let { controls ->
            if (controls.leftIcon != null && !hasBack && !hasMenu) {
                controls.leftIcon?.visibility = View.GONE
            }
        }
    }

    /**
     * Resetting rightText to 0 also stops onClick from sending onRightTextClick.
     */
    fun hideRightText() {
        rightText = 0
        views?.let { controls ->
            if (controls.rightText != null) {
                controls.rightTextContainer!!.visibility = View.GONE
            }
        }
    }

    /**
     * Clears hasMenu because back and menu share leftIcon; the icon image switches to back.
     */
    fun showBackButton() {
        hasBack = true
        hasMenu = false
        views?.let { controls ->
            if (controls.leftIcon != null) {
                controls.leftIcon?.apply {
                    visibility = View.VISIBLE
                    setImageResource(ToolbarIcons.back)
                }
            }
        }
    }

    fun showCloseButton() {
        hasClose = true
        views?.let { controls ->
            if (controls.rightButton != null) {
                controls.rightContainer!!.apply {
                    visibility = View.VISIBLE
                }
                controls.rightButton?.apply {
                    setImageResource(ToolbarIcons.close)
                }
            }
        }
    }

    /**
     * Mirrors showBackButton: the menu image replaces back and hasBack is cleared, so onClick then
     * sends onMenuClick.
     */
    fun showMenuButton() {
        hasMenu = true
        hasBack = false
        views?.let { controls ->
            if (controls.leftIcon != null) {
                controls.leftIcon?.visibility = View.VISIBLE
                controls.leftIcon?.setImageResource(ToolbarIcons.menu)
            }
        }
    }

    fun setRightText(@StringRes resId: Int) {
        rightText = resId
        views?.let { controls ->
            if (controls.rightText != null) {
                controls.rightTextContainer!!.visibility = View.VISIBLE
                controls.rightText?.setText(resId)
            }
        }
    }

    /**
     * Each of these looks the view up by id on every call; a missing view throws because the
     * return type is non-null.
     */
    fun getLeftContainer(): RelativeLayout = findViewById<RelativeLayout>(ToolbarIds.left_drawable_container)
    fun getRightButton(): ImageView = findViewById<ImageView>(ToolbarIds.right_button)
    fun getRightContainer(): RelativeLayout = findViewById<RelativeLayout>(ToolbarIds.right_container_tool_bar)

    override fun onClick(v: View) {
        val id = v.id

        // hasBack is checked first; when neither flag is set, a left click does nothing.
        if (id == ToolbarIds.left_drawable_container) {
            if (hasBack) {
                listener?.onBackClick()
            } else if (hasMenu) {
                listener?.onMenuClick()
            }
        } else if (id == ToolbarIds.right_container_tool_bar) {
            if (hasClose) {
                listener?.onCloseClick()
            }
        } else if (id == ToolbarIds.right_text_container) {
            if (rightText != 0) {
                listener?.onRightTextClick()
            }
        } else if (id == ToolbarIds.toolbar_title) {
            listener?.onTitleClick()
        } else if (id == ToolbarIds.home_container) {
            listener?.onHomeClick()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Prevents binding the children twice; the click listeners are set only in this first
        // pass.
        if (views == null) {
            views = ToolbarViews().apply {
                titleView = findViewById(ToolbarIds.toolbar_title)
                leftContainer = findViewById(ToolbarIds.left_drawable_container)
                leftIcon = findViewById(ToolbarIds.left_drawable)
                rightContainer = findViewById(ToolbarIds.right_container_tool_bar)
                rightButton = findViewById(ToolbarIds.right_button)
                rightTextContainer = findViewById(ToolbarIds.right_text_container)
                rightText = findViewById(ToolbarIds.right_text)
                homeContainer = findViewById(ToolbarIds.home_container)
                extraIcon = findViewById(ToolbarIds.extra_icon)

                homeContainer!!.setOnClickListener(this@SynToolbar)
                titleView!!.setOnClickListener(this@SynToolbar)
                rightTextContainer!!.setOnClickListener(this@SynToolbar)
                leftContainer!!.setOnClickListener(this@SynToolbar)
                rightContainer!!.setOnClickListener(this@SynToolbar)
            }
        }

        // Replays flags set before inflation onto the children. Trace with the defaults: hasBack
        // true and hasMenu false lead to showBackButton, then to hideMenuButton, which leaves the
        // icon visible because hasBack is true.
        if (!hasBack) {
            hideBackButton()
        } else {
            showBackButton()
        }

        if (!hasMenu) {
            hideMenuButton()
        } else {
            showMenuButton()
        }

        if (!hasClose) {
            hideCloseButton()
        } else {
            showCloseButton()
        }

        if (rightText != 0) {
            setRightText(rightText)
        } else {
            hideRightText()
        }

        // Goes through this class's setTitle(String?), so titleText and the view stay in step.
        titleText?.let { setTitle(it) }
        applyColors()
    }

    /**
     * Only a Bundle built by onSaveInstanceState is unpacked; any other Parcelable goes straight
     * to super unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var stateToRestore = state

        if (state is Bundle) {
            hasBack = state.getBoolean(KEY_HAS_BACK, false)
            hasMenu = state.getBoolean(KEY_HAS_MENU, false)
            hasSave = state.getBoolean(KEY_HAS_SAVE, false)
            hasClose = state.getBoolean(KEY_HAS_CLOSE, false)
            // getInt returns 0 when the key is absent, which means no right text.
            rightText = state.getInt(KEY_RIGHT_TEXT)
            titleText = state.getString(KEY_TITLE)
            stateToRestore = state.getParcelable(KEY_SAVE_INSTANCE_STATE)
        }

        super.onRestoreInstanceState(stateToRestore)
    }

    /**
     * Wraps the superclass state under KEY_SAVE_INSTANCE_STATE so that restore can hand it back to
     * super.
     */
    override fun onSaveInstanceState(): Parcelable {
        val state = Bundle().apply {
            putParcelable(KEY_SAVE_INSTANCE_STATE, super.onSaveInstanceState())
            putBoolean(KEY_HAS_BACK, hasBack)
            putBoolean(KEY_HAS_MENU, hasMenu)
            putBoolean(KEY_HAS_SAVE, hasSave)
            putInt(KEY_RIGHT_TEXT, rightText)
            putBoolean(KEY_HAS_CLOSE, hasClose)
            putString(KEY_TITLE, titleText)
        }
        return state
    }

    fun setListener(listener: ToolbarListener) {
        this.listener = listener
    }

    /**
     * Every color is read from this style, and one the style lacks becomes 0; the colors are
     * applied at once if the views exist.
     */
    fun setStyle(@StyleRes styleId: Int) {
        val context = context
        val attributes = context.theme.obtainStyledAttributes(styleId, styleAttrs)
        readColors(attributes)
        applyColors()
    }

    /**
     * Stored even before inflation so that onFinishInflate can apply it later.
     */
    fun setTitle(title: String?) {
        titleText = title
        views?.let {
            it.titleView?.text = title
        }
    }

    /**
     * Reads the text on screen, so before inflation this returns "" even if setTitle was already
     * called.
     */
    override fun getTitle(): String {
        return views?.titleView?.text?.toString() ?: ""
    }

    /**
     * Holds the child views found in onFinishInflate; the fields are nullable because findViewById
     * can return null.
     */
    private class ToolbarViews {
        var titleView: TextView? = null
        var leftIcon: ImageView? = null
        var leftContainer: View? = null
        var rightContainer: View? = null
        var homeContainer: View? = null
        var rightTextContainer: View? = null
        var rightButton: ImageView? = null
        var rightText: TextView? = null
        var extraIcon: ImageView? = null
    }

    /**
     * Every callback has an empty default, so a listener overrides only the ones it needs.
     */
    interface ToolbarListener {
        fun onHomeClick() {}
        fun onTitleClick() {}
        fun onRightTextClick() {}
        fun onMenuClick() {}
        fun onBackClick() {}
        fun onCloseClick() {}
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
     */
    companion object {
        private const val KEY_HAS_BACK = "HAS_BACK"
        private const val KEY_HAS_MENU = "HAS_MENU"
        private const val KEY_TITLE = "TITLE"
        private const val KEY_RIGHT_TEXT = "RIGHT_TEXT"
        private const val KEY_SAVE_INSTANCE_STATE = "SAVE_INSTANCE_STATE"
        private const val KEY_HAS_CLOSE = "HAS_CLOSE"
        private const val KEY_HAS_SAVE = "HAS_SAVE"
    }
}
