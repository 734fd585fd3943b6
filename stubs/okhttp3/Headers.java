// Stands in for OkHttp's Headers: name/value pairs, names matched ignoring case.
package okhttp3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Headers {

    /** Names and values, alternating. */
    final List<String> pairs;

    Headers(List<String> pairs) {
        this.pairs = Collections.unmodifiableList(new ArrayList<>(pairs));
    }

    /** The last value given for the name, or null. */
    public String get(String name) {
        for (int i = pairs.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(pairs.get(i))) {
                return pairs.get(i + 1);
            }
        }
        return null;
    }
}
