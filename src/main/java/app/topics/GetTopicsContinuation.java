/*
 * Saves the resumed result and re-enters the suspending topics lookup, passing itself as the
 * continuation. The lookup can then read label and result to continue where it paused.
 * spilledCommon holds a value kept across the pause.
 */
package app.topics;

import coroutines.SuspendingBase;

import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon;

import continuation.Completion;

public final class GetTopicsContinuation extends SuspendingBase {
    public TopicsManagerImplCommon spilledCommon;
    public Object result;
    public int label;
    public final TopicsManagerImplCommon this$0;

    public GetTopicsContinuation(TopicsManagerImplCommon topicsManagerImplCommon, Completion completion) {
        super(completion);
        this.this$0 = topicsManagerImplCommon;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return TopicsManagerImplCommon.getTopics$suspendImpl(this.this$0, null, this);
    }
}
