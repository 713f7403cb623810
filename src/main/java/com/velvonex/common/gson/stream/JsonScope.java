/*
 * Package-private states for the current array, object or document nesting level, plus closed.
 */
package com.velvonex.common.gson.stream;

enum JsonScope {
    EMPTY_ARRAY,
    NONEMPTY_ARRAY,
    EMPTY_OBJECT,
    DANGLING_NAME,
    NONEMPTY_OBJECT,
    EMPTY_DOCUMENT,
    NONEMPTY_DOCUMENT,
    CLOSED;

    private JsonScope() {
    }
}
