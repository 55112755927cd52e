package ads.load;

import adbase.LoadCallback;

public abstract class AdRequestBase extends LoadCallback {
}
