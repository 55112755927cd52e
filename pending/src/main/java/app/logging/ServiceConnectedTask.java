/*
 * Delivers a connected IAppMeasurementService to the connector held by a ConnectionHolder; kind
 * picks only the log message and level. Both paths lock the holder, clear its pending flag, skip
 * everything if a service is already connected, and otherwise store the service, signal readiness
 * and drain queued work.
 */
package app.logging;

import app.common.Preconditions;

public final class ServiceConnectedTask implements Runnable {
    final public int kind;
    final public ConnectionHolder connection;
    final public IAppMeasurementService service;
    /*
     * kind 0: connected to the local service
     * otherwise: connected to the remote service
     */

    public ServiceConnectedTask(ConnectionHolder connection, IAppMeasurementService service, int kind){
        this.kind = kind;
        this.connection = connection;
        this.service = service;
    }

    private final void connectService(){
        synchronized(connection){
            // pending is cleared before the connected check, so even a redundant connection
            // callback resets the flag.
            connection.pending = false;
            if(connection.connector.isConnected()) return;

            AppLogger logger = ((LogCore)connection.connector.core).logger;
            LogCore.ensureLogger(logger);
            logger.verboseLog.log("Connected to service");

            ServiceConnector connector = connection.connector;

            IAppMeasurementService service = this.service;
            // The thread is verified and a null service rejected before assignment, so a failure
            // leaves the connector unchanged.
            connector.verifyThread();
            Preconditions.checkNotNull(service);
            connector.service = service;

            // Readiness is signalled after the service is stored and before queued work is run.
            connector.notifyReady();
            connector.runPending();
        }
    }

    @Override
    public final void run(){switch(kind){
        case 0:
            connectService();
            break;
        default:
            synchronized(connection){
                connection.pending = false;
                if(connection.connector.isConnected()) break;

                AppLogger logger = ((LogCore)connection.connector.core).logger;
                LogCore.ensureLogger(logger);
                logger.debugLog.log("Connected to remote service");

                ServiceConnector connector = connection.connector;

                IAppMeasurementService service = this.service;
                connector.verifyThread();
                Preconditions.checkNotNull(service);
                connector.service = service;

                connector.notifyReady();
                connector.runPending();
            }
    }}
}
