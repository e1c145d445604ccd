/*
 * Lists the supported integer codes and defines four item kinds that each carry a code and an
 * enabled flag, adding no behaviour of their own.
 */
package com.fenlator.service;

import java.util.Set;

public final class SupportedTypes {
    /**
     * Six codes, iterated in insertion order 6, 7, 1, 8, 9, 3; the set is mutable and shared by
     * every user of the class.
     */
    public static final Set<Integer> SUPPORTED_CODES = new java.util.LinkedHashSet<>(java.util.Arrays.asList(6, 7, 1, 8, 9, 3));

    /**
     * No equals is defined, so two items with the same code and flag are still different objects.
     */
    public static abstract class CodedItem {
        public final int code;
        public final boolean enabled;

        public CodedItem(int code, boolean enabled) {
            this.code = code;
            this.enabled = enabled;
        }

        public static final class AlphaItem extends CodedItem {
            public AlphaItem(int code, boolean enabled) {
                super(code, enabled);
            }
        }

        public static final class BetaItem extends CodedItem {
            public BetaItem(int code, boolean enabled) {
                super(code, enabled);
            }
        }

        public static final class GammaItem extends CodedItem {
            public GammaItem(int code, boolean enabled) {
                super(code, enabled);
            }
        }

        public static final class DeltaItem extends CodedItem {
            public DeltaItem(int code, boolean enabled) {
                super(code, enabled);
            }
        }
    }
}
