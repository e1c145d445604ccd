/*
 * Fixed set of main-screen tab groups, each a singleton subclass that carries a string key and a
 * titleRes id. The base constructor receives a tab factory along with them. entries lists the
 * groups in the order find, feed, category, mine, which differs from the order in which the nested
 * classes are declared.
 */
package com.fenlator.main;

import java.util.List;

public abstract class OfflineGroup {
    public final String key;
    public final int titleRes;

    public OfflineGroup(String key, int titleRes, kotlin.jvm.functions.Function0 tabFactory) {
        this.key = key;
        this.titleRes = titleRes;
    }

    public OfflineGroup() {
        throw null;
    }

    public static final class FeedTab extends OfflineGroup {

        /**
         * Each nested class exposes one shared INSTANCE, built with its key, its titleRes and the
         * matching tab factory singleton.
         */
        public static final FeedTab INSTANCE = new FeedTab("feed", 2131953855, FeedTabFactory.INSTANCE);

        public FeedTab(String key, int titleRes, kotlin.jvm.functions.Function0 tabFactory) {
            super(key, titleRes, tabFactory);
        }
    }

    public static final class FindTab extends OfflineGroup {

        public static final FindTab INSTANCE = new FindTab("find", 2131953853, DiscoverTabFactory.INSTANCE);

        public FindTab(String key, int titleRes, kotlin.jvm.functions.Function0 tabFactory) {
            super(key, titleRes, tabFactory);
        }
    }

    public static final class MineTab extends OfflineGroup {

        public static final MineTab INSTANCE = new MineTab("mine", 2131953854, MineTabFactory.INSTANCE);

        public MineTab(String key, int titleRes, kotlin.jvm.functions.Function0 tabFactory) {
            super(key, titleRes, tabFactory);
        }
    }

    public static final class CategoryTab extends OfflineGroup {

        public static final CategoryTab INSTANCE = new CategoryTab("category", 2131953852, CategoryTabFactory.INSTANCE);

        public CategoryTab(String key, int titleRes, kotlin.jvm.functions.Function0 tabFactory) {
            super(key, titleRes, tabFactory);
        }
    }

    /**
     * The order in this list sets each group's position in entries, so code that walks entries
     * meets find first and mine last.
     */
    public static final List<OfflineGroup> entries = kotlin.collections.CollectionsKt.listOf(new OfflineGroup[]{FindTab.INSTANCE, FeedTab.INSTANCE, CategoryTab.INSTANCE, MineTab.INSTANCE});
}
