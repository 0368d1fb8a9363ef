// Stand-in for Tencent's MTA track API (an outside analytics service, not rebuilt): one instance a
// process, which logs its creation.
package com.tencent.mta.track;

import android.content.Context;
import android.util.Log;

public class StatisticsDataAPI {
    private static StatisticsDataAPI instance;

    public static StatisticsDataAPI instance(Context context) {
        if (instance == null) {
            instance = new StatisticsDataAPI();
            Log.i("MTA", "StatisticsDataAPI instance");
        }
        return instance;
    }
}
