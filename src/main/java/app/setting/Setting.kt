/*
 * Holds one setting as a record that Simple XML reads and writes, with each of its six fields
 * bound to an optional child element of a Setting root. Equality and hashing both cover all six
 * fields, so two instances with equal values act as the same key in sets and maps.
 */
package app.setting

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Setting")
class Setting(
    @field:Element(name = "Name", required = false)
    var name: String = "",
    @field:Element(name = "Values", required = false)
    var values: String? = null,
    @field:Element(name = "Range", required = false)
    var range: String = "",
    @field:Element(name = "CValue", required = false)
    var cValue: String = "",
    @field:Element(name = "Id", required = false)
    var id: Long = 0,
    @field:Element(name = "Type", required = false)
    var type: String = "",
) {
    /**
     * Builds the XML text from plain string templates in the fixed order Name, Values, Range,
     * CValue, Id, Type, inserting each field as it is.
     */
    override fun toString(): String {
        return "<Setting><Name>$name</Name>" +
                "<Values>$values</Values>" +
                "<Range>$range</Range>" +
                "<CValue>$cValue</CValue>" +
                "<Id>$id</Id><Type>$type" +
                "</Type></Setting>"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Setting) return false
        if (name != other.name) return false
        if (values != other.values) return false
        if (range != other.range) return false
        if (cValue != other.cValue) return false
        if (id != other.id) return false
        if (type != other.type) return false
        return true
    }

    /**
     * Folds the same six fields that equals compares, in declaration order, multiplying by 31
     * before each addition so that swapping two field values usually changes the result.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (values?.hashCode() ?: 0)
        result = 31 * result + (range?.hashCode() ?: 0)
        result = 31 * result + (cValue?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }
}
