/*
 * Base activity that passes a task-queue number back through a chain of activities. returnResult
 * finishes with that number. onActivityResult, on receiving code 998, repeats the return unless
 * isResultValid rejects it, so each activity in the chain closes in turn.
 */
package app.ui.dialog

import android.content.Intent
import app.core.rx.base.view.ViewOwner

open class BaseTaskActivity : ViewOwner() {
    lateinit var navigator: Navigator

    // Result code 998 passes the task queue back down the activity stack
    protected fun returnResult(taskQueue: Int) {
        val returnIntent = Intent()
        returnIntent.putExtra("TASK_QUEUE", taskQueue)
        setResult(998, returnIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 998) {
            // Missing data or a missing extra gives -1, which still goes through isResultValid;
            // the default accepts every value.
            val taskQueue = if (data?.hasExtra("TASK_QUEUE") == true) data.extras!!.getInt("TASK_QUEUE") else -1
            if (isResultValid(taskQueue)) {
                returnResult(taskQueue)
            }
        }
    }

    open fun isResultValid(taskQueue: Int) = true
}
