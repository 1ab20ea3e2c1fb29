// Stands in for the billing helper's result: a response code (0 = BILLING_RESPONSE_RESULT_OK) and a message.
package com.priterix.youtubemaker.util;

public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() { return mMessage; }
    public boolean isSuccess() { return mResponse == 0; }
    public boolean isFailure() { return !isSuccess(); }
}
