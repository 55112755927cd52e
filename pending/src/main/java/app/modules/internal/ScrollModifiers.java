/*
 * Provides two scroll helpers: one attaches a given fling behaviour to a node through
 * ComposeHelper.applyNode with ScrollDefaults.INSTANCE, and the other remembers a
 * FlingBehaviorFactory in the composer and hands it to rememberSaveable with FlingBehavior.Saver.
 */
package app.modules.internal;

import androidx.compose.runtime.Composer;
import com.google.android.gms.internal.ads.zj;
import kotlin.jvm.functions.Function0;
import modifier.ComposeHelper;
import modifier.ComposeNode;
import overscroll.FlingBehavior;
import overscroll.FlingBehaviorFactory;
import platform.ScrollDefaults;

public abstract class ScrollModifiers {
  public static ComposeNode applyFling(ComposeNode node, FlingBehavior flingBehavior) {
    // The behaviour is wrapped in a K9KALKKAL9_2 built with false, null and true, and the node
    // that applyNode returns is passed straight back.
    return ComposeHelper.applyNode(node, ScrollDefaults.INSTANCE, new androidx.compose.foundation.K9KALKKAL9_2(flingBehavior, false, null, true));
  }

  public static final FlingBehavior rememberFlingSpec(Composer composer) {
    Object[] inputs = new Object[0];
    final zj saver = FlingBehavior.Saver;
    boolean changed = composer.changed(0);
    Object value = composer.rememberedValue();
    // The factory is created once and reused until the composer reports a change
    if (changed || value == Composer.Companion.getEmpty()) {
      value = new FlingBehaviorFactory(0);
      composer.updateRememberedValue(value);
    }
    // The empty inputs array gives rememberSaveable no keys to reset on, so the remembered factory
    // only serves as the initializer.
    return (FlingBehavior) SaveableKt.rememberSaveable(inputs, saver, (Function0) value, composer, 0, 4);
  }
}
