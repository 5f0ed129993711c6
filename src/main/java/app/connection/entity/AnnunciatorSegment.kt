/*
 * The codes fill only the low six bits of the lowest byte (0x01 to 0x20) and of the middle byte
 * (0x100 to 0x2000), and none falls in the top character. MappersTest ORs several codes together
 * to build its input.
 */
package app.connection.entity

/**
 * The annunciator segments of the scale display. code is the segment's bit in the 24-bit value
 * packed from three annunciator characters, six segment bits to a character (the 0x40 bit only
 * keeps a character printable); ALLBITSOFF (0) stands for no segment.
 */
enum class AnnunciatorSegment(val code: Int) {
    ALLBITSOFF(0x000000),
    NET_DOWN_1(0x000001),
    PRINTRIGHT_1(0x000002),
    MOTION_UP_1(0x000004),
    LOAD_DOWN_4(0x000008),
    KG_5(0x000010),
    LB_5(0x000020),
    GROSSDOWN_6(0x000100),
    COLON_23(0x000200),
    COLON_45(0x000400),
    PERIOD_34(0x000800),
    PERIOD_45(0x001000),
    PERIOD_56(0x002000)
}
