/*
 * Implements MeasurementApi by forwarding calls to the single F_2 held in delegate. Methods that
 * return nothing wrap their arguments in a task object (q_2, z, t_2 or r_2) and hand it to
 * KL9LK9A9LK. The string getters post a v_2 built around a fresh d_2 the same way, then read their
 * answer back from that same d_2. getUserProperties, getMaxUserProperties and generateEventId call
 * delegate methods directly, and getConditionalUserProperties is the only method that does not go
 * through delegate.
 */
package measurement.bridge;

import app.logging.MeasurementApi;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.measurement.r_2;
import com.google.android.gms.internal.measurement.t_2;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.gms.internal.measurement.z;

import java.util.List;
import java.util.Map;

public final class MeasurementProxy
    implements MeasurementApi
{
  /**
   * Set once at construction; every delegated call below targets this instance.
   */
  public final F_2 delegate;

  public MeasurementProxy(F_2 proxy)
  {
    this.delegate = proxy;
  }

  @Override
  public final Map getUserProperties(String p, String p2, boolean p3)
  {
   return delegate.K9KALKKAL9(p,p2,p3);
  }

  @Override
  public final String getCurrentScreenName() {
    // The same d_2 is passed into the v_2 task and then read with q(500L). The int given to v_2 is
    // the only thing separating the string getters: 0 here, 4 for screen class, 1 for app id and 3
    // for app instance id.
    d_2 receiver = new d_2();
    delegate.KL9LK9A9LK(new v_2(delegate, receiver, 0));
    return (String) d_2.s(receiver.q(500L), String.class);
  }

  @Override
  public final int getMaxUserProperties(String proxy) {

    return delegate.LLKLAL9ALL9KLALKLK(proxy);
  }

  @Override
  public final long generateEventId() {
    return delegate.L9AKKAAKAA9A();
  }

  @Override
  public final void setConditionalUserProperty(Bundle bundle) {
    delegate.KL9LK9A9LK(new q_2(delegate, bundle, 0));
  }

  @Override
  public final void clearConditionalUserProperty(String str, String str2, Bundle bundle) {
    delegate.KL9LK9A9LK(new z(delegate, str, str2, bundle));
  }

  @Override
  public final void beginAdUnitExposure(String adUnitId) {


    // The trailing 0 here and 1 in endAdUnitExposure are the only difference between the begin and
    // end calls.
    delegate.KL9LK9A9LK(new t_2(delegate, adUnitId, 0));

  }

  @Override
  public final String getCurrentScreenClass() {
    d_2 receiver = new d_2();
    delegate.KL9LK9A9LK(new v_2(delegate, receiver, 4));
    return (String) d_2.s(receiver.q(500L), String.class);
  }

  @Override
  public final String getGmpAppId() {
    d_2 receiver = new d_2();
    delegate.KL9LK9A9LK(new v_2(delegate, receiver, 1));
    // This is the only getter that passes 50 rather than 500 to q.
    return (String) d_2.s(receiver.q(50L), String.class);
  }

  @Override
  public final String getAppInstanceId() {
    d_2 receiver = new d_2();
    delegate.KL9LK9A9LK(new v_2(delegate, receiver, 3));
    return (String) d_2.s(receiver.q(500L), String.class);
  }

  @Override
  public final void endAdUnitExposure(String adUnitId) {
    delegate.KL9LK9A9LK(new t_2(delegate, adUnitId, 1));
  }

  @Override
  public final void logEvent(String p1, String p2, Bundle p3) {
    delegate.KL9LK9A9LK(new r_2(delegate, p1, p2, p3, 0));

  }
  @Override
  public final List getConditionalUserProperties(String p1, String p2) {

    // Answered by a static call rather than through delegate.
    return app.translate.runtime.ALAAKAALA(p1,p2);
  }
}
