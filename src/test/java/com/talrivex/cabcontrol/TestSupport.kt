/*
 * Helpers shared by the Robolectric tests: polling with a deadline while draining the main looper,
 * moving the looper clock on, catching started activities, reading private fields by reflection,
 * forcing a layout, and listening on the scale link's private relays. waitUntil underlies
 * nextStarted and assertStarted. privateField underlies scaleLink and sentOn, which go from the
 * application's androidInjector component to its BluetoothScaleDataSource provider. The collectors
 * see only what is sent after they subscribe, so call them before the action under test.
 */
package com.talrivex.cabcontrol

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.bluetooth.scale.BluetoothScaleDataSource
import app.ui.dialog.MessageDialog
import com.jakewharton.rxrelay2.PublishRelay
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Provider

/**
 * Runs the main looper (unless runLooper is false), in real time as well (the io and computation
 * schedulers run on their own threads), until the condition holds; fails after five seconds.
 */
fun waitUntil(message: String = "condition", runLooper: Boolean = true, condition: () -> Boolean) {
    // The deadline is wall-clock time, because idling the paused looper does not move its clock.
    val end = System.currentTimeMillis() + 5000
    while (true) {
        if (runLooper) shadowOf(Looper.getMainLooper()).idle()
        // Checked after each idle, so work the looper just ran can satisfy the condition on the
        // first pass without sleeping.
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("$message not met in time")
        // The pause lets the background scheduler threads make progress between checks.
        Thread.sleep(10)
    }
}

/** Moves the main looper's clock on, running what falls due. */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Waits for the next activity the program starts. */
fun nextStarted(): Intent {
    var intent: Intent? = null
    waitUntil("a started activity") {
        // Robolectric removes the intent it returns, so each call yields a later start, and a
        // start already read by another call is not seen again.
        intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        intent != null
    }
    // Cannot be null here, since waitUntil returns only once the condition saw a non-null intent.
    return intent!!
}

/** Waits for the next activity the program starts and checks that it is the given screen. */
fun assertStarted(screen: Class<*>): Intent = nextStarted().also { assertEquals(screen.name, it.component?.className) }

/** Reads a private field, for observing what a class keeps to itself (the command stream, say). */
fun Any.privateField(name: String): Any {
    var type: Class<*>? = javaClass
    while (type != null) {
        // declaredFields lists only the class's own fields, hence the climb through superclasses;
        // a field holding null throws through the !! rather than returning.
        type.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(this)!! }
        type = type.superclass
    }
    throw NoSuchFieldException(name)
}

/** Measures and lays the view out on a phone-sized area, as drawing would, so a list makes its rows. */
fun View.layOut() {
    // EXACTLY specs force a 480 by 800 size whatever the view asks for.
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
    layout(0, 0, 480, 800)
}

/** The message dialog a screen shows under the given tag, once its view exists. */
fun FragmentActivity.messageDialog(tag: String = "CustomDialog"): MessageDialog? {
    supportFragmentManager.executePendingTransactions()
    return supportFragmentManager.findFragmentByTag(tag) as MessageDialog?
}

/** The program's own scale link, as its component made it. */
fun scaleLink(): BluetoothScaleDataSource {
    val component = RuntimeEnvironment.getApplication().privateField("androidInjector")
    return (component.privateField("bluetoothScaleDataSourceProvider") as Provider<*>).get() as BluetoothScaleDataSource
}

/** Collects, from now on, every command the program's scale link sends. */
fun scaleLinkCommands(): List<String> = scaleLink().sentOn("commandRelay")

/** Collects, from now on, what the scale link puts on one of its private byte streams. */
fun BluetoothScaleDataSource.sentOn(relay: String): List<String> {
    // A thread-safe list, as the relay's subscriber may add from another thread while the test
    // reads.
    val sent = CopyOnWriteArrayList<String>()
    @Suppress("UNCHECKED_CAST")
    (privateField(relay) as PublishRelay<ByteArray>).subscribe { sent.add(String(it)) }
    return sent
}
