/*
 * Runs as a Kotlin coroutine body that asks the PhotoShowActivity's view model to load an image
 * from the camera when the activity's isCamera flag is true, and from the gallery otherwise.
 * invoke builds a fresh copy tied to the given continuation and runs invokeSuspend at once; that
 * body has no suspension point, so it finishes in one pass and returns Unit.
 */
package app.ui.callbacks;

import com.alvolor.ui.activity.PhotoShowActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PhotoShowSuspendLambda extends SuspendLambda implements Function2 {

    public final PhotoShowActivity activity;

    public PhotoShowSuspendLambda(PhotoShowActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A resume carrying a failed Result is rethrown here, before either load is started.
        ResultKt.throwOnFailure(obj);
        PhotoShowActivity photoShowActivity = this.activity;
        // The flag is read once into a local, so exactly one of the two loads runs per invocation.
        boolean isCamera = photoShowActivity.isCamera;
        if (isCamera) {
            photoShowActivity.getViewModel().loadFromCamera();
        } else if (!isCamera) {
            photoShowActivity.getViewModel().loadFromGallery();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        // Each run gets a new instance bound to the same activity and the new completion, so no
        // per-run state is shared.
        return new PhotoShowSuspendLambda(this.activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // The first argument is the scope receiver and the second is the continuation.
        return ((PhotoShowSuspendLambda) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }
}
