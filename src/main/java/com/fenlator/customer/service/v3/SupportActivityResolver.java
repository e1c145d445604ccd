/*
 * Picks the Activity class that opens customer support. The channel is fixed to STANDARD_V3, so
 * resolveTargetActivity always returns CustomerServiceV3Activity.class.
 */
package com.fenlator.customer.service.v3;

import com.fenlator.main.account.ServiceActivity;
import com.fenlator.main.issue.CommonIssueActivity;

import kotlin.NoWhenBranchMatchedException;

public final class SupportActivityResolver {
    public static final SupportActivityResolver INSTANCE = new SupportActivityResolver();

    public static final Class resolveTargetActivity() {
        // The channel is fixed; the other branches are kept for the older screens.
        Channel channel = Channel.STANDARD_V3;
        Class target;
        switch (channel) {
            case WAQU_V2_SERVICE:
                target = ServiceActivity.class;
                break;
            case WAQU_V2_KNOWLEDGE:
                target = CommonIssueActivity.class;
                break;
            case STANDARD_V3:
                target = CustomerServiceV3Activity.class;
                break;
            default:
                // Throws NoWhenBranchMatchedException for any Channel value without a case; with
                // the fixed STANDARD_V3 this branch is not reached.
                throw new NoWhenBranchMatchedException();
        }
        return target;
    }
}
