/*
 * Supplies the summary text to show for a given preference.
 */
package unnamed;

import androidx.preference.Preference;

public interface SummaryFormatter {

    CharSequence summaryOf(Preference preference);
}
