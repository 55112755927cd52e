/*
 * Holds five Spec constants, each built once at class load from its own fixed integer, the flag
 * false and a content entry from ComposeItemContent or PromptScreenLambda; the fields share no
 * state and may be read in any order.
 */
package app.ui.callbacks;

import y.Spec;

public abstract class SpecHolderC {
    public static final Spec defaultSpec = new Spec(-869515295, false, ComposeItemContent.LinkItem);
    public static final Spec pageSpec = new Spec(615581543, false, PromptScreenLambda.variant3);
    public static final Spec loadSpec = new Spec(-1699342640, false, PromptScreenLambda.variant4);
    public static final Spec errorSpec = new Spec(210440080, false, PromptScreenLambda.variant5);
    public static final Spec emptySpec = new Spec(361359545, false, PromptScreenLambda.variant6);
}
