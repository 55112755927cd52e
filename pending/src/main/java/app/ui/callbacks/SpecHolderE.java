/*
 * Holds two Spec constants built at class load, one from PromptScreenLambda.variant7 and one from
 * ComposeItemContent.FooterItem.
 */
package app.ui.callbacks;

import y.Spec;

public abstract class SpecHolderE {
    public static final Spec defaultSpec = new Spec(2110615404, false, PromptScreenLambda.variant7);
    public static final Spec pageSpec = new Spec(-344780328, false, ComposeItemContent.FooterItem);
}
