/*
 * Polls in rounds: drain queued main-looper tasks, test done, then sleep 20 ms. done is always
 * tested at least once, even with a zero timeout, and an AssertionError is thrown once the
 * deadline has passed.
 */
package com.mc.calendar.beginspring

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (work finishing on OkHttp / IO threads posts back to it). */
fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
    }
}
