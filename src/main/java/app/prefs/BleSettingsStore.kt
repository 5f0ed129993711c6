/*
 * Keeps a BLE MAC address, a second address under its own key, and a boolean device-type flag in
 * SharedPreferences, exposing each as an RxJava Observable. Writes use commit, so the emitted
 * Boolean reports whether the synchronous write succeeded.
 */
package app.prefs

import android.content.SharedPreferences
import com.google.gson.Gson
import app.connection.datasource.PreferenceDataSource
import io.reactivex.Observable

class BleSettingsStore(private val mPref: SharedPreferences, gson: Gson) : PreferenceDataSource {

    private val macAddressKey = "KEY_BLE_MACADRESS"
    private val clMacAddressKey = "KEY_BLE_CL_MACADDRESS"
    private val deviceTypeKey = "DEVICE_TYPE"

    override fun getDeviceTypeFlag(): Observable<Boolean> {
        // The read is deferred until subscription, so every subscriber sees the current stored
        // value.
        return Observable.defer {
            Observable.just(mPref.getBoolean(deviceTypeKey, false))
        }
    }

    override fun setDeviceTypeFlag(value: Boolean): Observable<Boolean> {
        // Deferred so nothing is written unless subscribed; the commit then blocks the subscribing
        // thread.
        return Observable.defer {
            Observable.just(mPref.edit().putBoolean(deviceTypeKey,value).commit())
        }
    }

    override fun saveMacAddress(macAddress:String):Observable<Boolean>{
        return Observable.defer{
            Observable.just(mPref.edit().putString(macAddressKey,macAddress).commit())
        }
    }

    override fun getClMacAddress():Observable<String>{
        // Unlike the flag, this reads at call time, so a later subscriber still gets the value
        // from that moment; a missing key yields an empty string.
        return if(mPref.contains(clMacAddressKey))
            Observable.just(mPref.getString(clMacAddressKey,""))
        else Observable.just("")
    }

    override fun getMacAddress(): Observable<String> {
        return if(mPref.contains(macAddressKey))
            Observable.just(mPref.getString(macAddressKey, ""))
        else Observable.just("")
    }
}
