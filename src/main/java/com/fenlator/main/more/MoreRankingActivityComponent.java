/*
 * Declares the injection entry point that Hilt_MoreRankingActivity calls to fill a
 * MoreRankingActivity's fields.
 */
package com.fenlator.main.more;

public interface MoreRankingActivityComponent {

    void inject(MoreRankingActivity activity);

}
