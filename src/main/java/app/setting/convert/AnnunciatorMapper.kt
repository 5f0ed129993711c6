/*
 * Decodes a device status string into a DeviceStatus. It sets info flags from a six-character
 * start field, formats that field as display text, and derives indicator modes from a
 * six-character annunciator field. ChecksumCalculator packs each three-character half of that
 * field into a bit mask: the first half marks segments that are on, and the second marks
 * separators and blinking. The rawValue set by updateRawValue is copied into every entity that map
 * builds.
 */
package app.setting.convert

import app.logging.LogUtil
import app.mapper.ListMapper
import app.connection.entity.AnnunciatorSegment
import app.connection.entity.DeviceStatus
import app.connection.entity.IndicatorMode
import app.connection.entity.InfoType

class AnnunciatorMapper : ListMapper<String, DeviceStatus>() {
    /**
     * Blink takes priority over on: a segment in both sets gives BLINK, one only in onStates gives
     * ON, and anything else gives OFF.
     */
    fun resolveState(
        blinkStates: Set<AnnunciatorSegment>,
        onStates: Set<AnnunciatorSegment>,
        annunciatorEntity: AnnunciatorSegment
    ): IndicatorMode =
        if (annunciatorEntity in blinkStates) IndicatorMode.BLINK
        else if (annunciatorEntity in onStates) IndicatorMode.ON else IndicatorMode.OFF


    /**
     * Shared mapper state that stays as updateRawValue last set it, so successive calls to map all
     * stamp the same value.
     */
    private var rawValue: String = ""

    /**
     * True only when every bit of the segment's code is present in value; for a code of 0b0110, a
     * value of 0b0111 passes and 0b0100 does not.
     */
    private fun AnnunciatorSegment.isSet(value: Int) = (code and value) == code

    enum class RemotePrefix(val value: String) {
        START(""),
        OPERATOR_INTERFACE(""),
        ANNUNCIATOR(""),
        INFO(""),
        ALARM(""),
    }

    private val lowBatCode = ""
    private val rangePlusCode = "+RANGE"
    private val rangeMinusCode = "-RANGE"
    private val overcapCode = "OVRCAP"

    override fun map(remote: String): DeviceStatus {
        return DeviceStatus().also { entity ->
            entity.rawValue = rawValue
            if (remote.startsWith(RemotePrefix.START.value)) {
                // These six characters are matched exactly against the info codes and are also the
                // text that gets separators.
                val startValue =
                    remote.substringAfter(RemotePrefix.START.value).take(6)
                when (startValue) {
                    overcapCode -> entity.addInfoType(InfoType.OVRCAP)
                    lowBatCode -> entity.addInfoType(InfoType.LOWBAT)
                    rangePlusCode -> entity.addInfoType(InfoType.RANGE_PLUS)
                    rangeMinusCode -> entity.addInfoType(InfoType.RANGE_MINUS)
                    else -> {}
                }

                val remoteValue = remote.substringAfter(RemotePrefix.ANNUNCIATOR.value).take(6)
                // Packs the low bytes of three characters with the first one highest, so "ABC"
                // gives 0x414243; its bits choose the separator below.
                val annunciatorSecondByte = ChecksumCalculator.computeChecksum(remoteValue.takeLast(3))

                var displayValue = startValue

                try {
                    // Only one to six digits get separators, and colons are checked before
                    // periods. Both colon bits turn "123456" into "12:34:56", COLON_45 alone gives
                    // "1234:56", and PERIOD_34 gives "123.456".
                    if (Regex("[0-9]{1,6}").matches(displayValue) && displayValue.isNotBlank()) {
                        // Check for time
                        displayValue = if (AnnunciatorSegment.COLON_23.isSet(annunciatorSecondByte)
                            && AnnunciatorSegment.COLON_45.isSet(annunciatorSecondByte)
                        ) {
                            "${displayValue.take(2)}:${
                                displayValue.take(4).takeLast(2)
                            }:${displayValue.takeLast(2)}"
                        } else if (AnnunciatorSegment.COLON_45.isSet(annunciatorSecondByte)) {
                            "${displayValue.take(4)}:${displayValue.takeLast(2)}"
                        }
                        // Check for decimal separators
                        else if (AnnunciatorSegment.PERIOD_34.isSet(annunciatorSecondByte)) {
                            "${displayValue.take(3)}.${displayValue.takeLast(3)}"
                        } else if (AnnunciatorSegment.PERIOD_45.isSet(annunciatorSecondByte)) {
                            "${displayValue.take(4)}.${displayValue.takeLast(2)}"
                        } else if (AnnunciatorSegment.PERIOD_56.isSet(annunciatorSecondByte)) {
                            "${displayValue.take(5)}.${displayValue.takeLast(1)}"
                        } else {
                            displayValue
                        }
                    } else {
                        displayValue
                    }
                } catch (ex: Exception) {
                    LogUtil.log(ex.message.toString())
                    displayValue
                }
                entity.displayText = displayValue.replace("::", "")
            }
            if (remote.contains(RemotePrefix.ANNUNCIATOR.value)) {
                LogUtil.log("remote value is: $remote")
                val remoteAnnunciatorValue =
                    remote.substringAfter(RemotePrefix.ANNUNCIATOR.value).take(6)
                LogUtil.log("string annunciator value is: $remoteAnnunciatorValue")
                val annunciatorFirstByte =
                    ChecksumCalculator.computeChecksum(remoteAnnunciatorValue.take(3))
                LogUtil.log("annunciator first value is: ${annunciatorFirstByte.toUInt()}")
                val annunciatorSecondByte =
                    ChecksumCalculator.computeChecksum(remoteAnnunciatorValue.takeLast(3))
                LogUtil.log("annunciator second value is: ${annunciatorSecondByte.toUInt()}")
                // Any segment whose code equals that of ALLBITSOFF is left out, including
                // ALLBITSOFF itself.
                val onStates = AnnunciatorSegment.entries.filter { entity ->
                    entity.isSet(annunciatorFirstByte) && entity.code != AnnunciatorSegment.ALLBITSOFF.code
                }.toSet()
                onStates.forEach {
                    LogUtil.log(it.name)
                }
                // Intersecting with onStates means that a segment blinks only when its bits are
                // set in both halves.
                val blinkStates = AnnunciatorSegment.entries.filter { entity ->
                    entity.isSet(annunciatorSecondByte) && entity.code != AnnunciatorSegment.ALLBITSOFF.code
                }.toSet().intersect(onStates)
                blinkStates.forEach { LogUtil.log("blink:${it.name}") }
                // A blinking colon removes the time separators from the display
                if (blinkStates.contains(AnnunciatorSegment.COLON_23) || blinkStates.contains(AnnunciatorSegment.COLON_45)) {
                    entity.displayText = entity.displayText.replace(":", "")
                } else {
                    // Set the values received from Annunciator bytes
                    entity.grossDown = resolveState(blinkStates, onStates, AnnunciatorSegment.GROSSDOWN_6)
                    // netDown is resolved only while grossDown is OFF, and kg only while lb is
                    // OFF, so at most one field of each pair is written here.
                    if (entity.grossDown == IndicatorMode.OFF) entity.netDown = resolveState(blinkStates, onStates,
                        AnnunciatorSegment.NET_DOWN_1)
                    entity.lb = resolveState(blinkStates, onStates, AnnunciatorSegment.LB_5)
                    if (entity.lb == IndicatorMode.OFF) entity.kg =
                        resolveState(blinkStates,onStates, AnnunciatorSegment.KG_5)

                    entity.printRight = resolveState(blinkStates, onStates, AnnunciatorSegment.PRINTRIGHT_1)
                    entity.loadDown = resolveState(blinkStates, onStates, AnnunciatorSegment.LOAD_DOWN_4)
                    // Check and add the motion information in remote status
                    if (AnnunciatorSegment.MOTION_UP_1.isSet(annunciatorSecondByte)) {
                        if (entity.motion != IndicatorMode.BLINK && entity.lb != IndicatorMode.BLINK) entity.addInfoType(
                            InfoType.MOTION
                        )
                    }
                }
            }
        }
    }

    /**
     * A null value is stored as an empty string.
     */
    fun updateRawValue(value: String?) {
        rawValue = value ?: ""
    }
}
