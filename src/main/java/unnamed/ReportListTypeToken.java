/*
 * Subclass capturing List<ProxyConfig> so Gson keeps the generic element type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReportListTypeToken extends TypeToken<List<ProxyConfig>> {
    public ReportListTypeToken() {}
}
