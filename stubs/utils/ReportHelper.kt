// Stand-in for the analytics reporter: it logs and counts page switches instead of sending them.
package utils

import android.util.Log

object ReportHelper {

    var pageSwitches = 0

    fun onPageSwitch() {
        pageSwitches++
        Log.i("ReportHelper", "page switch $pageSwitches")
    }
}
