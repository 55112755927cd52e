/*
 * Builds a scrollable modifier chain. It reads the context and an optional overscroll config from
 * composition locals and picks a fling behaviour from them. It then tags the node with a direction
 * key and the fling modifier, derives the reverse flag from the layout direction, and passes
 * everything to the foundation scrollable call.
 */
package app.modules.internal;

import android.content.Context;

import overscroll.ContextFlingBehavior;
import overscroll.DirectionKey;
import overscroll.FlingBehaviorImpl;
import overscroll.NoFlingBehavior;
import overscroll.OverscrollConfig;
import overscroll.OverscrollLocals;
import gestures.InteractionSource;
import gestures.Orientation;
import gestures.OverscrollEffect;
import fling.FlingCallback;
import modifier.ComposeNode;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import platform.CompositionLocals;
import layout.LayoutDirection;

public abstract class ScrollableFactory {
  public static final ComposeNode scrollable(ComposeNode node, InteractionSource interactionSource, Orientation orientation, boolean enabled, boolean reverseDirection, OverscrollEffect overscrollEffect, FlingCallback flingCallback, Composer composer) {
    Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
    OverscrollConfig overscrollConfig = (OverscrollConfig) composer.consume(OverscrollLocals.LocalOverscrollConfig);
    FlingBehaviorImpl flingBehavior;
    // With a config, a ContextFlingBehavior is remembered and rebuilt only when the context or the
    // config changes; without one, NoFlingBehavior.INSTANCE is used.
    if (overscrollConfig != null) {
      composer.startReplaceableGroup(1586021609);
      // The non-short-circuit | makes both changed calls run on every pass, so the composer
      // records both keys even when the first has changed.
      boolean invalid = composer.changed(context) | composer.changed(overscrollConfig);
      Object value = composer.rememberedValue();
      if (invalid || value == Composer.Companion.getEmpty()) {
        value = new ContextFlingBehavior(context, overscrollConfig);
        composer.updateRememberedValue(value);
      }
      flingBehavior = (ContextFlingBehavior)value;
      composer.endGroup(false);
    } else {
      // The empty group gives this branch its own group key, matching the group opened in the
      // other branch, so switching branches replaces the group as a whole.
      composer.startReplaceableGroup(1586120933);
      composer.endGroup(false);
      flingBehavior = NoFlingBehavior.INSTANCE;
    }
    ComposeNode flingModifier = node.then(orientation == Orientation.Vertical ? DirectionKey.VERTICAL : DirectionKey.HORIZONTAL).then(flingBehavior.toModifier());
    // The caller's flag is kept as given only for horizontal scrolling in a right-to-left layout
    // and is inverted in every other case; for example, vertical with reverseDirection false
    // yields true.
    boolean effectiveReverse = (composer.consume(CompositionLocals.LocalLayoutDirection) == LayoutDirection.Rtl && orientation != Orientation.Vertical) ? reverseDirection : !reverseDirection;
    return androidx.compose.foundation.gestures.LAK9K99LK_2.KL9LK9A9LK(flingModifier, interactionSource, orientation, flingBehavior, enabled, effectiveReverse, overscrollEffect, flingCallback, null);
  }
}
