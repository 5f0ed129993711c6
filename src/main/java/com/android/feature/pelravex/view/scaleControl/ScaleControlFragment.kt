/*
 * Shows a connected scale's reading and indicator lights, and sends the scale's button commands.
 * onViewCreated fetches two view models: ScaleMainPresenter, scoped to this fragment, supplies the
 * displayed value, annunciators and info states and takes the button commands.
 * ScaleControlViewModel, scoped to the activity, reports connection progress. It registers every
 * observer and only then calls observeConnectionState. Connection status then drives a chain:
 * connected starts the presenter, not connected checks whether additions can start, and that in
 * turn may show the waiting dialog or look up the latest balance address. displayState holds the
 * indicator modes already applied, so unit views change only when a mode changes.
 */
package com.android.feature.pelravex.view.scaleControl

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import app.ui.helpers.blink
import app.uimodel.AnnunciatorUiModel
import app.uimodel.SingleInfoUiModel
import app.navigation.PelraVexNavigator
import app.ui.dialog.BaseFragment
import app.ui.dialog.Haptics
import app.ui.dialog.MessageDialog
import app.modules.feature.scale.R
import app.scale.control.ScaleControlViewModel
import app.scale.control.ScaleMainPresenter
import app.core.rx.arch.binding.observe
import app.ui.helpers.onClick
import app.connection.entity.IndicatorMode
import app.connection.entity.InfoType
import app.logging.LogUtil

class ScaleControlFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so any fragment of the same activity that asks the same factory
     * gets this instance and its connection state.
     */
    lateinit var pelraVexViewModel: ScaleControlViewModel

    /**
     * Read only in onViewCreated, so it must be set before the view is created for the info panel
     * to appear.
     */
    var showInfo = false

    /**
     * Scoped to this fragment. It is started only once the scale reports a connection.
     */
    lateinit var cabcontrollerViewModel: ScaleMainPresenter

    /**
     * Holds the waiting dialog once it is built. A new dialog is shown only while this is null,
     * and the connected branch clears it.
     */
    var connectionDialog: MessageDialog? = null

    /**
     * Mirrors the last connection value, so the dialog's close handler can tell whether the
     * no-connection panel should come back.
     */
    private var connectionActive = false

    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        BluetoothAdapter.getDefaultAdapter()
    }

    /**
     * Used only by the pair button to open the device list.
     */
    lateinit var pelraVexNavigator: PelraVexNavigator

    /**
     * Indicator modes last applied to the unit views. Emissions that repeat a mode leave the view,
     * and any running blink, untouched.
     */
    private var displayState = AnnunciatorUiModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_scale_control, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view starts from the layout's defaults, and so does the state it is compared with.
        displayState = AnnunciatorUiModel()


        cabcontrollerViewModel = ViewModelProviders.of(this, viewModelFactory)[ScaleMainPresenter::class.java]

        pelraVexViewModel = ViewModelProviders.of(activity!!, viewModelFactory)[ScaleControlViewModel::class.java]

        // Each true emission ends additions, closes the waiting dialog, hides the no-connection
        // panel and calls start again. Each false emission asks whether additions can start.
        observe(pelraVexViewModel.getScaleConnected(), {

                isConnected ->
            this.connectionActive = isConnected
            if (isConnected) {
                pelraVexViewModel.endAdditions()
                connectionDialog?.dismiss()
                connectionDialog = null


                requireView().findViewById<ConstraintLayout>(R.id.ll_no_connection).visibility =
                    View.GONE

                cabcontrollerViewModel.start()
            } else {
                pelraVexViewModel.observeCanStartAdditions()
            }
        })

        // True with no dialog yet shows the waiting dialog with feedback. False moves on to the
        // latest balance address, whose emptiness arrives through getAddressEmpty.
        observe(pelraVexViewModel.getCanStartAdditions(), {
                isStarted ->
            if (isStarted && connectionDialog == null) {
                showWaitingDialog()
                vibrateAndBip()
            }
            if (!isStarted) {
                pelraVexViewModel.observeLatestBalanceAddress()
            }
        }, Throwable::printStackTrace)


        // This only ever shows the panel. A false emission leaves it as it is, and only the
        // connected branch hides it.
        observe(pelraVexViewModel.getAddressEmpty(), {
                isEmpty ->
           if(isEmpty)
               requireView().findViewById<ConstraintLayout>(R.id.ll_no_connection).visibility =
               View.VISIBLE
        }, Throwable::printStackTrace)


        // The presenter's string is shown unchanged, with no formatting here.
        observe(cabcontrollerViewModel.displayedValue, {

            println("text on fragment: $it")
            requireView().findViewById<AppCompatTextView>(R.id.tv_value).text = it
        })


        // The same annunciator model is emitted again and again, and showDeviceInfo filters out
        // unchanged modes.
        observe(cabcontrollerViewModel.annunciators, { deviceInfo->
          showDeviceInfo(deviceInfo)
        })

        if (showInfo) {
            requireView().findViewById<LinearLayout>(R.id.info_ll).visibility = View.VISIBLE
            cabcontrollerViewModel.observeInfo()
            // The rows are reset before subscribing so the panel starts in the off state.
            // info_zero is only updated by MOTION emissions.
            resetInfoItems()
            // Each emission carries one indicator type and mode, and showInfoState routes it to a
            // single row.
            observe(cabcontrollerViewModel.infoStates, {
                LogUtil.log("info resource state is: ${it.state}")
                showInfoState(it)
            })

        }


        setupClickListeners()
        setupPairButton()
        // Starts the connection state that the panels above follow.
        pelraVexViewModel.observeConnectionState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onPause() {
        super.onPause()
        pelraVexViewModel.observeConnectionState()

    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

    /**
     * Returning true from the long-click listener consumes the press, so a long press sends only
     * zeroBalanceSingleKey and not zeroBalance as well.
     */
    private fun setupClickListeners() {

        requireView().findViewById<TextView>(R.id.btn_zero).apply {
            this.setOnLongClickListener {

                cabcontrollerViewModel.zeroBalanceSingleKey()
                true
            }

            this.setOnClickListener {

                cabcontrollerViewModel.zeroBalance()

            }

        }


        // Net/gross and tare go through onClick, while hold, print and enter use plain
        // click listeners.
        requireView().findViewById<TextView>(R.id.btn_net_gross).onClick {

            cabcontrollerViewModel.toggleNetGross()
        }

        requireView().findViewById<TextView>(R.id.btn_tare).onClick {

            cabcontrollerViewModel.tare()
        }

        requireView().findViewById<TextView>(R.id.btn_hold).setOnClickListener {
            cabcontrollerViewModel.hold()
        }

        requireView().findViewById<TextView>(R.id.btn_print).setOnClickListener {
            cabcontrollerViewModel.print()
        }

        requireView().findViewById<TextView>(R.id.btn_enter).setOnClickListener {
            cabcontrollerViewModel.arrowEnter()
        }

    }

    private fun setupPairButton() {
        requireView().findViewById<AppCompatButton>(R.id.btn_pair).onClick {
            // The cast requires the fragment to be attached, because a null activity cannot be
            // cast to Activity.
            pelraVexNavigator.launchPairingDeviceList(activity as Activity)
        }
    }

    /**
     * The dialog can be cancelled. Any dismissal shows the no-connection panel again, while the
     * close button shows it only when no connection is active and then dismisses the dialog.
     */
    private fun showWaitingDialog() {
        val builder = MessageDialog.Builder().apply {
            setCancelable(true)
            setImageRes(R.drawable.ic_waiting_connection)
            setTitle(getString(R.string.waiting_for_connection))
            setMessage(getString(R.string.waiting_for_connection_message))
        }.build()

        connectionDialog = builder

        connectionDialog?.setListener(object : MessageDialog.Callback {

            override fun onDismiss() {
                super.onDismiss()
                requireView().findViewById<ConstraintLayout>(R.id.ll_no_connection).visibility =
                    View.VISIBLE
            }

            override fun onCloseClick() {
                if (!connectionActive) {
                    requireView().findViewById<ConstraintLayout>(R.id.ll_no_connection).visibility =
                        View.VISIBLE
                }
                connectionDialog?.dismiss()
                super.onCloseClick()
            }
        })

        connectionDialog?.show(parentFragmentManager, "CustomDialog")
    }

    /**
     * The device name is written on every emission. Each of the four flags is compared with
     * displayState, and only a changed one is stored and applied. For example, if isKg was BLINK
     * and BLINK arrives again, tv_kg is left blinking. If ON arrives instead, tv_kg turns steady
     * and displayState.isKg becomes ON.
     */
    private fun showDeviceInfo(deviceInfo: AnnunciatorUiModel) {
        requireView().findViewById<TextView>(R.id.tv_device_name).text = deviceInfo.deviceName
        LogUtil.log("isKg = ${deviceInfo.isKg}")
        LogUtil.log("isLb = ${deviceInfo.isLbs}")
        LogUtil.log("isGross = ${deviceInfo.isGross}")
        LogUtil.log("isNet = ${deviceInfo.isNet}")


        if (displayState.isKg != deviceInfo.isKg) {
            displayState.isKg = deviceInfo.isKg
            applyUnitVisibility(deviceInfo.isKg, requireView().findViewById(R.id.tv_kg))
        }

        if (displayState.isLbs != deviceInfo.isLbs) {
            isUnitSelectable(deviceInfo.isLbs)
            displayState.isLbs = deviceInfo.isLbs
            applyUnitVisibility(deviceInfo.isLbs, requireView().findViewById(R.id.tv_lb))
        }

        if (displayState.isGross != deviceInfo.isGross) {
            displayState.isGross = deviceInfo.isGross
            applyUnitVisibility(deviceInfo.isGross, requireView().findViewById(R.id.tv_gross))
        }

        if (displayState.isNet != deviceInfo.isNet) {
            displayState.isNet = deviceInfo.isNet
            applyUnitVisibility(deviceInfo.isNet, requireView().findViewById(R.id.tv_net))
        }
    }

    /**
     * ON and BLINK give false, and every other mode gives true.
     */
    private fun isUnitSelectable(mode: IndicatorMode): Boolean {
        return when (mode) {
            IndicatorMode.ON -> false
            IndicatorMode.BLINK -> false
            else -> true
        }
    }

    /**
     * Turns off the device, stable and tare rows, with the stable row showing the unstable text.
     */
    private fun resetInfoItems() {
        requireView().findViewById<InfoItem>(R.id.info_device).updateView(false)
        requireView().findViewById<InfoItem>(R.id.info_stable)
            .updateView(false, getString(R.string.weight_unstable))
        requireView().findViewById<InfoItem>(R.id.info_tare).updateView(false)
    }

    /**
     * Only ON lights a row and triggers vibration. BLINK and every other mode turn the row off.
     * For example, LOWBAT ON lights info_device and vibrates, and LOWBAT BLINK turns it off. Types
     * without a branch leave the panel unchanged.
     */
    private fun showInfoState(state: SingleInfoUiModel) {

        when (state.type) {
            InfoType.LOWBAT -> {
                if (state.state == IndicatorMode.ON) {
                    requireView().findViewById<InfoItem>(R.id.info_device).updateView(true)
                    vibrateAndBip()
                } else {
                    requireView().findViewById<InfoItem>(R.id.info_device).updateView(false)
                }
            }

            // RANGE_PLUS and RANGE_MINUS share the info_stable row. Its off state always
            // shows the unstable text.
            InfoType.RANGE_PLUS -> {
                if (state.state == IndicatorMode.ON) {
                    requireView().findViewById<InfoItem>(R.id.info_stable)
                        .updateView(true, getString(R.string.weight_stable))
                    vibrateAndBip()
                } else {
                    requireView().findViewById<InfoItem>(R.id.info_stable)
                        .updateView(false, getString(R.string.weight_unstable))
                }
            }

            // ON lights the row but keeps the unstable text, so this type's on and off states
            // differ only in the row's on flag.
            InfoType.RANGE_MINUS -> {
                if (state.state == IndicatorMode.ON) {
                    requireView().findViewById<InfoItem>(R.id.info_stable)
                        .updateView(true, getString(R.string.weight_unstable))
                    vibrateAndBip()
                } else {
                    requireView().findViewById<InfoItem>(R.id.info_stable)
                        .updateView(false, getString(R.string.weight_unstable))
                }
            }

            InfoType.MOTION -> {
                if (state.state == IndicatorMode.ON) {
                    requireView().findViewById<InfoItem>(R.id.info_zero).updateView(true)
                    vibrateAndBip()
                } else {
                    requireView().findViewById<InfoItem>(R.id.info_zero).updateView(false)
                }
            }

            // OVRCAP drives the info_tare row, so an over-capacity report lights that row.
            InfoType.OVRCAP -> {
                if (state.state == IndicatorMode.ON) {
                    requireView().findViewById<InfoItem>(R.id.info_tare).updateView(true)
                    vibrateAndBip()
                } else {
                    requireView().findViewById<InfoItem>(R.id.info_tare).updateView(false)
                }
            }

            else -> {}
        }
    }

    /**
     * BLINK makes the view visible and starts blink(). ON only makes it visible, steadily.
     */
    private fun applyUnitVisibility(mode: IndicatorMode, view: AppCompatTextView) {
        when (mode) {
            IndicatorMode.BLINK -> {
                view.visibility = View.VISIBLE
                view.blink()
            }

            IndicatorMode.ON -> {
                view.visibility = View.VISIBLE
                // Clearing the animation stops a blink left from an earlier BLINK, so a change
                // from BLINK to ON leaves the view steady.
                view.animation = null
            }

            else -> {
                // Clearing the animation stops a blink started under BLINK, which would otherwise
                // keep running on the hidden view.
                view.visibility = View.INVISIBLE
                view.animation = null
            }
        }
    }




    // Lets the host activity give its feedback, if it supports it.
    private fun vibrateAndBip() {
        (activity as? Haptics)?.vibrateAndBip(activity!!)
    }

}
