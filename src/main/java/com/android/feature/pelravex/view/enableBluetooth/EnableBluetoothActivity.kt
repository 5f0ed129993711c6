/*
 * Asks the user to turn on Bluetooth before pairing and opens the pairing device list once it is
 * on. The enable button has three paths. When Bluetooth is off and the device name starts with the
 * Huawei vendor value, it sends the system enable request. If Bluetooth is already on, it goes
 * straight on; otherwise it calls BluetoothAdapter.enable() and waits. A receiver registered in
 * onResume and unregistered in onPause tracks adapter state, toggles the loading indicator, and
 * opens the list on STATE_ON; onActivityResult handles the system request's answer.
 */
package com.android.feature.pelravex.view.enableBluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import app.navigation.HomeNavigator
import app.navigation.PelraVexNavigator
import app.ui.helpers.isPermissionGranted
import app.ui.dialog.BaseTaskActivity
import app.modules.feature.pelravex.R
import app.core.rx.base.resource.LoadingState
import app.ui.helpers.onClick
import com.android.core.view.common.SynToolbar
import app.device.vendor.Vendor
import it.android.app.ui.view.base.UnderlinedTextView
import java.util.Locale
import javax.inject.Inject

class EnableBluetoothActivity : BaseTaskActivity() {

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, EnableBluetoothActivity::class.java)
    }
  }

  @Inject lateinit var homeNavigator: HomeNavigator
  @Inject lateinit var pelraVexNavigator: PelraVexNavigator

  private val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

  private val stateReceiver: BroadcastReceiver =
    object : BroadcastReceiver() {

      override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
          // A missing extra defaults to BluetoothAdapter.ERROR, which matches no branch and is
          // ignored.
          when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_TURNING_ON -> setLoadingState(LoadingState.SHOW)
            // Reaching ON while this screen is resumed opens the device list and closes this
            // screen.
            BluetoothAdapter.STATE_ON -> {
              setLoadingState(LoadingState.HIDE)
              pelraVexNavigator.launchPairingDeviceList(this@EnableBluetoothActivity)
              finish()
            }
            BluetoothAdapter.STATE_TURNING_OFF -> setLoadingState(LoadingState.SHOW)
            BluetoothAdapter.STATE_OFF -> setLoadingState(LoadingState.HIDE)
          }
        }
      }
    }

  /**
   * Returns the upper-cased model when it contains the manufacturer string (case-sensitive),
   * otherwise the upper-cased manufacturer: manufacturer "Foo" with model "Foo Z2" gives "FOO Z2",
   * and with model "Z2" gives "FOO".
   */
  fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL

    return if (model.contains(manufacturer)) {
      model.uppercase(Locale.getDefault())
    } else {
      manufacturer.uppercase(Locale.getDefault())
    }
  }

  fun getBluetoothAdapter() = mBluetoothAdapter

  @Override
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Request code 1 matches the startActivityForResult call in the enable button handler; other
    // codes and non-OK results leave the screen unchanged.
    when (requestCode) {
      1 -> {
        when (resultCode) {
          Activity.RESULT_OK -> {
            pelraVexNavigator.launchPairingDeviceList(this)
          }
        }
      }
    }
  }

  @Override
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_enable_bluetooth)

    findViewById<AppCompatButton>(R.id.btn_enable).onClick {
      // Branch order matters: the system request applies only while Bluetooth is off and the name
      // matches; on other devices that are off, the third branch tries enable() directly.
      if (!mBluetoothAdapter.isEnabled && getDeviceName().startsWith(Vendor.HUAWEI.value)) {
        val enableBLEIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        this.startActivityForResult(enableBLEIntent, 1)
      } else if (getBluetoothAdapter().isEnabled) {
        pelraVexNavigator.launchPairingDeviceList(this)
        finish()
      } else if (getBluetoothAdapter().enable()) {
        // enable() works asynchronously; the loader stays until the receiver sees STATE_ON or
        // STATE_OFF.
        setLoadingState(LoadingState.SHOW)
      } else {
        // enable() returned false, so no state change is coming and the user is told right away.
        Toast.makeText(this, "Sorry, unable to enable device", Toast.LENGTH_SHORT).show()
      }
    }

    // Init back button on the action bar
    val toolbar = findViewById<SynToolbar>(R.id.synToolbar)
    toolbar.showBackButton()
    toolbar.setListener(
      object : SynToolbar.ToolbarListener {
        @Override
        override fun onBackClick() {
          super.onBackClick()
          onBackPressed()
        }
      })

    findViewById<UnderlinedTextView>(R.id.btn_quit).onClick {
      homeNavigator.launchHome(this, false)
    }
  }

  @Override
  override fun onPause() {
    try {
      // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
      unregisterReceiver(stateReceiver)
    } catch (e: Exception) {
      // the receiver may not be registered
    }
    super.onPause()
  }

  @Override
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    isPermissionGranted(requestCode, grantResults)
  }

  @Override
  override fun onResume() {
    super.onResume()
    val stateFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
    // Paired with onPause, so state changes are only handled while this screen is in the
    // foreground.
    registerReceiver(stateReceiver, stateFilter)
  }
}
