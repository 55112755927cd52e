package app.ui.callbacks;

import B4.CoroutineUtils;

import com.alvolor.ui.activity.PhotoShowActivity;

import e7.Continuation;
import f7.CoroutineSingletons;
import g7.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import v7.CoroutineScope;

public final class PhotoShowSuspendLambda extends SuspendLambda implements Function2 {

    public final PhotoShowActivity activity;

    public PhotoShowSuspendLambda(PhotoShowActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        PhotoShowActivity photoShowActivity = this.activity;
        boolean z = photoShowActivity.isCamera;
        if (z) {
            photoShowActivity.getViewModel().loadFromCamera();
        } else if (!z) {
            photoShowActivity.getViewModel().loadFromGallery();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new PhotoShowSuspendLambda(this.activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((PhotoShowSuspendLambda) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }
}
