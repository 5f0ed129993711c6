/*
 * Every read and write returns an Observable, and the two setters emit a Boolean result; only the
 * scale's address and the flag can be written here.
 */
package app.connection.datasource

import io.reactivex.Observable

/**
 * The values kept in the app's preferences: the scale's MAC address, the CL device's MAC address
 * and the device-type flag.
 */
interface PreferenceDataSource {
    fun getDeviceTypeFlag(): Observable<Boolean>

    fun setDeviceTypeFlag(value: Boolean): Observable<Boolean>

    fun saveMacAddress(macAddress: String): Observable<Boolean>

    fun getClMacAddress(): Observable<String>

    fun getMacAddress(): Observable<String>
}
