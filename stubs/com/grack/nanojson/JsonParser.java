/*
 * Stand-in for NewPipe's nanojson (com.grack.nanojson), which is not served: a small strict JSON
 * reader (RFC 8259: objects, arrays, strings with escapes, numbers, true, false, null).
 */
package com.grack.nanojson;

/**
 * Parses JSON text: JsonParser.object().from(text) for an object. Numbers become Integer, Long or
 * Double, whichever holds them.
 */
public final class JsonParser {
    private final Class<?> type;
    private String text;
    private int pos;

    private JsonParser(Class<?> type) {
        this.type = type;
    }

    public static JsonParser object() {
        return new JsonParser(JsonObject.class);
    }

    /** Parses the whole text; trailing non-space text is an error. */
    @SuppressWarnings("unchecked")
    public <T> T from(String json) throws JsonParserException {
        text = json;
        pos = 0;
        Object value = value();
        skipSpace();
        if (pos != text.length()) {
            throw error("Trailing text");
        }
        if (!type.isInstance(value)) {
            throw new JsonParserException("JSON value is not a " + type.getSimpleName());
        }
        return (T) value;
    }

    private Object value() throws JsonParserException {
        skipSpace();
        if (pos >= text.length()) {
            throw error("Unexpected end of input");
        }
        char c = text.charAt(pos);
        switch (c) {
            case '{':
                return parseObject();
            case '[':
                return parseArray();
            case '"':
                return string();
            case 't':
                return literal("true", Boolean.TRUE);
            case 'f':
                return literal("false", Boolean.FALSE);
            case 'n':
                return literal("null", null);
            default:
                if (c == '-' || (c >= '0' && c <= '9')) {
                    return number();
                }
                throw error("Unexpected character '" + c + "'");
        }
    }

    private JsonObject parseObject() throws JsonParserException {
        JsonObject object = new JsonObject();
        pos++;
        skipSpace();
        if (peek() == '}') {
            pos++;
            return object;
        }
        while (true) {
            skipSpace();
            if (peek() != '"') {
                throw error("Expected a key");
            }
            String key = string();
            skipSpace();
            expect(':');
            object.put(key, value());
            skipSpace();
            if (peek() == ',') {
                pos++;
            } else {
                expect('}');
                return object;
            }
        }
    }

    private JsonArray parseArray() throws JsonParserException {
        JsonArray array = new JsonArray();
        pos++;
        skipSpace();
        if (peek() == ']') {
            pos++;
            return array;
        }
        while (true) {
            array.add(value());
            skipSpace();
            if (peek() == ',') {
                pos++;
            } else {
                expect(']');
                return array;
            }
        }
    }

    private String string() throws JsonParserException {
        StringBuilder out = new StringBuilder();
        pos++;
        while (true) {
            if (pos >= text.length()) {
                throw error("Unterminated string");
            }
            char c = text.charAt(pos++);
            if (c == '"') {
                return out.toString();
            }
            if (c < 0x20) {
                throw error("Control character in string");
            }
            if (c != '\\') {
                out.append(c);
                continue;
            }
            if (pos >= text.length()) {
                throw error("Unterminated escape");
            }
            char e = text.charAt(pos++);
            switch (e) {
                case '"': case '\\': case '/': out.append(e); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'n': out.append('\n'); break;
                case 'r': out.append('\r'); break;
                case 't': out.append('\t'); break;
                case 'u':
                    if (pos + 4 > text.length()) {
                        throw error("Bad unicode escape");
                    }
                    try {
                        out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    } catch (NumberFormatException ex) {
                        throw error("Bad unicode escape");
                    }
                    pos += 4;
                    break;
                default:
                    throw error("Bad escape '\\" + e + "'");
            }
        }
    }

    private Number number() throws JsonParserException {
        int start = pos;
        if (peek() == '-') {
            pos++;
        }
        boolean integral = true;
        while (pos < text.length() && "0123456789.eE+-".indexOf(text.charAt(pos)) >= 0) {
            char c = text.charAt(pos++);
            if (c == '.' || c == 'e' || c == 'E') {
                integral = false;
            }
        }
        String digits = text.substring(start, pos);
        if (!digits.matches("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?")) {
            throw error("Bad number " + digits);
        }
        // Whole numbers of 19 or more characters, counting a leading minus, become Double here.
        // For example, "-123456789012345678" has 19 characters, so it is returned as a Double even
        // though it fits in a long. nanojson itself returns integers too large for a long as
        // BigInteger.
        if (integral && digits.length() < 19) {
            long value = Long.parseLong(digits);
            if (value == (int) value) {
                return (int) value;
            }
            return value;
        }
        return Double.parseDouble(digits);
    }

    private Object literal(String word, Object value) throws JsonParserException {
        if (!text.startsWith(word, pos)) {
            throw error("Unexpected token");
        }
        pos += word.length();
        return value;
    }

    private void expect(char c) throws JsonParserException {
        if (peek() != c) {
            throw error("Expected '" + c + "'");
        }
        pos++;
    }

    private char peek() {
        return pos < text.length() ? text.charAt(pos) : '\0';
    }

    private void skipSpace() {
        while (pos < text.length() && " \t\r\n".indexOf(text.charAt(pos)) >= 0) {
            pos++;
        }
    }

    private JsonParserException error(String message) {
        return new JsonParserException(message + " at offset " + pos);
    }
}
