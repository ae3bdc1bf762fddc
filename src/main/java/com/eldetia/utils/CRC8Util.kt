/*
 * Computes a one-byte checksum over data[offset, offset + len), bit by bit; len 0 returns 0.
 */
package com.eldetia.utils

/**
 * CRC-8 of the frames sent to the litter box: polynomial 0x07, initial value 0, no reflection, no
 * final xor (CRC-8/SMBUS).
 */
object CRC8Util {

    @JvmStatic
    fun calcCrc8(data: ByteArray, offset: Int, len: Int): Byte {
        var crc = 0
        for (i in offset until offset + len) {
            crc = crc xor (data[i].toInt() and 0xFF)
            repeat(8) {
                crc = if (crc and 0x80 != 0) (crc shl 1) xor 0x07 else crc shl 1
                // Masking to 8 bits after each shift drops the bit pushed out of the top.
                crc = crc and 0xFF
            }
        }
        return crc.toByte()
    }
}
