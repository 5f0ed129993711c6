/*
 * Abstracts the Rx schedulers for main-thread delivery and background I/O work.
 */
package app.core.rx

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun mainThread(): Scheduler

    fun ioThread(): Scheduler
}
