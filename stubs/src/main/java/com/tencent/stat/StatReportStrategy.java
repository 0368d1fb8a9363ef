// Stand-in for Tencent's MTA SDK report strategies (an outside analytics service, not rebuilt).
package com.tencent.stat;

public enum StatReportStrategy {
    PERIOD
}
