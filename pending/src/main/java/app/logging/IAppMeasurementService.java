/*
 * Declares the calls a measurement service exposes through Android's binder interface, so each can
 * throw RemoteException when the remote call fails. Eleven of the fifteen methods take an
 * AppMetadataParcel. The other four name the app by an appId string instead. Methods that return
 * List use the raw type, so callers must cast the elements they read.
 */
package app.logging;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IAppMeasurementService extends IInterface {
    void generateSessionId(AppMetadataParcel metadata) throws RemoteException;

    void setUserPropertyValue(UserAttributeParcel userAttribute, AppMetadataParcel metadata) throws RemoteException;

    byte[] getBytesForEvent(EventParcel event, String appId) throws RemoteException;

    void registerListener(ConditionalUserPropertyParcel conditionalUserProperty, AppMetadataParcel metadata) throws RemoteException;

    void endSession(AppMetadataParcel metadata) throws RemoteException;

    List getUserProperties(String appId, String name, String origin, boolean includeInternal) throws RemoteException;

    void resetData(AppMetadataParcel metadata) throws RemoteException;

    String getAppInstanceId(AppMetadataParcel metadata) throws RemoteException;

    void setDefaultEventParameters(Bundle params, AppMetadataParcel metadata) throws RemoteException;

    void setConditionalUserPropertyAt(long timestamp, String appId, String origin, String name) throws RemoteException;

    List getConditionalUserProperties(String appId, String origin, String name) throws RemoteException;

    void logEvent(EventParcel event, AppMetadataParcel metadata) throws RemoteException;

    void initialize(AppMetadataParcel metadata) throws RemoteException;

    List getUserPropertiesByOrigin(String appId, String origin, boolean includeInternal, AppMetadataParcel metadata) throws RemoteException;

    List getConditionalUserPropertiesByName(String appId, String name, AppMetadataParcel metadata) throws RemoteException;
}
