/*
 * Matches any element that is an instance of the given class, ignoring the root. The "::"
 * description is used only by toString, and the cost is fixed at 1.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

public final class ClassPrefixFilter extends Evaluator {
    public final java.lang.Class type;
    public final String description;

    public ClassPrefixFilter(java.lang.Class type, String prefix) {
        this.type = type;
        this.description = "::".concat(prefix);
    }

    @Override
    public final int cost() {
        return 1;
    }

    @Override
    public final boolean matches(Element root, Element element) {
        return type.isInstance(element);
    }

    @Override
    public final String toString() {
        return description;
    }
}
