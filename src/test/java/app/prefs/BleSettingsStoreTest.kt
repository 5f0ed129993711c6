/*
 * Checks BleSettingsStore through DeviceRepositoryImpl against the real default SharedPreferences.
 * It covers which keys hold the two addresses and the flag, and when each read or write actually
 * touches the preferences.
 */
package app.prefs

import android.preference.PreferenceManager
import app.bluetooth.scale.BluetoothScaleDataSource
import app.connection.repository.DeviceRepositoryImpl
import app.setting.convert.AnnunciatorMapper
import app.setting.convert.ConnectionStateMapper
import app.setting.convert.FourValueMapper
import app.setting.convert.SettingMapper
import app.setting.convert.StringListMapper
import com.google.gson.Gson
import com.polidea.rxandroidble2.RxBleClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BleSettingsStoreTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private val store = BleSettingsStore(prefs, Gson())
    private val repository = DeviceRepositoryImpl(BluetoothScaleDataSource(RxBleClient.create(app), ConnectionStateMapper(),
        AnnunciatorMapper(), store, SettingMapper(), FourValueMapper(), StringListMapper()), store)
    private val scale = "00:11:22:33:44:55"
    private val cl = "AA:BB:CC:DD:EE:FF"

    @Test
    fun addressesAndFlagAreKeptUnderTheirStoredKeys() {
        assertTrue(repository.saveMacAddress(scale).blockingFirst())
        assertTrue(repository.saveSlDevice(true).blockingFirst())
        // The test writes the CL address directly under its key, then reads it back through the
        // repository.
        prefs.edit().putString("KEY_BLE_CL_MACADDRESS", cl).commit()

        // Asserting on the raw keys pins the stored names: a renamed key would no longer find
        // values already saved.
        assertEquals(scale, prefs.getString("KEY_BLE_MACADRESS", null))
        assertTrue(prefs.getBoolean("DEVICE_TYPE", false))
        assertEquals(scale, repository.getMacAddress().blockingFirst())
        assertEquals(cl, repository.getClDeviceAddress().blockingFirst())
        assertTrue(repository.isSlDevice().blockingFirst())
    }

    @Test
    fun flagReadsSeeLaterWritesButAddressReadsDoNot() {
        val flag = repository.isSlDevice()
        val name = repository.getMacAddress()
        val clAddress = repository.getClDeviceAddress()
        val pairing = repository.saveMacAddress(scale)
        val enabling = repository.saveSlDevice(true)
        // Building the save observables writes nothing; the preferences stay empty until they are
        // subscribed.
        assertTrue(prefs.all.isEmpty())

        pairing.blockingFirst()
        enabling.blockingFirst()
        prefs.edit().putString("KEY_BLE_CL_MACADDRESS", cl).commit()
        // The flag observable built before the write still sees true, so the flag is read on
        // subscription.
        assertTrue(flag.blockingFirst())
        // The address observables built before the writes still give the empty default, so their
        // value is fixed when the call is made.
        assertEquals("", name.blockingFirst())
        assertEquals("", clAddress.blockingFirst())
    }
}
