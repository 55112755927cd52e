/*
 * Holds three Spec constants built at class load, each with its own fixed integer, false and one
 * of ComposeItemContent's TextItem, ButtonItem and IconItem.
 */
package app.ui.callbacks;

import y.Spec;

public abstract class SpecHolderF {
    public static final Spec defaultSpec = new Spec(-1222091569, false, ComposeItemContent.TextItem);
    public static final Spec pageSpec = new Spec(-768812941, false, ComposeItemContent.ButtonItem);
    public static final Spec loadSpec = new Spec(-2081254714, false, ComposeItemContent.IconItem);
}
