/*
 * Joins SmsResultCallbackBinder's dispatch with the SmsResultCallback type, adding no members.
 */
package auth.sms.service;

public abstract class SmsResultCallbackStub extends SmsResultCallbackBinder implements SmsResultCallback {
}
