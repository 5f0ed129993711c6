package app.setting.convert

import app.ble.BleConnection
import app.mapper.ListMapper
import app.model.Device

class ConnectionStateMapper :
    ListMapper<BleConnection.ConnectionState, Device>() {
    override fun map(remote:  BleConnection.ConnectionState): Device {
      return when(remote){
          BleConnection.ConnectionState.CONNECTING -> Device.CONNECTING
          BleConnection.ConnectionState.CONNECTED -> Device.CONNECTED
          BleConnection.ConnectionState.DISCONNECTED -> Device.DISCONNECTED
          BleConnection.ConnectionState.DISCONNECTING -> Device.DISCONNECTING
      }
    }

}
