/*
 * A gate built on the object's monitor that also acts as a request listener. tryOpen opens it and
 * wakes every thread blocked in await or awaitResponse, and reset closes it. While it is open, a
 * response is parsed as BaseResponseBean. If the ad list's code is 200, installFlagTask runs on
 * the IO dispatcher. While it is closed, responses are ignored.
 */
package app.report

import com.alvolor.bean.BaseResponseBean
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResponseLatch : RequestListener {
    /**
     * Starts false unless the two-argument constructor sets it.
     */
    var opened = false
    val kind: Int

    constructor(kind: Int, opened: Boolean) {
        this.kind = kind
        this.opened = opened
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun onError(s: String) {}
    override fun onResponse(string: String) {
        if (!opened) {
            return
        }
        var baseResponseBean: BaseResponseBean? = null

        // Malformed JSON leaves the bean null, so nothing further happens.
        try {
            baseResponseBean =
                Gson().fromJson(
                    string, BaseResponseBean::class.java
                )
        } catch (ignored: java.lang.Exception) {
        }

        val data = baseResponseBean?.data
        if (data != null) {
            data.adList?.apply {
                if (code == 200) {
                    CoroutineScope(Dispatchers.IO).launch {
                        installFlagTask()
                    }
                }
            }
        }
    }

    @Synchronized
    @Throws(InterruptedException::class)
    fun await() {
        // Re-checks after every wake-up, which guards against spurious wake-ups. An interrupt
        // leaves through the thrown exception.
        while (true) {
            if (!opened) {
                (this as Object).wait()
            } else {
                break
            }
        }
    }

    @Synchronized
    fun awaitResponse() {
        var interrupted = false
        while (true) {
            if (!opened) {
                try {
                    (this as Object).wait()
                    continue
                } catch (ie: InterruptedException) {
                    // The interrupt is remembered and waiting goes on. The thread's interrupt flag
                    // is restored once the gate is open.
                    interrupted = true
                    continue
                }
            } else {
                break
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }

    @Synchronized
    fun reset() {
        opened = false
    }

    @Synchronized
    fun tryOpen(): Boolean {
        // Only the first caller after a reset gets true, and later callers see false.
        if (opened) {
            return false
        }
        opened = true
        (this as Object).notifyAll()
        return true
    }
}
