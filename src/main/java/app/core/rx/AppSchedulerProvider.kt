/*
 * Supplies the Android main-thread scheduler for delivering results and RxJava's io pool for the
 * work UseCase.execute subscribes on.
 */
package app.core.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppSchedulerProvider : SchedulerProvider {
    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    override fun ioThread(): Scheduler = Schedulers.io()
}
