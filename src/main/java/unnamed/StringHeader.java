/*
 * Hands Glide a header value fixed at construction: buildHeader returns the stored string on every
 * call, so nothing is worked out lazily.
 */
package unnamed;

import com.bumptech.glide.load.model.LazyHeaderFactory;

/** A request header value that is known up front. */
public final class StringHeader implements LazyHeaderFactory {
    public final String value;

    public StringHeader(String value) {
        this.value = value;
    }

    @Override
    public String buildHeader() {
        return value;
    }

    @Override
    public String toString() {
        return "StringHeaderFactory{value='" + value + "'}";
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on the string alone, and hashCode uses that same string, so headers that
        // are equal also hash alike.
        return o instanceof StringHeader && value.equals(((StringHeader) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
