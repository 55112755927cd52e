/*
 * A Runnable that, for kind 0, binds the connector to the measurement service component within the
 * core context's package, and for any other kind forgets the current service and runs queued work.
 */
package app.logging;

import android.content.ComponentName;
import android.content.Context;

public final class ServiceBindTask implements Runnable {
    final public ConnectionHolder connection;
    /** 0: bind to the measurement service
        otherwise: drop the service and run pending work
    */
    final public int kind;

    public ServiceBindTask(ConnectionHolder connection, int kind){
        this.kind = kind;
        this.connection = connection;
    }
    
    @Override
    public final void run(){
        switch(kind){
        case 0:
            ConnectionHolder holder = connection;
            ServiceConnector connector = holder.connector;
            Context context = ((LogCore)connector.core).context;
            ((LogCore)connector.core).getClass();
            ServiceConnector.bindTo(
                connector,
                new ComponentName(
                    context, "com.google.android.gms.measurement.AppMeasurementService"
                )
            );
            break;
        default:
            // The service reference is cleared before runPending, so the pending work runs against
            // a connector that holds no service.
            connector = connection.connector;
            connector.service = null;
            connector.runPending();
            break;
        }
    }
}
