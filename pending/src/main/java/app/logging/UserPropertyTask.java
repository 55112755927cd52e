/*
 * Runnable that packs several unrelated jobs into one set of untyped fields, with kind fixing how
 * run casts them. Kind 0 asks the connector's service for user properties by origin, copies each
 * attribute into a Bundle and always delivers a Bundle to the listener through the LogCore
 * provider. Kind 1 does a similar lookup while holding the monitor of an AtomicReference, stores
 * the list or an empty list in it, and then notifies a waiter. Kind 2 and any other value unpack
 * the remaining fields and pass them on to a method of another object.
 */
package app.logging;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.internal.ads.Gn;
import com.google.android.gms.internal.ads.fI;
import com.google.android.gms.internal.ads.gG;
import com.google.android.gms.internal.ads.kI;
import com.google.android.gms.internal.ads.nI;
import com.google.android.gms.internal.ads.sI;
import com.google.android.gms.internal.ads.zG;
import com.google.android.gms.internal.measurement.j_2;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.common.Preconditions;

public final class UserPropertyTask implements Runnable {
    /**
     * The first two constructors fix this to 0 and 1; the third takes it from the caller, where 2
     * picks the third branch of run and any other value the last.
     */
    public final int kind;
    /**
     * Field meanings depend on the constructor: owner is the ServiceConnector for kinds 0 and 1
     * but the IOException for the third constructor, and lock is the listener, the AtomicReference
     * or the kI value respectively.
     */
    public final Object owner;
    public final Object payload;
    public final Object extra;
    public final Object request;
    /**
     * For kinds 0 and 1 this is passed as the boolean argument of the user property lookup; for
     * the third constructor it is forwarded unchanged as the last argument.
     */
    public final boolean flag;
    public final Object lock;

    // Fetches user properties and delivers them as a Bundle to the listener
    public UserPropertyTask(
            ServiceConnector host,
            String packageName,
            String attrKey,
            AppMetadataParcel value,
            boolean persist,
            j_2 listener) {
        this.kind = 0;
        this.owner = host;
        this.payload = packageName;
        this.extra = attrKey;
        this.request = value;
        this.flag = persist;
        this.lock = listener;
    }

    // Legacy fetch of user properties into an AtomicReference, waking its waiters
    public UserPropertyTask(
            ServiceConnector host,
            AtomicReference lock,
            String payload,
            String extra,
            AppMetadataParcel request,
            boolean flag) {
        this.kind = 1;
        this.owner = host;
        this.lock = lock;
        this.payload = payload;
        this.extra = extra;
        this.request = request;
        this.flag = flag;
    }

    // Forwards a load error to an ads listener; kind selects the target
    public UserPropertyTask(
            Object implGn,
            Object callback,
            fI response,
            kI error,
            IOException config,
            boolean flag,
            int kind) {
        // Fields are reused across constructors, so payload holds the Gn object and owner the
        // IOException, matching the casts in the last two branches of run.
        this.kind = kind;
        this.payload = implGn;
        this.extra = callback;
        this.request = response;
        this.lock = error;
        this.owner = config;
        this.flag = flag;
    }

    @Override
    public void run() {
        int i = this.kind;
        if (i == 0) {
            boolean returnBundle = flag;
            String policy = (String) payload;
            j_2 serviceObj = (j_2) lock;
            // Starts empty, so the finally block has a Bundle to deliver even when no service is
            // connected or the call throws.
            Bundle result = new Bundle();
            try {
                ServiceConnector ctxConn = (ServiceConnector) owner;
                IAppMeasurementService serviceImpl = ctxConn.service;

                LogCore logger = (LogCore) ctxConn.logCore;
                if (serviceImpl != null) {
                    AppMetadataParcel meta = (AppMetadataParcel) request;
                    Preconditions.checkNotNull(meta);
                    List<UserAttributeParcel> list = serviceImpl.getUserPropertiesByOrigin(
                            policy,
                            (String) extra,
                            returnBundle,
                            meta);
                    Bundle bundle = new Bundle();
                    if (list != null) {
                        // Each attribute adds at most one entry, chosen by precedence: string
                        // value, then long, then double. An attribute with all three null is
                        // skipped, and a repeated name overwrites the earlier entry.
                        for (UserAttributeParcel attr : list) {
                            String type = attr.stringValue;
                            String key = attr.name;
                            if (type != null) {
                                bundle.putString(key, type);
                            } else {
                                Long numValue = attr.longValue;
                                if (numValue != null) {
                                    bundle.putLong(key, numValue);
                                } else {
                                    Double dblValue = attr.doubleValue;
                                    if (dblValue != null) {
                                        bundle.putDouble(key, dblValue);
                                    }
                                }
                            }
                        }
                    }

                    // The result is replaced only after the whole list is converted; an exception
                    // during conversion leaves the empty Bundle to be delivered.
                    result = bundle;
                    ctxConn.flush();
                } else {
                    AppLogger app = logger.appLogger;
                    LogCore.checkInitialized(app);
                    // The origin and the second lookup key are logged together with the message so
                    // the failed request can be identified.
                    app.errorLog.logWithValues(policy, (String) extra, "Failed to get user properties; not connected to service");
                }
            } catch (RemoteException ex) {
                AppLogger error = ((LogCore) ((ServiceConnector) owner).logCore).appLogger;
                LogCore.checkInitialized(error);
                error.errorLog.logWithValues(policy, ex, "Failed to get user properties; remote exception");
            } finally {
                // An unchecked exception from the try block also reaches this block, so the
                // listener gets the empty Bundle before that exception propagates.
                ThreadPoolExecutor ex = ((LogCore) ((ServiceConnector) owner).logCore).randomProvider;
                LogCore.checkProvider(ex);
                // Always deliver a Bundle, empty when the lookup failed
                ex.deliver(serviceObj, result);
            }
        } else if (i == 1) {
            // The whole lookup holds the reference's monitor, which the notify in finally
            // requires; a thread waiting on this reference resumes only after a value has been
            // set.
            synchronized ((AtomicReference) lock) {
                try {
                    IAppMeasurementService serviceImpl = ((ServiceConnector) owner).service;
                    AtomicReference<List<UserAttributeParcel>> atomicRef;
                    List<UserAttributeParcel> props;
                    if (serviceImpl != null) {
                        if (TextUtils.isEmpty(null)) {
                            Preconditions.checkNotNull((AppMetadataParcel) request);
                            atomicRef = (AtomicReference) lock;
                            // Same origin lookup as kind 0, but the raw list is stored as
                            // returned, possibly null, instead of being converted to a Bundle.
                            props = serviceImpl.getUserPropertiesByOrigin(
                                    (String) payload,
                                    (String) extra,
                                    flag,
                                    (AppMetadataParcel) request);
                        } else {
                            atomicRef = (AtomicReference) lock;
                            props = serviceImpl.getUserProperties(
                                    null,
                                    (String) payload,
                                    (String) extra,
                                    flag);
                        }
                        // flush is called only after a successful store, never on the failure
                        // paths.
                        atomicRef.set(props);
                        ((ServiceConnector) owner).flush();
                    } else {
                        AppLogger app = ((LogCore) ((ServiceConnector) owner).logCore).appLogger;
                        LogCore.checkInitialized(app);
                        // On disconnection, and below on RemoteException, an empty list is stored,
                        // so a waiter reading the reference after these failures finds an empty
                        // list rather than its earlier content.
                        app.errorLog.logMessage(
                                "(legacy) Failed to get user properties; not connected to service",
                                null,
                                (String) payload,
                                (String) extra);

                        ((AtomicReference) lock).set(Collections.emptyList());
                    }
                } catch (RemoteException ex) {
                    AppLogger app = ((LogCore) ((ServiceConnector) owner).logCore).appLogger;
                    LogCore.checkInitialized(app);
                    app.errorLog.logMessage(
                            "(legacy) Failed to get user properties; remote exception",
                            null,
                            (String) payload,
                            ex);

                    ((AtomicReference) lock).set(Collections.emptyList());
                } finally {
                    ((AtomicReference) lock).notify();
                }
            }
        } else if (i == 2) {
            // The target is reached through two fields of the object in payload; if payload was
            // not set by the third constructor, the casts throw ClassCastException.
            zG zGOwner = (zG) ((gG) ((Gn) payload).e).KKA9LKLAA;
            Pair remoteInfo = (Pair) extra;
            // extra must be a Pair whose first element is an Integer; it is unboxed here, so a
            // null first element throws NullPointerException, and the second element is passed on
            // as the nI argument.
            int responseCode = (Integer) remoteInfo.first;
            nI remoteStats = (nI) remoteInfo.second;
            IOException exceptionReply = (IOException) owner;
            boolean z = flag;
            zGOwner.KLLLL9KAL99L(
                    responseCode,
                    remoteStats,
                    (fI) request,
                    (kI) lock,
                    exceptionReply,
                    z);
        } else {
            // Unlike kind 2, the call goes to extra itself, the code argument is fixed at 0, and
            // the nI value comes straight from payload instead of a Pair.
            nI remoteInfo = (nI) ((Gn) payload).d;
            boolean z = flag;
            ((sI) extra).KLLLL9KAL99L(
                    0,
                    remoteInfo,
                    (fI) request,
                    (kI) lock,
                    (IOException) owner,
                    z);
        }
    }
}
