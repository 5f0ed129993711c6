/*
 * Runs as a started service that cannot be bound and reacts when the app's task is removed from
 * recents: it executes the injected scale-state use case and stops itself once that stream
 * delivers a device or fails. Injection happens in onCreate, before any callback uses the use
 * case, and the pending subscription is held in a composite that onDestroy disposes.
 */
package com.android.feature.pelravex.service

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import app.common.usecase.GetScaleStateUseCase
import dagger.android.AndroidInjection
import app.connection.entity.Device
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class OnClearFromRecent : Service() {

  @Inject lateinit var disconnectDeviceUseCase: GetScaleStateUseCase
  private val tag: String = "OnClearFromRecent"
  private val disposables = CompositeDisposable()

  fun getTag(): String {
    return tag
  }

  @Override
  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  @Override
  override fun onCreate() {
    super.onCreate()
    // Must run before onTaskRemoved reads the lateinit use case, otherwise that read throws.
    AndroidInjection.inject(this)
  }

  @Override
  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }

  @Override
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // START_NOT_STICKY: if the process is killed, the system does not recreate the service to
    // redeliver this start.
    return Service.START_NOT_STICKY
  }

  @Override
  override fun onTaskRemoved(intent: Intent?) {
    super.onTaskRemoved(intent)
    disposables.add(
        disconnectDeviceUseCase.execute(GetScaleStateUseCase.GetScaleStateParams())
            .subscribe(
                object : Consumer<Device> {

                  override fun accept(t: Device) {
                    stopSelf()
                  }
                },
                object : Consumer<Throwable> {
                  override fun accept(e: Throwable) {
                    stopSelf()
                  }
                }))
  }

  @Override
  override fun startService(intent: Intent?): ComponentName? {
    return super.startService(intent)
  }
}
