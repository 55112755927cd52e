/*
 * An abstract subtype of LoadCallback that declares no members of its own.
 */
package ads.load;

import adbase.LoadCallback;

public abstract class AppOpenLoadCallback extends LoadCallback {
}
