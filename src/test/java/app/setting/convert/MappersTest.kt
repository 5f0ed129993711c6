/*
 * Exercises the converters on hand-built input. It covers the annunciator mapper's display text,
 * indicator modes, info types and device name, the load-cell and diagnostics mappers,
 * SettingMapper and ChecksumCalculator.
 */
package app.setting.convert

import app.connection.entity.AnnunciatorSegment
import app.connection.entity.FirmwareState
import app.connection.entity.IndicatorMode
import app.connection.entity.InfoType
import app.connection.entity.ScaleDiagnostics
import app.connection.entity.SettingEntity
import app.setting.Setting
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MappersTest {

    private val mapper = AnnunciatorMapper()

    /** Three annunciator characters with the given segments set, six segment bits to a character. */
    private fun segments(vararg set: AnnunciatorSegment): String {
        val bits = set.fold(0) { acc, segment -> acc or segment.code }
        // Bits 16 to 21, 8 to 13 and 0 to 5 become the three characters, each ORed with 0x40. KG_5
        // with MOTION_UP_1 is 0x14, giving '@', '@' and 'T' (0x54); GROSSDOWN_6 alone gives '@',
        // 'A', '@'.
        return listOf(16, 8, 0).map { shift -> ((bits shr shift) and 0x3F or 0x40).toChar() }.joinToString("")
    }

    @Test
    fun displayTextGetsTheTimeAndDecimalSeparatorsItsDigitsCarry() {
        // With the protocol's prefixes hidden, the six display digits are also read as the
        // annunciator characters: the fifth digit's low bits pick the separator.
        assertEquals("10:34:65", mapper.map("103465").displayText)
        // Each expected text keeps all six digits in order and only inserts separators.
        assertEquals("1234:45", mapper.map("123445").displayText)
        assertEquals("123.485", mapper.map("123485").displayText)
        assertEquals("1234.05", mapper.map("123405").displayText)
    }

    @Test
    fun onAndBlinkStatesComeFromTheTwoAnnunciatorBytes() {
        val status = mapper.map(segments(AnnunciatorSegment.GROSSDOWN_6, AnnunciatorSegment.KG_5, AnnunciatorSegment.PRINTRIGHT_1) +
            segments(AnnunciatorSegment.KG_5, AnnunciatorSegment.MOTION_UP_1))
        // A segment set in the first group only reads ON, and one set in both groups reads BLINK.
        // MOTION_UP_1 in the second group yields InfoType.MOTION.
        assertEquals(IndicatorMode.ON, status.grossDown)
        assertEquals(IndicatorMode.OFF, status.netDown)
        assertEquals(IndicatorMode.BLINK, status.kg)
        assertEquals(IndicatorMode.OFF, status.lb)
        assertEquals(IndicatorMode.ON, status.printRight)
        assertEquals(InfoType.MOTION, status.infoType())

        val net = mapper.map(segments(AnnunciatorSegment.NET_DOWN_1, AnnunciatorSegment.LB_5, AnnunciatorSegment.KG_5) + segments())
        assertEquals(IndicatorMode.ON, net.netDown)
        assertEquals(IndicatorMode.ON, net.lb)
        // KG_5 is set here too, yet kg reads OFF while LB_5 is set alongside it.
        assertEquals(IndicatorMode.OFF, net.kg)
    }

    @Test
    fun aBlinkingColonLeavesTheAnnunciatorsUnset() {
        val status = mapper.map(segments(AnnunciatorSegment.COLON_23, AnnunciatorSegment.KG_5) + segments(AnnunciatorSegment.COLON_23))
        // COLON_23 in both groups leaves kg OFF, though KG_5 in the first group alone reads ON in
        // the test above.
        assertEquals(IndicatorMode.OFF, status.kg)
    }

    @Test
    fun infoTypesAndTheDeviceName() {
        mapper.updateRawValue("Indicator")
        assertEquals(InfoType.OVRCAP, mapper.map("OVRCAP").infoType())
        assertEquals(InfoType.RANGE_PLUS, mapper.map("+RANGE").infoType())
        assertEquals(InfoType.RANGE_MINUS, mapper.map("-RANGE").infoType())
        assertEquals("Indicator", mapper.map("000000").rawValue)
        mapper.updateRawValue(null)
        // After updateRawValue(null), the name falls back to the empty string.
        assertEquals("", mapper.map("000000").rawValue)
    }

    @Test
    fun loadCellAndDiagnosticsPayloadsBehindTheHiddenMarkerYieldNothing() {
        // Plain comma-separated numbers yield an empty first field and leave every other field
        // null, for both mappers.
        assertEquals(FirmwareState("", null, null, null), FourValueMapper().map("1.5,2.0,3.5,4.0"))
        assertEquals(ScaleDiagnostics(""), StringListMapper().map("12,5,20,0"))
    }

    @Test
    fun settingsMapFieldByFieldAndNullsAreDropped() {
        val setting = Setting("UNITS", "kg,lb", "0-1", "1", 1002, "INT_32")
        @Suppress("UNCHECKED_CAST")
        val mapped = SettingMapper().mapAll(listOf(setting, null, setting) as List<Setting>)
        // The null entry is dropped and the duplicate kept, so three inputs give two equal
        // entities; SettingEntity takes type before range, cValue and id.
        assertEquals(listOf(SettingEntity("UNITS", "kg,lb", "INT_32", "0-1", "1", 1002)).let { it + it }, mapped)
    }

    @Test
    fun checksumPacksTheFirstThreeCharacters() {
        // The first three character codes are packed high to low (0x41, 0x42, 0x43) and D is
        // ignored; a shorter text leaves the missing bytes zero.
        assertEquals(0x414243, ChecksumCalculator.computeChecksum("ABCD"))
        assertEquals(0x410000, ChecksumCalculator.computeChecksum("A"))
    }
}
