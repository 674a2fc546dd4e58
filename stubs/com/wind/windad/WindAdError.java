// Stand-in for the SigMob ad SDK (com.wind.windad): answers each reward video load with one plain placeholder ad.
package com.wind.windad;

public class WindAdError {
    private final int code;
    private final String message;

    public WindAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
