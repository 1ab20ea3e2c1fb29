package com.priterix.youtubemaker.util;

public class IabException extends Exception {
    public IabException(IabResult r) {
        this(r, null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    /**
     * Every other constructor funnels into this one; the message comes from r.getMessage(), so r
     * must not be null.
     */
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return mResult; }

    /**
     * Package-private, so code in this package can read it without calling getResult().
     */
    IabResult mResult;
}
