/*
 * Runs one of two jobs for an AppMeasurementDynamiteService, both using the stored callback. Type
 * 0 readies the service connector and submits a RemoteCallTask that carries the callback. Any
 * other type registers the callback with the random provider, flagged by the default
 * data-collection value.
 */
package app.logging;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.ads.core.RemoteCallTask;

public final class ServiceTask implements Runnable {
    public final int taskType;
    public final com.google.android.gms.internal.measurement.j_2 callback;
    public final AppMeasurementDynamiteService service;

    public ServiceTask(final AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.j_2 cb, int type) {
        taskType = type;
        this.service = service;
        callback = cb;
    }

    @Override
    public final void run() {
        switch(this.taskType) {
            case 0: {
                ServiceConnector connector = this.service.d.getServiceConnector();
                // The connector is connected and then bound before its metadata is read with false
                // and a RemoteCallTask with code 11 is submitted on it.
                connector.connect();
                connector.bind();
                AppMetadataParcel meta = connector.getMetadata(false);
                RemoteCallTask task = new RemoteCallTask(connector, meta, callback, 11, false);
                connector.submit(task);
                break;
            }
            default: {
                final AppMeasurementDynamiteService service = this.service;
                RandomProvider provider = service.d.randomProvider;
                boolean flag;
                // A null or false default gives false, so only an explicit true registers the
                // callback with true.
                LogCore.ensureInitialized(provider);
                LogCore core = service.d;
                if (core.defaultDataCollection != null && core.defaultDataCollection) {
                    flag = true;
                } else {
                    flag = false;
                }
                provider.register(callback, flag);
                break;
            }
        }
    }
}
