/*
 * Runnable acting on a LogBuffer: kind 0 makes the pending value current, and any other kind
 * clears pending.
 */
package app.logging;

public final class ResetTask implements Runnable {
    public final int kind;
    public final LogBuffer owner;

    public ResetTask(LogBuffer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final LogBuffer owner = this.owner;
                // current then refers to the same object as pending; pending itself stays set.
                owner.current = owner.pending;
                return;
            default:
                this.owner.pending = null;
                return;
        }
    }
}
