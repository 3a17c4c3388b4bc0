/*
 * Cloneable settings with an escape mode, a charset that defaults to UTF-8, and fixed size, limit
 * and level values. clone() copies every field through Object.clone. It then sets the copy's
 * charset and escape mode by looking them up again from the original's names.
 */
package unnamed;

import org.jsoup.nodes.Entities;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class RequestConfig implements Cloneable {

    public final int minLevel = 1;

    public final boolean autoClose;
    public Entities.EscapeMode syntax = Entities.EscapeMode.base;
    public Charset charset;

    {
        charset = StandardCharsets.UTF_8;
    }

    public final int maxSize;
    public final int limit;

    public RequestConfig() {
        this.autoClose = true;
        this.maxSize = 30;
        this.limit = 1;
    }

    @Override
    public final RequestConfig clone() {
        RequestConfig clone;
        try {
            clone = (RequestConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning is refused, the exception goes to ErrorHandler and null is returned, so
            // callers must handle a null copy.
            ErrorHandler.handle(e);
            return null;
        }

        String charsetName = this.charset.name();
        clone.getClass();
        clone.charset = Charset.forName(charsetName);
        clone.syntax = Entities.EscapeMode.valueOf(this.syntax.name());
        return clone;
    }
}
