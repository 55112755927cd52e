package app.ui.callbacks;

import q.Task;

public final class LifecycleRunnable implements Task {
    public final int classId;
    public final androidx.lifecycle.p_2 owner;
    public final androidx.lifecycle.KA9AAAL99A event;

    public LifecycleRunnable(androidx.lifecycle.p_2 lifecycle, androidx.lifecycle.KA9AAAL99A observer, int i) {
        this.classId = i;
        this.owner = lifecycle;
        this.event = observer;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                this.owner.AAAL9LKAK9(this.event);
                break;
            default:
                this.owner.AAAL9LKAK9(this.event);
                break;
        }
    }
}
