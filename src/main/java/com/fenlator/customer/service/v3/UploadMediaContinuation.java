/*
 * Holds the paused state of CustomerServiceV3Repository.uploadMedia across four recorded
 * suspension points, saving one long local in J$0, up to seven object locals in L$0 to L$6 and the
 * step in label; invokeSuspend resumes by calling uploadMedia with six null arguments and this
 * object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {368, 394, 396, 404}, m = "uploadMedia")
public final class UploadMediaContinuation extends ContinuationImpl {
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    Object L$6;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public UploadMediaContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's sign bit marks the entry as a resume of the upload.
        this.label |= Integer.MIN_VALUE;
        CustomerServiceV3Repository customerServiceV3Repository = this.repository;
        CustomerServiceV3Repository.Companion companion = CustomerServiceV3Repository.Companion;
        return customerServiceV3Repository.uploadMedia(null, null, null, null, null, null, this);
    }
}
