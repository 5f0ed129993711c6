/*
 * Talks to one Bluetooth LE device through RxAndroidBle. It scans for devices, connects by MAC
 * address, and merges notifications, command writes, a keep-alive write and long writes on one
 * GATT characteristic into a single shared text stream. connect() builds sharedReadObservable and
 * sharedConnectionObservable, then subscribes the readers that parse that text into the public
 * subjects: device status, gross weight, diagnostics, setting transfer progress and the
 * single-setting check. Outgoing bytes go only through commandRelay for short commands and
 * responseRelay for chunked setting XML. Setting transfers use Simple XML serialization plus a
 * one-character XOR checksum, and connectionStateRelay works as the stop flag for both shared
 * streams.
 */
package app.bluetooth.scale

import android.bluetooth.BluetoothGatt
import android.os.ParcelUuid
import com.jakewharton.rx.ReplayingShare
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.polidea.rxandroidble2.NotificationSetupMode
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.Timeout
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import app.setting.convert.ConnectionStateMapper
import app.setting.convert.StringListMapper
import app.setting.convert.FourValueMapper
import app.setting.convert.AnnunciatorMapper
import app.setting.convert.SettingMapper
import app.connection.datasource.BluetoothDataSource
import app.connection.datasource.PreferenceDataSource
import app.connection.entity.Device
import app.connection.entity.Command
import app.connection.entity.SettingGroup
import app.connection.entity.ScaleDiagnostics
import app.connection.entity.FirmwareState
import app.connection.entity.DeviceStatus
import app.connection.entity.DeviceInfo
import app.connection.entity.Capabilities
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.PublishSubject
import app.logging.LogUtil
import app.setting.Setting
import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister
import java.io.StringWriter
import java.nio.charset.Charset
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Holds state for one device at a time: bleDevice, the two lateinit shared observables and both
 * reader buffers belong to the latest connect() call, and disconnect() or a read error tears them
 * down.
 */
class BluetoothScaleDataSource(private val rxBleClient: RxBleClient,
                               private val bleConnectionStateMapper: ConnectionStateMapper,
                               private val scaleStreamMapper: AnnunciatorMapper,
                               private val preferenceDataSource: PreferenceDataSource,
                               private val settingsMapper: SettingMapper,
                               private val scaleGrossWeightMapper: FourValueMapper,
                               private val diagnosticsMapper: StringListMapper) : BluetoothDataSource {
    private val TAG = "BluetoothDataSourceImpl"

    /**
     * Selects the single characteristic that carries all traffic in communicateWithDevice.
     */
    private val characteristicUuid = ""
    /**
     * Used only as the scan filter in scanDevices.
     */
    private val scanUuid = ""
    /**
     * Used both as the scan filter in scanScaleDevices and as the GATT service looked up after
     * discovery.
     */
    private val serviceUuid = ""
    /**
     * requestDeviceSettings sends this code as text, and readSingleSetting only reports a reply
     * whose extracted code string equals it.
     */
    private val settingCode: Int = 90201

    /**
     * Acts as a run flag. connect() sets it to true and disconnect() sets it to false, and the
     * takeUntil predicates in connect() read its value on each item, so both shared streams stop
     * at their next emission after it turns false.
     */
    private val connectionStateRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    /**
     * Replaced with a new instance after a read error, because a disposed CompositeDisposable
     * rejects later additions.
     */
    var compositeDisposable = CompositeDisposable()

    /**
     * Holds the subscription to sharedReadObservable. Its error handler starts a reconnect.
     */
    private var connectionDisposable: Disposable? = null

    /**
     * Bytes sent here are written to the characteristic with a plain write. PublishRelay keeps no
     * items, so anything sent while no connection is subscribed is lost.
     */
    private val commandRelay: PublishRelay<ByteArray> = PublishRelay.create()
    /**
     * Receives the 20-byte chunks from writeSettingCommand and sends each one as a long write.
     */
    private val responseRelay: PublishRelay<ByteArray> = PublishRelay.create()

    /**
     * Assigned in connect(). Reading it earlier throws, which is why getConnectionStateObservable
     * checks bleDevice first.
     */
    lateinit var sharedConnectionObservable: Observable<Device>
    private val scaleStateRelay: PublishRelay<DeviceStatus> = PublishRelay.create()
    lateinit var sharedReadObservable: Observable<String>

    /**
     * Guarded by synchronized blocks in requestAllSettings and readAllSettings, because the stream
     * thread and callers both touch count and the builder.
     */
    val settingsReader: SettingsReader = SettingsReader()
    val singleSettingReader: SingleSettingReader = SingleSettingReader()
    private var commandCounter = 0

    private var bleDevice: RxBleDevice? = null
    /**
     * None of these subjects is reassigned in the shown code, so once onError reaches one, it
     * stays terminated and ignores later onNext calls.
     */
    var settingUploadSubject: PublishSubject<Capabilities> = PublishSubject.create<Capabilities>()
        private set
    var settingDownloadSubject: PublishSubject<DeviceInfo> = PublishSubject.create<DeviceInfo>()
        private set

    var grossWeightSubject: PublishSubject<FirmwareState> = PublishSubject.create<FirmwareState>()
        private set
    var settingsCheckSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
        private set

    var diagnosticsSubject: PublishSubject<ScaleDiagnostics> = PublishSubject.create<ScaleDiagnostics>()
        private set

    /**
     * Used to split received or supplied XML into settings and to wrap each piece back up before
     * it is parsed.
     */
    val settingCloseTag = "</Setting>"
    val settingOpenTag = "<Setting>"
    var xmlSerializer: Serializer = Persister()
        private set

    /**
     * Collects the text items of an all-settings reply until it is complete. count tracks how many
     * items are in the current transfer, and maxLength is only passed on inside Capabilities.
     */
    class SettingsReader {
        var count = 0
        val maxLength = 500
        val settingsBuilder = StringBuilder()
    }

    /**
     * Collects text for a single-setting reply. The builder is cleared only when an item starts
     * with the START prefix.
     */
    class SingleSettingReader {
        var count = 0
        val settingsBuilder = StringBuilder()
    }

    /**
     * Adds a one-digit rolling suffix to the code. For example, if the code renders as T and the
     * counter reaches 13, the bytes of T03 are sent. After Int overflow the remainder turns
     * negative and the suffix gains a minus sign. The method returns true right away, because it
     * only hands the bytes to the relay.
     */
    override fun sendCommand(commandEntity: Command): Single<Boolean> {
        commandCounter += 1
        val command = "${commandEntity.code}0${commandCounter % 10}"
        commandRelay.accept(command.toByteArray())
        return Single.just(true)
    }

    override fun requestAllSettings(): Single<Boolean> {
        synchronized(settingsReader) {
            // Sends a new request only when no multi-item transfer is under way. readAllSettings
            // resets count to 0 after it finishes each transfer.
            if (settingsReader.count <= 1) {
                // The checksum is computed over the tag alone. For this string the XOR is 0x5A,
                // masked to 0x1A, plus 0x40 gives Z, so the bytes sent are <REQ_ALL>Z.
                val command = "<REQ_ALL>${computeChecksum("<REQ_ALL>")}"
                commandRelay.accept(command.toByteArray())
            }
            return Single.just(true)
        }
    }

    override fun uploadSettings(settingsString: String): Observable<Boolean> {
        // The Kotlin list operations run eagerly, so a malformed setting makes xmlSerializer.read
        // throw from uploadSettings itself rather than as a stream error.
        val settings = settingsString.split(settingOpenTag, settingCloseTag)
                .filter { it.contains("<Name>", true) }
                .map { xmlSerializer.read(Setting::class.java, settingOpenTag + it + settingCloseTag) }
        // concatMap writes one setting at a time, so their 20-byte chunks never interleave on
        // responseRelay.
        return Observable.fromIterable(settings.withIndex())
                .concatMap { indexedSetting ->
                    writeSettingCommand(indexedSetting.value)
                            .map { indexedSetting.index }
                }
                .doOnNext {
                    // Reports progress as (total, done). With three settings this emits
                    // DeviceInfo(3,1), (3,2) and (3,3), then the stream emits a single true.
                    settingDownloadSubject.onNext(DeviceInfo(settings.size, it + 1))
                }
                .toList()
                .toObservable()
                .map { true }
    }


    override fun requestDeviceSettings(): Observable<Boolean> {
        val position = settingCode
        requestSingleSetting(position)
        return Observable.just(true)
    }

    private fun requestSingleSetting(position: Int) {
        val command = "${position}"
        LogUtil.debug("requestSingleSetting: $command")
        commandRelay.accept(command.toByteArray())
    }

    /**
     * Runs the saved-address update and the false check result for each connection state that
     * disconnect() emits.
     */
    override fun unpair(): Observable<Device> {
        LogUtil.debug("disconnectAndUnpair")
        return disconnect()
                .flatMap { connectionState ->
                    preferenceDataSource.saveMacAddress("")
                            .map { connectionState }
                            .map {
                                settingsCheckSubject.onNext(false)
                                return@map it
                            }
                }
    }

    /**
     * Emits a list every 2 seconds, an empty one when nothing was seen, with duplicate addresses
     * in the window reduced to the first result.
     */
    override fun scanDevices(): Observable<List<SettingGroup>> {
        val scanSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build()

        val scanFilter = ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(UUID.fromString(scanUuid)))
                .build()

        return rxBleClient.scanBleDevices(scanSettings, scanFilter)
                .map { SettingGroup(it.bleDevice.name ?: "", it.bleDevice.macAddress) }
                .buffer(2L, TimeUnit.SECONDS)
                .map { list ->
                    list.distinctBy { it.address }
                }
    }

    /**
     * Same windowing as scanDevices but filtered on serviceUuid. scanAndConnect uses it to find
     * the stored device again.
     */
    override fun scanScaleDevices(): Observable<List<SettingGroup>> {
        val scanSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build()

        val scanFilter = ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(UUID.fromString(serviceUuid)))
                .build()

        return rxBleClient.scanBleDevices(scanSettings, scanFilter)
                .map { SettingGroup(it.bleDevice.name ?: "", it.bleDevice.macAddress) }
                .buffer(2L, TimeUnit.SECONDS)
                .map { list ->
                    list.distinctBy { it.address }
                }
    }

    override fun disconnect(): Observable<Device> {
        LogUtil.debug("disconnect")
        // Disposing the read subscription and clearing the readers lets share() drop its upstream
        // connection once no subscribers remain. clear(), unlike dispose(), keeps the container
        // usable.
        connectionDisposable?.dispose()
        compositeDisposable.clear()
        // Ends the connection-state stream at its next change, through the takeUntil predicate in
        // connect().
        connectionStateRelay.accept(false)
        return getConnectionStateObservable()
    }

    override fun getDiagnosticsObservable(): Observable<ScaleDiagnostics> {
        return diagnosticsSubject
    }

    override fun getScaleStateObservable(): Observable<DeviceStatus> {
        return scaleStateRelay
    }

    private fun communicateWithDevice(): Observable<String> {
        // Installs a process-wide RxJava error handler. Undeliverable disconnect errors are
        // ignored, CompositeException is only printed, and any other error is rethrown.
        RxJavaPlugins.setErrorHandler { error ->
            error.printStackTrace()
            if (error is UndeliverableException && error.cause is BleDisconnectedException) {
                return@setErrorHandler
            }
            if (error !is CompositeException) {
                throw error
            }
        }
        // Runs the steps in a fixed order: connect, discover services, get the characteristic, ask
        // for high connection priority (2 s timeout), ask for a 517-byte MTU, then subscribe all
        // four traffic streams at once.
        return connectionObservable()
                .flatMap { connection ->
                    connection.discoverServices()
                            .flatMap { services -> services.getService(UUID.fromString(serviceUuid)) }
                            .map { gattService -> gattService.getCharacteristic(UUID.fromString(characteristicUuid)) }
                            .toObservable()
                            .flatMap { characteristic ->
                                connection.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH, 2L, TimeUnit.SECONDS)
                                        .toSingleDefault {}
                                        .toObservable()
                                        .flatMap { _ ->
                                            connection.requestMtu(517)
                                                    .toObservable()
                                                    .flatMap { _ ->
                                                        Observable.merge(
                                                                connection.setupNotification(characteristic, NotificationSetupMode.QUICK_SETUP)
                                                                        .flatMap { it },
                                                                commandRelay.flatMap { bytes ->
                                                                    connection.writeCharacteristic(characteristic, bytes).toObservable()
                                                                },
                                                                // periodic keep-alive byte; its echo is filtered out
                                                                Observable.interval(0L, 5L, TimeUnit.SECONDS)
                                                                        .flatMap { _ ->
                                                                            connection.writeCharacteristic(characteristic, '\u0005'.toString().toByteArray()).toObservable()
                                                                        }
                                                                        .filter { !it.contentEquals('\u0005'.toString().toByteArray()) },
                                                                responseRelay.flatMap { byteToSend ->
                                                                    connection.createNewLongWriteBuilder()
                                                                            .setCharacteristic(characteristic)
                                                                            .setBytes(byteToSend)
                                                                            .build()
                                                                            .onErrorResumeNext { _: Throwable -> Observable.just(ByteArray(0)) }
                                                                }
                                                        )
                                                    }
                                        }
                            }
                            .map { String(it, Charset.defaultCharset()) }
                }
                .compose(ReplayingShare.instance<String>())
    }

    private fun connectionObservable(): Observable<RxBleConnection> {
        // With no device chosen, subscribers get an error right away instead of a connection
        // attempt.
        if (bleDevice == null) {
            return Observable.error(Throwable())
        }
        // autoConnect is false, so the connection either succeeds within the 3-second timeout or
        // the stream fails.
        return bleDevice!!.establishConnection(false, Timeout(3L, TimeUnit.SECONDS))
    }

    override fun connect(macAddress: String): Observable<Device> {
        // Any state other than DISCONNECTED, including CONNECTING, counts as connected, and the
        // existing streams are kept.
        val isConnected = bleDevice?.connectionState?.takeIf {
            it != RxBleConnection.RxBleConnectionState.DISCONNECTED
        }?.let { Device.CONNECTED }

        if (isConnected != null) {
            return Observable.just(isConnected)
        }

        connectionStateRelay.accept(true)
        bleDevice = rxBleClient.getBleDevice(macAddress)
        // share() makes all readers use one upstream device connection, which starts when
        // readScaleData subscribes below.
        sharedReadObservable = communicateWithDevice()
                .takeUntil { _: String -> !connectionStateRelay.value!! }
                .flatMap {
                    writeOpstatSettings()
                    Observable.just(it)
                }
                .doOnNext {
                    // Each received string, echoes included, is mapped to a status and pushed to
                    // scaleStateRelay.
                    scaleStateRelay.accept(scaleStreamMapper.map(it))
                }.share()

        sharedConnectionObservable = bleDevice!!.observeConnectionStateChanges()
                .takeUntil { _: RxBleConnection.RxBleConnectionState -> !connectionStateRelay.value!! }
                .map { bleConnectionStateMapper.map(it) }
                .doOnNext {
                    LogUtil.debug("ConnectionState is ${it.name}")
                }
                .flatMap { connectionState ->
                    if (connectionState == Device.CONNECTED) {
                        // The MAC address is saved only once the link reports CONNECTED, so
                        // scanAndConnect reconnects to the last device that actually connected.
                        return@flatMap preferenceDataSource.saveMacAddress(macAddress)
                                .map { connectionState }
                    }
                    return@flatMap Observable.just(connectionState)
                }
                .compose(ReplayingShare.instance<Device>())

        // The readers subscribe before connectionDisposable, so they are attached before the
        // shared connection produces data.
        compositeDisposable.add(readScaleData().subscribe({ }, { writeRemoteSettings() }))
        compositeDisposable.add(readSingleSetting().subscribe({ }, { }))
        // A read failure discards all reader subscriptions, builds a new container and starts
        // scanAndConnect, unless the device was already connected.
        connectionDisposable = sharedReadObservable.subscribe({ }, {
            compositeDisposable.dispose()
            compositeDisposable = CompositeDisposable()
            if (it !is BleAlreadyConnectedException) {
                scanAndConnect()
            }
        })
        compositeDisposable.add(sharedConnectionObservable.subscribe({
            LogUtil.debug("ConnectionState is ${it.name}")
            // Passes the device name to the mapper on every connection state emitted.
            scaleStreamMapper.updateRawValue(bleDevice?.name)
        }, { }))
        compositeDisposable.add(readAllSettings().subscribe({ }, { }))

        return getConnectionStateObservable()
    }

    private fun readAllSettings(): Observable<String> {
        return sharedReadObservable
                .onErrorResumeNext { t: Throwable ->
                    t.printStackTrace()
                    // An upstream error is printed and replaced by one item, after which this
                    // stream completes.
                    Observable.just("")
                }
                .doOnNext {
                    // A START-prefixed item marks a new transfer, so any partial text from an
                    // earlier one is dropped.
                    synchronized(settingsReader) {
                        if (it.startsWith(AnnunciatorMapper.RemotePrefix.START.value)) {
                            settingsReader.count = 0
                            settingsReader.settingsBuilder.clear()
                        }
                    }
                }
                .filter { !it.startsWith("") }
                .filter { !it.contains("<SET_SETTING>") }
                .filter { !it.startsWith(AnnunciatorMapper.RemotePrefix.START.value) }
                .filter { !it.contains("<REQ_ALL>") }
                .doOnNext {
                    synchronized(settingsReader) {
                        try {
                            settingsReader.count = settingsReader.count + 1
                            settingsReader.settingsBuilder.append(it)
                            val currentSettings = settingsReader.settingsBuilder.toString()
                            // Sends progress before parsing. The settings list is empty, and the
                            // item index is count - 1.
                            settingUploadSubject.onNext(Capabilities(emptyList(), settingsReader.maxLength, settingsReader.count - 1))
                            if (currentSettings.contains("")) {
                                val settings = ArrayList<Setting>()
                                val lines = currentSettings.split(settingOpenTag, settingCloseTag)
                                var lineToAppend = ""
                                // Holds the checksum for the most recent setting piece. It is
                                // checked against the second character of the trimmed piece that
                                // follows.
                                var checksum = ' '
                                for (line in lines) {
                                    if (line.contains("<Name>")) {
                                        LogUtil.debug("Line contains <Name>")
                                        lineToAppend = settingOpenTag + line + settingCloseTag
                                        checksum = computeChecksum(lineToAppend)
                                        continue
                                    }
                                    // the line following a setting carries its checksum as second character
                                    if (lineToAppend.contains("<Name>")) {
                                        // For example, if the wrapped setting hashes to K, the
                                        // next piece trimmed to xK... passes and is parsed. A
                                        // mismatch or a too-short piece is logged and the setting
                                        // is skipped.
                                        val chars = line.trim().toCharArray()
                                        if (chars.size > 1 && chars[1] == checksum) {
                                            LogUtil.debug("checksum OK!!")
                                            try {
                                                settings.add(xmlSerializer.read(Setting::class.java, lineToAppend))
                                                continue
                                            } catch (e: Exception) {
                                                // A setting that fails to parse is skipped, and the
                                                // rest are still collected.
                                                LogUtil.error(e)
                                                continue
                                            }
                                        }
                                        LogUtil.error("checksum NOT correct")
                                    }
                                }
                                // Emits the full parsed list, then resets the reader so
                                // requestAllSettings can ask again.
                                settingUploadSubject.onNext(Capabilities(settingsMapper.mapAll(settings), settingsReader.maxLength, settingsReader.count - 1))
                                settingsReader.count = 0
                                settingsReader.settingsBuilder.clear()
                            }
                        } catch (e: Exception) {
                            LogUtil.error(e)
                            // This terminates settingUploadSubject for every later subscriber.
                            settingUploadSubject.onError(e)
                        }
                    }
                }
                .doOnError {
                    settingUploadSubject.onError(it)
                }
                .onErrorResumeNext { _: Throwable -> Observable.just("") }
    }

    /**
     * Reports through settingsCheckSubject. Its own items are all mapped to false.
     */
    fun readSingleSetting(): Observable<Boolean> {
        return sharedReadObservable
                .doOnNext {
                    synchronized(singleSettingReader) {
                        if (it.startsWith(AnnunciatorMapper.RemotePrefix.START.value)) {
                            singleSettingReader.count = 0
                            singleSettingReader.settingsBuilder.clear()
                        }
                    }
                }
                .filter { !it.startsWith("") }
                .filter { !it.contains("<SET_SETTING>") }
                .filter { !it.startsWith(AnnunciatorMapper.RemotePrefix.START.value) }
                .filter { !it.contains("<REQ_ALL>") }
                .filter { !it.contains("<REQ_SET>") }
                .doOnNext {
                    synchronized(singleSettingReader) {
                        try {
                            singleSettingReader.count = singleSettingReader.count + 1
                            singleSettingReader.settingsBuilder.append(it)
                            val singleSetting = singleSettingReader.settingsBuilder.toString()
                            LogUtil.debug("currentReceived - singleSetting= $singleSetting")
                            LogUtil.debug("currentReceived - substring - singleSetting= "
                                    + singleSetting.substringAfter("<CValue>").substringBefore("</CValue>"))
                            // The value between the first <CValue> and </CValue> is taken only
                            // once both tags are present in the accumulated text and the extracted
                            // code matches settingCode.
                            if (singleSetting.contains("<CValue>") && singleSetting.contains("</CValue>")
                                    && singleSetting.contains("") && singleSetting.contains("")
                                    && singleSetting.substringAfter("").substringBefore("") == settingCode.toString()) {
                                settingsCheckSubject.onNext(!singleSetting.substringAfter("<CValue>").substringBefore("</CValue>").equals("", true))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Parse errors here terminate settingUploadSubject, not
                            // settingsCheckSubject.
                            settingUploadSubject.onError(e)
                        }
                    }
                }
                .doOnError {
                    LogUtil.error(it)
                    settingsCheckSubject.onError(it)
                }
                .onErrorResumeNext { _: Throwable -> Observable.just("") }
                .map { false }
    }

    /**
     * Sends matching strings to either the gross-weight or the diagnostics mapper. The first check
     * that matches wins.
     */
    fun readScaleData(): Observable<String> {
        return sharedReadObservable
                .filter { it.contains("") || it.contains("") }
                .doOnNext {
                    LogUtil.debug("$TAG: addition string is: $it")
                    if (it.contains("")) {
                        grossWeightSubject.onNext(scaleGrossWeightMapper.map(it))
                    } else if (it.contains("")) {
                        diagnosticsSubject.onNext(diagnosticsMapper.map(it))
                    }
                }
                .doOnError {
                    LogUtil.error(it)
                }
                .onErrorResumeNext { _: Throwable -> Observable.just("") }
    }

    /**
     * Without a chosen device this emits one DISCONNECTED and completes. Otherwise it returns the
     * replaying shared stream from connect().
     */
    override fun getConnectionStateObservable(): Observable<Device> {
        if (bleDevice == null) {
            LogUtil.debug("ConnectionState is DISCONNECTED - getConnectionState()")
            return Observable.just(Device.DISCONNECTED)
        }

        return sharedConnectionObservable
    }

    override fun getSettingUploadObservable(): Observable<Capabilities> {
        return settingUploadSubject
    }

    override fun getSettingDownloadObservable(): Observable<DeviceInfo> {
        return settingDownloadSubject
    }

    override fun getGrossWeightObservable(): Observable<FirmwareState> {
        return grossWeightSubject
    }

    override fun getSettingsCheckObservable(): Observable<Boolean> {
        return settingsCheckSubject
    }

    /**
     * Writes a fixed pair of settings in order and emits a single true after both have been handed
     * to responseRelay.
     */
    override fun writeOpstatSettings(): Observable<Boolean> {
        return Observable.fromIterable(listOf(
                Setting("OPSTAT", " 0, 2, 3,4", "03", "0", 2111, "INT_32"),
                Setting("REMOTE", "", "0-2", "1", 2001, "INT_32")
        ))
                .concatMap { setting ->
                    return@concatMap writeSettingCommand(setting)
                }
                .toList()
                .toObservable()
                .map { true }
    }

    /**
     * Writes its fixed list in order with concatMap, so each setting's chunks finish before the
     * next setting starts.
     */
    override fun writeRemoteSettings(): Observable<Boolean> {
        return Observable.fromIterable(listOf(
                Setting("REMOTE", "", "0-2", "0", 2001, "INT_32"),
                Setting("OPSTAT", "", "0-4", "3", 5007, "INT_32"),
                Setting("OPSTAT", " 0, 2, 3,4", "03", "3", 2111, "INT_32"),
                Setting("OPSTAT", " 0, 2, 3,4", "03", "3", 2111, "INT_32")
        ))
                .concatMap { setting -> return@concatMap writeSettingCommand(setting) }
                .toList()
                .toObservable()
                .map { true }
    }

    private fun writeSettingCommand(setting: Setting): Observable<Boolean> {

        val writer = StringWriter()
        // Simple XML writes the setting with line breaks and indentation, and the next lines strip
        // them.
        xmlSerializer.write(setting, writer)
        val xml = writer.buffer.toString()
        val cValue = xml.substringAfter("<CValue>").substringBefore("</CValue>")

        // whitespace is stripped from the XML except inside the value itself
        var command = writer.buffer.toString()
        command = command.replace("\n", "").replace(" ", "").replace("""<CValue>${cValue.replace(" ", "")}</CValue>""", "<CValue>${cValue}</CValue>")
        // The checksum covers the <SET_SETTING> prefix as well as the compact XML.
        command = "<SET_SETTING>${command}"
        command = "${command}${computeChecksum(command)}"
        LogUtil.debug("<SET_SETTING> -> command is: $command")

        // sent in 20 byte chunks, 30 ms apart, only while connected
        return Observable.fromIterable(command.toByteArray().toList().chunked(20))
                .map { it.toByteArray() }
                .zipWith(Observable.interval(30L, TimeUnit.MILLISECONDS),
                        BiFunction<ByteArray, Long, ByteArray> { byteArray, _ -> byteArray })
                .withLatestFrom(getConnectionStateObservable(),
                        BiFunction<ByteArray, Device, ByteArray> { byteArray, connectionState ->
                            if (connectionState != Device.CONNECTED) {
                                throw BleDisconnectedException()
                            }
                            byteArray
                        })
                .doOnNext {
                    // Only queues the chunk. The actual long write happens in
                    // communicateWithDevice, so true here means the chunks were queued, not
                    // acknowledged.
                    responseRelay.accept(it)
                }
                .toList()
                .toObservable()
                .map { true }
    }

    // XOR of all characters, reduced to 6 bits and shifted into the printable range
    private fun computeChecksum(s: String): Char {
        // For AB: 0x41 XOR 0x42 gives 0x03, masked to 0x03, plus 0x40 gives C. Results always fall
        // between 0x40 and 0x7F.
        try {
            var crc = 0
            for (xx in s.indices) {
                crc = crc xor s[xx].toInt()
            }
            crc = crc and 0x3F
            crc = crc + 0x40
            return (crc).toChar()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only if the loop throws, and then returns the zero character.
        return 0.toChar()
    }


    /**
     * Reconnects to the stored MAC address after a read failure. The 1-second delay runs
     * asynchronously, so disposable is assigned before any callback reads it.
     */
    private fun scanAndConnect() {
        compositeDisposable.clear()
        var disposable: Disposable? = null
        disposable = preferenceDataSource.getMacAddress()
                .delay(1L, TimeUnit.SECONDS)
                .switchMap { macAddress ->
                    scanScaleDevices().flatMapIterable { it }
                            .filter { it.address == macAddress }
                            .switchMap { connect(it.address) }
                }
                .subscribe({
                    // The first connection state ends the whole chain, so the scan stops once
                    // connect() reports.
                    disposable?.dispose()
                }, { e ->
                    e.printStackTrace()
                    disposable?.dispose()
                    // Any error restarts the whole cycle from reading the stored address again.
                    scanAndConnect()
                })
    }
}
