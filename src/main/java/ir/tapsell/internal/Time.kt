package ir.tapsell.internal

import app.util.TimeSpan
import java.util.concurrent.TimeUnit

/** [amount] milliseconds as a TimeSpan. */
fun millis(amount: Long): TimeSpan = TimeSpan(amount, TimeUnit.MILLISECONDS)

/** [amount] seconds as a TimeSpan. */
fun seconds(amount: Long): TimeSpan = TimeSpan(amount, TimeUnit.SECONDS)

/** The device's current time (milliseconds since the epoch) as a TimeSpan. */
fun now(): TimeSpan = millis(System.currentTimeMillis())
