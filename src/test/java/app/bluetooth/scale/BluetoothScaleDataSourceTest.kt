/*
 * Drives the real scale data source through DeviceRepositoryImpl under Robolectric with no scale
 * connected. What would go over the wire is read from the link's private relays and from Rx
 * assembly hooks. Timed steps run on a TestScheduler put in place of the computation scheduler,
 * and resetPlugins removes every hook after each test.
 */
package app.bluetooth.scale

import android.preference.PreferenceManager
import app.connection.entity.Command
import app.connection.entity.Device
import app.connection.repository.DeviceRepositoryImpl
import app.prefs.BleSettingsStore
import app.setting.Setting
import app.setting.convert.AnnunciatorMapper
import app.setting.convert.ConnectionStateMapper
import app.setting.convert.FourValueMapper
import app.setting.convert.SettingMapper
import app.setting.convert.StringListMapper
import com.google.gson.Gson
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.talrivex.cabcontrol.privateField
import com.talrivex.cabcontrol.sentOn
import io.reactivex.internal.operators.observable.ObservableFromIterable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BluetoothScaleDataSourceTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same store goes to both the link and the repository.
     */
    private val store = BleSettingsStore(PreferenceManager.getDefaultSharedPreferences(app), Gson())
    private val link = BluetoothScaleDataSource(RxBleClient.create(app), ConnectionStateMapper(), AnnunciatorMapper(), store,
        SettingMapper(), FourValueMapper(), StringListMapper())
    private val repository = DeviceRepositoryImpl(link, store)
    private val time = TestScheduler()
    /**
     * Setting arguments run name, values, range, cValue, id, type; OPSTAT's spaced values show how
     * the written text differs from the input.
     */
    private val settings = listOf(
        Setting("OPSTAT", " 0, 2, 3,4", "0-4", "3 4", 2111, "INT_32"),
        Setting("UNITS", "kg,lb", "0-1", "1", 1002, "INT_32"))

    @After
    fun resetPlugins() = RxJavaPlugins.reset()

    /** The protocol's checksum: XOR of all characters, & 0x3F, + 0x40. */
    private fun checksum(text: String) = ((text.fold(0) { crc, c -> crc xor c.code } and 0x3F) + 0x40).toChar()

    @Test
    fun commandsCarryACounterThatWrapsAfterNine() {
        val sent = link.sentOn("commandRelay")
        repeat(11) { assertTrue(repository.sendCommand(Command.HOLD).blockingGet()) }
        // Eleven sends give counters 1 to 9, then 0 and 1; each message is the code, a 0 and the
        // counter digit.
        assertEquals(((1..9) + 0 + 1).map { "${Command.HOLD.code}0$it" }, sent)
    }

    @Test
    fun theRequestForAllSettingsCarriesItsChecksumAndAnswersTrue() {
        val sent = link.sentOn("commandRelay")
        assertTrue(repository.requestAllSettings().blockingGet())
        // '<' ^ 'R' ^ 'E' ^ 'Q' ^ '_' ^ 'A' ^ 'L' ^ 'L' ^ '>' = 0x5A; & 0x3F = 0x1A; + 0x40 = 'Z'
        assertEquals("<REQ_ALL>Z", sent.single())
    }

    @Test
    fun settingsAreSplitBackAndWrittenAsSetSettingXmlWithChecksumInTwentyByteChunks() {
        RxJavaPlugins.setComputationSchedulerHandler { time }
        val iterables = Collections.synchronizedList(mutableListOf<Iterable<*>>())
        // Records the source of every ObservableFromIterable built from here on and returns each
        // observable unchanged; the list is synchronized against additions from other threads.
        RxJavaPlugins.setOnObservableAssembly { if (it is ObservableFromIterable) iterables.add(it.privateField("source") as Iterable<*>); it }
        repository.sendSettings(settings).test()

        // The settings appear wrapped as IndexedValue, unchanged and in input order.
        assertEquals(settings, iterables.first { it.first() is IndexedValue<*> }.map { (it as IndexedValue<*>).value })
        val chunks = iterables.first { it.first() is List<*> }.map { chunk -> String((chunk as List<*>).map { it as Byte }.toByteArray()) }
        // Spaces are gone from Values but kept in CValue. The message holds only OPSTAT's Setting
        // element.
        val xml = "<SET_SETTING><Setting><Name>OPSTAT</Name><Values>0,2,3,4</Values><Range>0-4</Range>" +
            "<CValue>3 4</CValue><Id>2111</Id><Type>INT_32</Type></Setting>"
        // 145 characters plus one checksum character make 146 bytes: seven 20-byte chunks and a
        // last chunk of 6. For ABC the checksum is 0x41 ^ 0x42 ^ 0x43 = 0x40, & 0x3F = 0, + 0x40 =
        // '@'.
        assertEquals(xml + checksum(xml), chunks.joinToString(""))
        assertTrue(chunks.dropLast(1).all { it.length == 20 })
    }

    @Test
    fun aWriteWhileNotConnectedFailsAtTheFirstChunkAndWritesNothing() {
        RxJavaPlugins.setComputationSchedulerHandler { time }
        val written = link.sentOn("responseRelay")
        val progress = repository.getSettingDownloadObservable().test()
        val upload = repository.sendSettings(settings).test()
        // Nothing happens for 29 ms. At 30 ms the first chunk's write fails with no connection, so
        // no byte reaches responseRelay and no progress is reported.
        time.advanceTimeBy(29, TimeUnit.MILLISECONDS)
        upload.assertEmpty()
        time.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        upload.assertError(BleDisconnectedException::class.java)
        assertTrue(written.isEmpty())
        progress.assertEmpty()

        // An empty list completes at once with true, without any time being advanced.
        repository.sendSettings(emptyList()).test().assertResult(true)
    }

    @Test
    fun unpairReportsDisconnectedAndClearsTheSettingsCheck() {
        val checks = repository.checkSlDevice().test()
        assertEquals(Device.DISCONNECTED, repository.unpair().blockingFirst())
        // assertValue requires exactly one value, false, by the time unpair has answered.
        checks.assertValue(false)
    }
}
