package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The form fields of a 115 app request: the encoded payload under "data".
 */
public abstract class FormData {
    public static Map<String, String> fromPayload(String payload) {
        Map<String, String> form = new HashMap<>();
        form.put("data", payload);
        return form;
    }
}
