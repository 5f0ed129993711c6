/*
 * Drives the settings drawer panel: the toolbar close button tells the host through
 * OnMenuToggleListener, and the unpair button calls ScaleMainPresenter.saveBalanceAddress. The
 * outcome, arriving through balanceAddressState, hides the scale-dependent entries and restarts
 * connection observing on ScaleControlViewModel. That view model's streams then decide what shows:
 * the connected flag shows or hides unpair and edit settings, the additions flag shows or hides
 * the additions row, and any device event opens the startup screen. onResume restarts the
 * connection and device checks each time the panel comes back.
 */
package com.talrivex.cabcontrol.ui.view.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import app.logging.LogUtil
import app.core.rx.arch.binding.observe
import app.core.rx.base.resource.LoadingState
import app.core.rx.base.view.ViewOwner
import app.ui.helpers.onClick
import app.navigation.HomeNavigator
import app.navigation.Navigator
import app.navigation.PelraVexNavigator
import app.scale.control.ScaleControlViewModel
import app.scale.control.ScaleMainPresenter
import app.ui.dialog.BaseFragment
import com.android.core.view.common.SynToolbar
import com.talrivex.cabcontrol.R
import it.android.app.ui.view.base.UnderlinedTextView
import javax.inject.Inject

class DrawerMenuFragment : BaseFragment() {
    interface OnMenuToggleListener {
        fun onNavigationClicked()
    }

    @Inject
    internal lateinit var pelraVexViewModel: ScaleControlViewModel

    @Inject
    internal lateinit var pelraVexNavigator: PelraVexNavigator

    @Inject
    internal lateinit var editSettingsNavigator: Navigator

    @Inject
    internal lateinit var homeNavigator: HomeNavigator

    @Inject
    internal lateinit var cabcontrollerViewModel: ScaleMainPresenter

    private var listener: OnMenuToggleListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_drawer_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fragment-scoped instance that replaces the injected one. It is separate from the
        // instance HomeActivity holds, so state set on one is not seen by the other.
        pelraVexViewModel = ViewModelProviders.of(this, viewModelFactory).get(ScaleControlViewModel::class.java)

        cabcontrollerViewModel = ViewModelProviders.of(this, viewModelFactory).get(ScaleMainPresenter::class.java)

        val synToolbar: SynToolbar = view.findViewById(R.id.synToolbar)
        synToolbar.showCloseButton()
        synToolbar.hideBackButton()
        synToolbar.setTitle(getString(R.string.title_settings))
        synToolbar.setListener(object : SynToolbar.ToolbarListener {
            override fun onCloseClick() {
                listener?.onNavigationClicked()
            }
        })

        // The result of this call does not come back here; it arrives through balanceAddressState
        // observed below.
        requireView().findViewById<UnderlinedTextView>(R.id.btn_unpair_scale).onClick {
            cabcontrollerViewModel.saveBalanceAddress()
        }

        val balanceAddressSource = cabcontrollerViewModel.balanceAddressState

        // The first two callbacks are identical, so the panel resets and re-observes the
        // connection whichever of them fires. The third forwards loading state to the host
        // activity.
        observe(balanceAddressSource, {
            resetConnection()
            pelraVexViewModel.observeConnectionState()
        }, {
            resetConnection()
            pelraVexViewModel.observeConnectionState()
        }, {
            handleLoadingState(it)
        })

        // A connected scale shows unpair and edit settings. When disconnected, the additions row
        // is hidden as well, and it is looked up with a null check because the code treats that
        // view as optional.
        observe(pelraVexViewModel.getScaleConnected(), { isScaleConnected ->
            if (isScaleConnected) {
                requireView().findViewById<UnderlinedTextView>(R.id.btn_unpair_scale).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.edit_settings).visibility = View.VISIBLE
            } else {
                requireView().findViewById<UnderlinedTextView>(R.id.btn_unpair_scale).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.edit_settings).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.additions)?.visibility = View.GONE
            }
        })

        // The emitted value is not read: every emission, true or false, opens the startup screen.
        observe(pelraVexViewModel.getSlDeviceConnected(), { isSlDevice ->
            homeNavigator.launchStartup(requireActivity())
        }, {
            LogUtil.error(it)
        })

        // true shows the additions row and false hides it. If the layout has no such view, nothing
        // changes.
        observe(pelraVexViewModel.getAdditionsRunning(), { isSlDevice ->
            val additions = requireView().findViewById<ConstraintLayout>(R.id.additions)

            if (additions != null) {

                if (isSlDevice) {
                    LogUtil.debug("isSlDevice: $isSlDevice")
                    additions.visibility = View.VISIBLE
                } else {
                    LogUtil.debug("isSlDevice: $isSlDevice")
                    additions.visibility = View.GONE
                }
            }
        }, {
            LogUtil.error(it)
        })

        requireView().findViewById<AppCompatTextView>(R.id.tv_app_version).text = getString(
                R.string.app_version,
                "1.9.9",
                200)

        requireView().findViewById<ConstraintLayout>(R.id.edit_settings).onClick {
            editSettingsNavigator.openScreen(requireActivity())
        }

        // The click handler is attached only when the additions view exists.
        requireView().findViewById<ConstraintLayout>(R.id.additions)?.onClick {
            pelraVexViewModel.startAdditions()
        }
    }

    /**
     * After an unpair no scale is connected: hides the entries that need one until the
     * connection state says otherwise.
     */
    private fun resetConnection() {
        requireView().findViewById<UnderlinedTextView>(R.id.btn_unpair_scale).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.edit_settings).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.additions)?.visibility = View.GONE
    }

    /**
     * Shows or hides the host activity's loading indicator.
     */
    private fun handleLoadingState(state: LoadingState) {
        (activity as? ViewOwner)?.setLoadingState(state)
    }

    /**
     * The listener is set only when the host implements OnMenuToggleListener; otherwise toolbar
     * close clicks do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnMenuToggleListener) {
            listener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs after onViewCreated on every resume, so returning from another screen, such as edit
     * settings, restarts connection observing and the device check.
     */
    override fun onResume() {
        super.onResume()
        pelraVexViewModel.observeConnectionState()
        pelraVexViewModel.startCheckingSlDevice()
    }
}
