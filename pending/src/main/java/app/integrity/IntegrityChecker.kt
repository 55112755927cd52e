/*
 * Asks a native model about a package name and turns its answer into a Boolean. isIntegrityValid
 * passes thirty zero floats and the name to IntegrityNative.predict, keeps the first output
 * string, and returns true for anything but "none". Every throwable goes to CrashGuard, and once
 * CrashGuard flags this object the method returns false without predicting.
 */
package app.integrity

import guard.CrashGuard
import model.IntegrityConstants
import model.IntegrityNative

object IntegrityChecker {

    @JvmField
    var tamperDetected = false
    @JvmField
    var checkedOnce = false

    fun isIntegrityValid(packageName: String): Boolean {
        if (CrashGuard.isObjectCrashing(this)) {
            return false
        }

        try {
            var integrityResult: String? = null
            if (!CrashGuard.isObjectCrashing(this)) {
                try {
                    val inData = FloatArray(30)
                    for (i in 0 until 30) {
                        inData[i] = 0f
                    }
                    val outData = IntegrityNative.predict(
                        IntegrityConstants.MTML_INTEGRITY_DETECT,
                        arrayOf(inData),
                        arrayOf(packageName)
                    )
                    if (outData != null) {
                        // A null output array or a null first entry both become "none", so the
                        // method returns false for either.
                        integrityResult = outData[0] ?: "none"
                    } else {
                        integrityResult = "none"
                    }
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(this, e)
                }
            }

            // a failed prediction leaves the result null, which counts as a detection
            return !("none" == integrityResult)
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }

        return false
    }
}
