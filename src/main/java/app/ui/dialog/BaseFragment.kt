/*
 * Base fragment carrying a Navigator that must be assigned before first read.
 */
package app.ui.dialog

import app.core.rx.base.view.ViewOwnerFragment

open class BaseFragment : ViewOwnerFragment() {
    lateinit var navigator: Navigator
}
