/*
 * Turns each measurement-service call into one Binder transaction on the remote object. A method
 * gets a request Parcel from obtainRequest, writes its arguments in a fixed order and sends them
 * under a fixed integer code. Calls with no result go through transactAndRecycle. Calls with a
 * result use transactForReply, read the reply Parcel, then recycle it. The receiving service must
 * read each code's arguments in the same order and types as written here, so reordering the writes
 * or changing a code breaks the exchange.
 */
package app.logging;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.KLALAKLA9_2;

import ipc.RemoteProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method only marshals its arguments and transacts; nothing is caught here, so any
 * RemoteException from the RemoteProxy helpers passes straight to the caller.
 */
public final class MeasurementServiceProxy extends RemoteProxy implements IAppMeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // The descriptor string names the remote interface for RemoteProxy and must match the name
        // the service side uses for this interface.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 2);
    }

    @Override
    public final void registerListener(ConditionalUserPropertyParcel conditionalUserPropertyParcel, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = obtainRequest();
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, conditionalUserPropertyParcel);
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, appMetadataParcel);
        transactAndRecycle(data, 12);
    }

    @Override
    public final void setUserPropertyValue(UserAttributeParcel userAttributeParcel, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = obtainRequest();
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, userAttributeParcel);
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, appMetadataParcel);
        transactAndRecycle(data, 2);
    }

    @Override
    public final List getUserProperties(String str, String str2, String str3, boolean z) throws RemoteException {
        Parcel data = obtainRequest();
        // the first argument is always sent as null
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        ClassLoader classLoader = KLALAKLA9_2.LAK9K99LK;
        // The boolean goes over as the int 1 or 0, the usual Parcel encoding, so the service must
        // read an int at this position.
        data.writeInt(z ? 1 : 0);
        Parcel reply = transactForReply(data, 15);
        // createTypedArrayList reads a length prefix and returns null when the service wrote a
        // null list, so callers can receive null as well as an empty list.
        ArrayList arrayListCreateTypedArrayList = reply.createTypedArrayList(UserAttributeParcel.CREATOR);
        // The reply is recycled only after the list has been built, because reading from a
        // recycled Parcel is not valid.
        reply.recycle();
        return arrayListCreateTypedArrayList;
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2, String str3) throws RemoteException {
        Parcel data = obtainRequest();
        // the first argument is always sent as null
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        Parcel reply = transactForReply(data, 17);
        ArrayList arrayListCreateTypedArrayList = reply.createTypedArrayList(ConditionalUserPropertyParcel.CREATOR);
        reply.recycle();
        return arrayListCreateTypedArrayList;
    }

    @Override
    public final void resetData(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = obtainRequest();
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, appMetadataParcel);
        transactAndRecycle(data, 6);
    }

    @Override
    public final List getUserPropertiesByOrigin(String str, String str2, boolean z, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        ClassLoader classLoader = KLALAKLA9_2.LAK9K99LK;
        data.writeInt(z ? 1 : 0);
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, appMetadataParcel);
        Parcel reply = transactForReply(data, 14);
        ArrayList arrayListCreateTypedArrayList = reply.createTypedArrayList(UserAttributeParcel.CREATOR);
        reply.recycle();
        return arrayListCreateTypedArrayList;
    }

    @Override
    public final void setConditionalUserPropertyAt(long j, String str, String str2, String str3) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeLong(j);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        transactAndRecycle(data, 10);
    }

    @Override
    public final void logEvent(EventParcel eventParcel, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = obtainRequest();
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, eventParcel);
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, appMetadataParcel);
        transactAndRecycle(data, 1);
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = obtainRequest();
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, bundle);
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, appMetadataParcel);
        transactAndRecycle(data, 19);
    }

    @Override
    public final String getAppInstanceId(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = obtainRequest();
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, appMetadataParcel);
        Parcel reply = transactForReply(data, 11);
        String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final List getConditionalUserPropertiesByName(String str, String str2, AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, appMetadataParcel);
        Parcel reply = transactForReply(data, 16);
        ArrayList arrayListCreateTypedArrayList = reply.createTypedArrayList(ConditionalUserPropertyParcel.CREATOR);
        reply.recycle();
        return arrayListCreateTypedArrayList;
    }

    @Override
    public final void initialize(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = obtainRequest();
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, appMetadataParcel);
        transactAndRecycle(data, 4);
    }

    @Override
    public final void endSession(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = obtainRequest();
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, appMetadataParcel);
        transactAndRecycle(data, 20);
    }

    @Override
    public final byte[] getBytesForEvent(EventParcel eventParcel, String str) throws RemoteException {
        Parcel data = obtainRequest();
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, eventParcel);
        data.writeString(str);
        Parcel reply = transactForReply(data, 9);
        byte[] bArrCreateByteArray = reply.createByteArray();
        reply.recycle();
        return bArrCreateByteArray;
    }

    @Override
    public final void generateSessionId(AppMetadataParcel appMetadataParcel) throws RemoteException {
        Parcel data = obtainRequest();
        KLALAKLA9_2.LLKLAL9ALL9KLALKLK(data, appMetadataParcel);
        transactAndRecycle(data, 18);
    }
}
