/*
 * Version-1 container with an insertion-ordered map of named integer codes, which starts empty;
 * valid codes run from 2000 to 2999 inclusive, step 1.
 */
package com.fenlator.service;

import java.util.LinkedHashMap;

import kotlin.ranges.IntProgression;

public final class ResultCodes {
    public final int version;
    public final LinkedHashMap<String, Integer> entries;

    public static final IntProgression VALID_CODE_RANGE = new IntProgression(2000, 2999, 1);

    public ResultCodes() {
        version = 1;
        entries = new LinkedHashMap<>();
    }
}
