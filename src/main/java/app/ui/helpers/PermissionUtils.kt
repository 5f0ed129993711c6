/*
 * True only when request code 101 reports its first permission granted; an empty result array
 * counts as not granted.
 */
package app.ui.helpers

import android.content.pm.PackageManager

fun isPermissionGranted(requestCode: Int, grantResults: IntArray): Boolean {
    return requestCode == 101
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
}
