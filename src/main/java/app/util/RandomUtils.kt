/*
 * Produces random identifiers: strings of a requested length drawn from lowercase letters and
 * digits, and random UUID strings.
 */
package app.util

import java.util.Random
import java.util.UUID

object RandomUtils {

    private val random = Random()
    private const val correctChars = "abcdefghijklmnopqrstuvxyz0123456789"

    @JvmStatic
    fun randomString(length: Int): String {
        val stringBuilder = StringBuilder()
        val random = Random()
        // A length of zero or less gives an empty range and an empty string.
        for (i in 1..length) {
            try {
                stringBuilder.append(correctChars[random.nextInt(correctChars.length)])
            } catch (e: Exception) {
                stringBuilder.append(random.nextInt(10))
            }

        }
        return stringBuilder.toString()
    }

    @JvmStatic
    fun randomUuid(): String{
        // A random version 4 UUID in its 36-character hyphenated form.
        return UUID.randomUUID().toString()
    }

}
