/*
 * Each indicator starts OFF and both strings start empty, so a status built with no arguments
 * shows a blank display with no annunciators.
 */
package app.connection.entity

/**
 * What the scale's display shows: the display text, the annunciator modes and the info it reports;
 * rawValue is the name of the scale that sent it.
 */
data class DeviceStatus(
    var rawValue: String = "",
    var displayText: String = "",
    var netDown: IndicatorMode = IndicatorMode.OFF,
    var grossDown: IndicatorMode = IndicatorMode.OFF,
    var kg: IndicatorMode = IndicatorMode.OFF,
    var lb: IndicatorMode = IndicatorMode.OFF,
    var printRight: IndicatorMode = IndicatorMode.OFF,
    var loadDown: IndicatorMode = IndicatorMode.OFF,
    var motion: IndicatorMode = IndicatorMode.OFF
) {
    /**
     * A LinkedHashSet keeps the order of adding and stores a repeated type once. As a body
     * property, it plays no part in equals, hashCode, copy or toString.
     */
    private val infoTypes = LinkedHashSet<InfoType>()

    fun addInfoType(infoType: InfoType) {
        infoTypes.add(infoType)
    }

    /**
     * The first info type added, or null when the status carries none.
     */
    fun infoType(): InfoType? = infoTypes.firstOrNull()
}
