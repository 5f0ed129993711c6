/*
 * Shows nearby scale devices for pairing and drives the flow from the permission check to a
 * connection. onCreate wires the toolbar, the quit button and the list adapter, then asks for fine
 * location permission. Once the permission is granted and Bluetooth is on, it starts a scan, or
 * disconnects and scans when launched with the addition flag. Scan results from the presenter fill
 * the adapter, and either a tapped row or an address match starts a connection. The deviceSelected
 * flag, set by the row click and read by the connected-state observer, decides whether a
 * connection leads home or to the connecting screen.
 */
package com.android.feature.pelravex.view.pairingDeviceList

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.navigation.HomeNavigator
import app.navigation.PelraVexNavigator
import app.scale.control.DeviceScanPresenter
import app.scale.control.ScaleControlViewModel
import app.modules.feature.pelravex.R.anim as AnimIds
import app.modules.feature.pelravex.R.layout as LayoutIds
import app.pelravex.navigation.ScaleNavigator
import app.modules.feature.pelravex.R.string as StringIds
import app.modules.feature.pelravex.R.id as ViewIds
import app.ui.dialog.BaseTaskActivity
import app.ui.model.DeviceBluetoothUiModel
import com.android.core.view.base.list.BaseListAdapter
import com.android.core.view.common.SynToolbar
import app.core.rx.arch.binding.observe
import app.ui.helpers.onClick
import it.android.app.ui.view.base.UnderlinedTextView
import it.android.app.ui.view.base.item.ListItem
import javax.inject.Inject

class PairingDeviceListActivity() : BaseTaskActivity() {
    /**
     * Request code shared by checkLocationPermission and onRequestPermissionsResult; nothing
     * reassigns it, so it stays 0.
     */
    private var RC_LOCATION = 0
    lateinit var pelraVexViewModel: ScaleControlViewModel
    lateinit var pairingDeviceListViewModel: DeviceScanPresenter
    @Inject lateinit var pelraVexNavigator: PelraVexNavigator
    @Inject lateinit var homeNavigator: HomeNavigator

    lateinit var mAdapter : PairingDeviceListAdapter
    private var isAddition = false

    companion object Launcher{
        /**
         * The boolean is read back in onCreate under the same key, so both keys must match; a
         * missing extra reads as false, which means a plain scan.
         */
        fun createIntent(context: Context, isAddition : Boolean) : Intent {
            val intent = Intent(context, PairingDeviceListActivity::class.java)
            intent.putExtra("IS_ADDITION",isAddition)
            return intent
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_pairing_device_list)

        val animation = AnimationUtils.loadAnimation(this, AnimIds.loading)
        val imgRef = findViewById<AppCompatImageView>(ViewIds.img_loading)
        imgRef.startAnimation(animation)

        pelraVexViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ScaleControlViewModel::class.java)

        pairingDeviceListViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(DeviceScanPresenter::class.java)
        isAddition = intent.getBooleanExtra("IS_ADDITION", false)

        val toolbar = findViewById<SynToolbar>(ViewIds.synToolbar)
        toolbar.showBackButton()
        toolbar.setListener(object : SynToolbar.ToolbarListener {
            override fun onBackClick() {
                super.onBackClick()
                onBackPressed()
            }
        })

        findViewById<UnderlinedTextView>(ViewIds.btn_quit).onClick {
            homeNavigator.launchHome(this, false)
            finish()
        }

        // Called before mAdapter is assigned; mAdapter is used only inside the observers
        // registered after this point.
        checkLocationPermission()

        mAdapter = PairingDeviceListAdapter(this)
        val rvList = findViewById<RecyclerView>(ViewIds.rv)
        rvList.adapter = mAdapter

        // Goes home on a connection only while no row has been tapped; after a tap, the
        // connectionResult observer opens the connecting screen instead.
        observe(pelraVexViewModel.getScaleConnected(), {
            if (it && !deviceSelected) {
                homeNavigator.launchHome(this)
                finish()
            }
        })
        pelraVexViewModel.observeConnectionState()




        observe(pairingDeviceListViewModel.deviceList, {
            // connect to the listed device whose address matches the one delivered with the list
            it.first.map { device ->
                if(device.address == it.second){
                    pairingDeviceListViewModel.connectDevice(device)
                }
            }
            // The click listener is passed again with every list update. A tap sets deviceSelected
            // before connecting, so a later connected event no longer sends the user home.
            mAdapter.setItems(it.first, object: BaseListAdapter.ItemClickListener {
                override fun onItemClick(currRow: ListItem, position: Int) {
                    deviceSelected = true
                    if (currRow is DeviceBluetoothUiModel) {
                        pairingDeviceListViewModel.connectDevice(currRow)
                    }
                }
            })
        })
        // Every emitted result, whatever its value, opens the connecting screen and closes this
        // one.
        observe(pairingDeviceListViewModel.connectionResult, {
            scaleNavigator.openConnectingScale(this)
            finish()
        })
    }
    private val scaleNavigator by lazy { ScaleNavigator() }

    private fun checkLocationPermission() {
        // Without the permission, scanning waits for onRequestPermissionsResult; with it,
        // Bluetooth is checked right away.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) !== PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), RC_LOCATION
            )
        } else {
            checkBluetoothAndLoad()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the 0 code sent by checkLocationPermission is handled. A denial starts nothing
        // further here, so no scan runs.
        if (requestCode == RC_LOCATION) {
            for ((index, permission) in permissions.withIndex()) {
                if (Manifest.permission.ACCESS_FINE_LOCATION == permission && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    checkBluetoothAndLoad()
                }
            }


        }
    }

    private var deviceSelected = false

    /**
     * Three outcomes: with no adapter a toast is shown, with Bluetooth off the scale setup screen
     * opens, and with Bluetooth on a scan starts. When isAddition is true, the presenter
     * disconnects before scanning.
     */
    private fun checkBluetoothAndLoad() {
        val mBluetoothAdapter =
            BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, getString(StringIds.bluetooth_not_supported), Toast.LENGTH_SHORT).show()
        } else if (!mBluetoothAdapter.isEnabled) {
            // Bluetooth is not enabled :)
            pelraVexNavigator.launchScaleSetup(this)
        } else {
            // Bluetooth is enabled
            if (!isAddition)
                pairingDeviceListViewModel.scanScales()
            else
                pairingDeviceListViewModel.disconnectAndScan()
        }
    }
}
