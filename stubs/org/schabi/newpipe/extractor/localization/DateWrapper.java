/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor.localization;

import java.time.LocalDateTime;

/**
 * A parsed date, and whether it is only approximate (worked out from "3 days ago"-style text).
 */
public final class DateWrapper {
    public final LocalDateTime date;
    public final boolean isApproximation;

    public DateWrapper(LocalDateTime date, boolean isApproximation) {
        this.date = date;
        this.isApproximation = isApproximation;
    }
}
