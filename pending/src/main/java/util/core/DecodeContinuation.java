/*
 * Holds the state of a suspended Decoder.decode call. On resumption it stores the incoming value
 * and re-enters decode with itself.
 */
package util.core;

import app.coroutines.Continuation;
import app.coroutines.internal.SuspendContinuation;
import app.sync.PermitLimiter;

public final class DecodeContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public PermitLimiter frame;
    public Object savedValue;

    public final Decoder owner;

    public DecodeContinuation(Decoder owner, Continuation completion) {
        super(completion);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object val) {

        this.savedValue = val;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so the low bits of label survive. For
        // example, label 2 becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;

        return owner.decode(this);
    }
}
