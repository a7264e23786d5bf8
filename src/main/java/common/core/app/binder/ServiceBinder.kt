package common.core.app.binder

import android.app.Service
import android.os.Binder

/** The binder a bound client gets back from RecorderService. */
class ServiceBinder : Binder() {
    private var service: Service? = null

    fun attach(service: Service) {
        this.service = service
    }
}
