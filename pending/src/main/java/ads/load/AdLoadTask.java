/*
 * Runs one of two deferred jobs, chosen by which constructor built the task: loading an app open
 * ad through AppOpenLoader, or naming pairs of views taken from parallel lists. Both constructors
 * pack their arguments into the same four untyped slots plus count. run casts them back according
 * to mode, so the slot order in each constructor must match the casts in run.
 */
package ads.load;

import adloader.AppOpenLoader;

import adbase.LoadRequest;

import viewutil.ViewNames;
import viewutil.ViewReflection;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.wm;
import com.google.android.gms.internal.ads.xb;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public final class AdLoadTask implements Runnable {
    // 0 loads an app open ad, 1 reapplies view names from the lists
    public final int mode;
    public final int count;
    public final Object first;
    public final Serializable second;
    public final Object third;
    public final Object fourth;

    /**
     * Builds a mode 1 task. All four lists need at least count elements, or run throws
     * IndexOutOfBoundsException after the earlier indexes are already applied.
     */
    public AdLoadTask(int count, ArrayList views, ArrayList names, ArrayList otherViews, ArrayList otherNames) {
        this.mode = 1;
        this.count = count;
        this.first = views;
        this.second = names;
        this.third = otherViews;
        this.fourth = otherNames;
    }

    @Override
    public final void run() {
        Object fourth = this.fourth;
        Object third = this.third;
        Serializable second = this.second;
        Object first = this.first;
        switch (this.mode) {
            case 0:
                Context context = (Context) first;
                int count = this.count;
                String adUnitId = (String) second;
                LoadRequest loader = (LoadRequest) third;
                AppOpenLoadCallback callback = (AppOpenLoadCallback) fourth;
                try {
                    // Only IllegalStateException is caught; it is passed, tagged AppOpenAd.load,
                    // to the handler got from the context, and any other exception escapes run.
                    new AppOpenLoader(context, adUnitId, loader.requestData, count, callback).load();
                    break;
                }
                catch (IllegalStateException e) {
                    xb.LAK9K99LK(context).KL9LK9A9LK("AppOpenAd.load", e);
                    break;
                }
            default:
                // Any mode other than 0 comes here. With count 2, indexes 0 and 1 each name one
                // view from views and names and one from otherViews and otherNames, so four calls
                // in all.
                for (int index = 0; index < this.count; ++index) {
                    View view = (View) ((ArrayList)first).get(index);
                    String name = (String) ((ArrayList)second).get(index);
                    Field field = ViewReflection.FIELD;
                    ViewNames.setName(view, name);
                    ViewNames.setName((View)((ArrayList) third).get(index), (String) ((ArrayList) fourth).get(index));
                }
                break;
        }
    }

    /**
     * Builds a mode 0 task with count fixed at 1. run casts the stored callback to
     * AppOpenLoadCallback, so it must be one or the cast throws.
     */
    public AdLoadTask(Context context, String adUnitId, LoadRequest loader, wm callback) {
        this.mode = 0;
        this.first = context;
        this.second = adUnitId;
        this.third = loader;
        this.count = 1;
        this.fourth = callback;
    }
}
