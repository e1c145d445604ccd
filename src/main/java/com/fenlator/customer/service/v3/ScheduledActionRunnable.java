/*
 * Runnable that, when run, scrolls the given fragment to its last message using the captured flag
 * and UI state.
 */
package com.fenlator.customer.service.v3;

public final class ScheduledActionRunnable implements Runnable {
    public final CustomerServiceConversationV3Fragment owner;
    public final boolean flag;
    public final CustomerServiceV3UiState target;

    public ScheduledActionRunnable(CustomerServiceConversationV3Fragment owner, boolean flag, CustomerServiceV3UiState target) {
        this.owner = owner;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        // Uses the flag and state captured at construction, not values read when run() is called.
        CustomerServiceConversationV3Fragment.scrollToLastMessage(owner, flag, target);
    }
}
