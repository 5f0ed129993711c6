/*
 * Defines labelled bands of one thousand from 1000 upward; the last band runs from 8000 to 999999,
 * so its "8000+" label covers that whole span.
 */
package com.android.feature.editsettings.view

enum class NumberRange(
    val label: String,
    val range: IntRange
) {
    ONE_THOUSAND("1000+", (1000..1999)),
    TWO_THOUSAND("2000+", (2000..2999)),
    THREE_THOUSAND("3000+", (3000..3999)),
    FOUR_THOUSAND("4000+", (4000..4999)),
    FIVE_THOUSAND("5000+", (5000..5999)),
    SIX_THOUSAND("6000+", (6000..6999)),
    SEVEN_THOUSAND("7000+", (7000..7999)),
    EIGHT_THOUSAND("8000+", (8000..999999))
}
