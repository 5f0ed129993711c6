package app.setting.convert

object ChecksumCalculator {
    fun computeChecksum(value: String): Int {
        return sumHashBytes(value = value)
    }

    /** Packs the low bytes of the first three characters into a 24-bit value. */
    private fun sumHashBytes(value: String): Int {
        val hashValues = value.mapIndexed { index, character ->
            character.hashCode()
        }
        return hashValues.foldIndexed(0) { index, acc, currentInt ->
            when (index) {
                0 -> acc + ((currentInt and 0xFF) shl 16)
                1 -> acc + ((currentInt and 0xFF) shl 8)
                2 -> acc + (currentInt and 0xFF)
                else -> acc
            }
        }
    }
}
