/*
 * SHOW and HIDE drive the progress indicator in ViewOwner.setLoadingState.
 */
package app.core.rx.base.resource

enum class LoadingState { SHOW, HIDE }
