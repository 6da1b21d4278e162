/*
 * Task body for startSmsRetriever. It casts the client's F() result to SmsRetrieverService and
 * requests retrieval with a callback that completes the given source.
 */
package auth.sms.service;

final class SmsRetrieverRunner implements i6.h_2 {

    SmsRetrieverRunner(SmsRetrieverClient smsRetrieverClient) {
    }

    @Override
    public final void a(h6.a_2.e_2 client, l7.j_2 taskCompletionSource) {
        ((SmsRetrieverService) ((SmsRetrieverApiClient) client).F()).requestSmsRetrieval(new SmsResultCallbackImpl(taskCompletionSource));
    }
}
