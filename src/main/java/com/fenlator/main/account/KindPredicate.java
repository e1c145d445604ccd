/*
 * Predicate whose test depends on kind: kind 0 checks a Long with ServiceActivity.isNotNull, and
 * any other kind returns a NavItem's visibility.
 */
package com.fenlator.main.account;

import nav.NavItem;

import java.util.function.Predicate;

public final class KindPredicate implements Predicate {
    public final int kind;

    public KindPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(java.lang.Object obj) {
        switch (this.kind) {
            case 0:
                return ServiceActivity.isNotNull((Long) obj);
            default:
                return ((NavItem) obj).isVisible();
        }
    }
}
