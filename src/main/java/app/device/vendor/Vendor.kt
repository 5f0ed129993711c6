/*
 * Enumerates device vendors, each carrying a string value equal to its name.
 */
package app.device.vendor

enum class Vendor(val value: String) {
    HUAWEI("HUAWEI")
}
