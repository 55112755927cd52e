/*
 * Runnable that hands one stored item to the connector's measurement service, with kind choosing
 * how data is cast: 0 as a user attribute, 1 as an event, any other value as a conditional user
 * property. Each branch reads the connector's service when it runs. If the service is null, the
 * item is dropped and an error is logged. Otherwise the item is sent with its metadata and the
 * connector's flush is called.
 */
package app.logging;

import app.common.Preconditions;
import app.parcel.AbstractSafeParcelable;

public final class ServiceSendTask implements Runnable {

    /**
     * No range check is done, so any value other than 0 or 1, negatives included, goes to the
     * conditional user property branch.
     */
    public final int kind;
    public final ServiceConnector helper;
    public final AppMetadataParcel request;
    /**
     * When true, null is sent in place of data, so data is never cast and may then be of any type
     * or null.
     */
    public final boolean skipPayload;
    public final AbstractSafeParcelable data;

    public ServiceSendTask(
            ServiceConnector owner,
            AppMetadataParcel meta,
            boolean skipPayload,
            AbstractSafeParcelable data,
            int kind) {
        this.kind = kind;
        this.helper = owner;
        this.request = meta;
        this.skipPayload = skipPayload;
        this.data = data;
    }

    @Override
    public void run() {
        int i = this.kind;

        if (i == 0) {
            ServiceConnector connector = helper;
            // The service is read at run time rather than at construction, so a connection lost
            // after the task was built leads to the discard path.
            IAppMeasurementService service = connector.service;
            if (service == null) {
                AppLogger app = ((LogCore) connector.logCore).appLogger;
                LogCore.checkInitialized(app);
                app.errorLog.logError("Discarding data. Failed to set user property");
            } else {
                AppMetadataParcel meta = request;
                // Metadata is checked only on the send path; a discarded item never needs it to be
                // non-null.
                Preconditions.checkNotNull(meta);
                // The cast runs only when skipPayload is false; data of the wrong class for this
                // kind then throws ClassCastException before anything is sent.
                connector.send(
                        service,
                        skipPayload
                                ? null
                                : (UserAttributeParcel) data,
                        meta);
                connector.flush();
            }
        } else if (i == 1) {
            ServiceConnector connector = helper;
            IAppMeasurementService service = connector.service;
            if (service == null) {
                AppLogger app = ((LogCore) connector.logCore).appLogger;
                LogCore.checkInitialized(app);
                app.errorLog.logError("Discarding data. Failed to send event to service");
            } else {
                AppMetadataParcel meta = request;
                Preconditions.checkNotNull(meta);
                connector.send(
                        service,
                        skipPayload
                                ? null
                                : (EventParcel) data,
                        meta);
                // flush is reached only after send returns, so it is skipped when send throws.
                connector.flush();
            }
        } else {
            ServiceConnector connector = helper;
            IAppMeasurementService service = connector.service;
            if (service == null) {
                AppLogger app = ((LogCore) connector.logCore).appLogger;
                LogCore.checkInitialized(app);
                app.errorLog.logError("Discarding data. Failed to send conditional user property to service");
            } else {
                AppMetadataParcel meta = request;
                Preconditions.checkNotNull(meta);
                connector.send(
                        service,
                        skipPayload
                                ? null
                                : (ConditionalUserPropertyParcel) data,
                        meta);
                connector.flush();
            }
        }
    }
}
