package com.google.gson;

import java.util.HashMap;

/**
 * A map of names to String, HashMap or JSONArray values that SpecialMapDecorAdapter writes as one
 * JSON object (the adapter's own type, which gson itself does not have).
 */
public class SpecialMapDecor extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
