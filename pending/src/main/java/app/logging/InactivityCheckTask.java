/*
 * A delayed task that, depending on kind, either logs a warning about long-queued work or drops an
 * idle service connection through its ServiceConnector.
 */
package app.logging;

/** Queued possible inactivity check */
public final class InactivityCheckTask extends DelayedTask{
    final public ServiceConnector connector;
    /** 0: disconnect an idle connection
        otherwise: warn that tasks have been queued for a long time
    */
    final public int kind;

    public InactivityCheckTask(ServiceConnector connector, TaskScheduler scheduler, int kind){
        super(scheduler);

        this.kind = kind;
        this.connector = connector;
    }

    @Override
    public final void execute(){switch(kind){
        // Any kind other than 0 falls through to the warning branch.
        default:
        case 1:
            AppLogger logger = ((LogCore)connector.core).logger;
            LogCore.ensureLogger(logger);
            logger.warnLog.log("Tasks have been queued for a long time");
            break;
        case 0:
            ServiceConnector connector = this.connector;
            // Runs only on the connector's expected thread; an already disconnected connector is
            // left alone without logging.
            connector.verifyThread();
            if(!connector.isConnected()) break;

            logger = ((LogCore)connector.core).logger;
            LogCore.ensureLogger(logger);
            logger.verboseLog.log("Inactivity, disconnecting from the service");
            connector.disconnect();
    }}
}
