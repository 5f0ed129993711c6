/*
 * Converts each RxAndroidBle connection state into the matching Device value, one to one.
 */
package app.setting.convert

import com.polidea.rxandroidble2.RxBleConnection
import app.mapper.ListMapper
import app.connection.entity.Device

class ConnectionStateMapper :
    ListMapper<RxBleConnection.RxBleConnectionState, Device>() {
    override fun map(remote:  RxBleConnection.RxBleConnectionState): Device {
      // The when has no else branch, so it must name all four library states to compile as an
      // expression.
      return when(remote){
          RxBleConnection.RxBleConnectionState.CONNECTING -> Device.CONNECTING
          RxBleConnection.RxBleConnectionState.CONNECTED -> Device.CONNECTED
          RxBleConnection.RxBleConnectionState.DISCONNECTED -> Device.DISCONNECTED
          RxBleConnection.RxBleConnectionState.DISCONNECTING -> Device.DISCONNECTING
      }
    }

}
