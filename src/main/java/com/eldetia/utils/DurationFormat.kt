/*
 * Formats a count of seconds as mm:ss, adding an hh: prefix only when the hours part is nonzero.
 */
package com.eldetia.utils

object DurationFormat {

	/**
	 * 将相对秒数转换为00:00:00格式
	 */
	fun countDownFormat(countDown: Int): String {
		val result = StringBuilder()
		val time = countDown / 60
		val hours: String
		// Example: 3725 gives time 62, hours 1, minutes 2 and seconds 5, so the result is
		// "01:02:05".
		if (time / 60 % 60 > 0) {
			hours = String.format("%02d", time / 60 % 60)
			result.append("$hours:")
		}
		val minutes = String.format("%02d", time % 60)
		val seconds = String.format("%02d", countDown % 60)
		result.append("$minutes:$seconds")

		return result.toString()
	}

}
