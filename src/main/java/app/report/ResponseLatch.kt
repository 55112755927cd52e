package app.report

import app.json.ResponseParser
import com.google.android.gms.internal.ads.Fi
import com.google.android.gms.internal.ads.Ii
import com.google.android.gms.internal.ads.zj
import com.alvolor.bean.BaseResponseBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResponseLatch : RequestListener, Ii {
    var opened = false
    val kind: Int

    constructor(z: Boolean, source: zj) {
        kind = 6
        opened = z
    }

    constructor(kind: Int, z: Boolean) {
        this.kind = kind
        opened = z
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun LKL9ALKKALA9KA(o: Any) {
        when (kind) {
            2 -> (o as Fi).LKL9ALKKALA9KA(opened)
            else -> (o as Fi).Y(opened)
        }
    }

    override fun onError(s: String) {}
    override fun onResponse(string: String) {
        if (!opened) {
            return
        }
        var baseResponseBean: BaseResponseBean? = null

        try {
            baseResponseBean =
                ResponseParser(2).parse(
                    string
                ) as BaseResponseBean
        } catch (ignored: java.lang.Exception) {
        }

        val data = baseResponseBean?.fakksjzu
        if (data != null) {
            data.kxhvvi?.apply {
                if (isubovuwf == 200) {
                    CoroutineScope(Dispatchers.IO).launch(
                        block = InstallFlagTask(2, null)
                    )
                }
            }
        }
    }

    @Synchronized
    @Throws(InterruptedException::class)
    fun await() {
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
        if (opened) {
            return false
        }
        opened = true
        (this as Object).notifyAll()
        return true
    }
}
