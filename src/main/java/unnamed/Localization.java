/*
 * Holds a language with an optional country, plus a fixed default instance, and derives a tag
 * string from the pair. Equality and hashing use both fields, so a null country differs from any
 * non-null one.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class Localization implements Serializable {
    public static final Localization DEFAULT = new Localization("en", "GB");
    public final String country;
    public final String language;

    public Localization(String language, String country) {
        this.language = language;
        this.country = country;
    }

    public final String getCountry() {
        String country = this.country;
        // A missing country is reported as an empty string rather than null.
        return country == null ? "" : country;
    }

    public final String getTag() {
        // A null country adds nothing; otherwise the suffix is built by Strings.concat from "-"
        // and the country before it is joined to the language.
        String suffix = this.country;
        if (suffix == null) {
            suffix = "";
        } else {
            suffix = Strings.concat("-", suffix);
        }
        return Strings.concat(this.language, suffix);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Localization)) {
            return false;
        }
        Localization localization = (Localization) obj;
        // The language is dereferenced directly, so a null language makes equals and hashCode
        // throw NullPointerException, while country is compared null-safely.
        if (!this.language.equals(localization.language) || !Objects.equals(this.country, localization.country)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.country) + (this.language.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return Base64Helper.concat("Localization[", getTag(), "]");
    }
}
