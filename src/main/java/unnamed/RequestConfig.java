package unnamed;

import java.nio.charset.Charset;

public final class RequestConfig implements Cloneable {

    public final int minLevel = 1;

    public final boolean autoClose;
    public EntityMode syntax = EntityMode.base;
    public Charset charset;

    {
        charset = CharsetDefaults.DEFAULT;
    }

    public final int maxSize;
    public final int limit;

    /**
     * Defaults: autoClose true, maxSize 30, limit 1.
     */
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
            // If cloning fails, the error goes to the handler and null is returned.
            ErrorHandler.handle(e);
            return null;
        }

        String charsetName = this.charset.name();
        clone.getClass();
        // The clone's charset and syntax are looked up again by name instead of sharing the field
        // assignments from super.clone().
        clone.charset = Charset.forName(charsetName);
        clone.syntax = EntityMode.valueOf(this.syntax.name());
        return clone;
    }
}
