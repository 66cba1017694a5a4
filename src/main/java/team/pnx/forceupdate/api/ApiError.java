/*
 * Plain holder for a server error, either a login-required error (message, logout reason, status)
 * or a general error (code, message, payload, status); the no-argument form keeps the empty-string
 * defaults.
 */
package team.pnx.forceupdate.api;

/**
 * Error model built from a response with a negative code.
 */
public final class ApiError {

    public String code = "";
    public String message = "";
    public String status = "";
    public Object obj;
    public int logoutReason;

    /**
     * The third argument is stored in obj, not in message.
     */
    public ApiError(String code, String message, Object message1, String status) {
        this.code = code;
        this.message = message;
        this.obj = message1;
        this.status = status;
    }

    /**
     * Leaves code as the empty string and obj as null.
     */
    public ApiError(String message, int logoutReason, String status) {
        this.message = message;
        this.logoutReason = logoutReason;
        this.status = status;
    }

    public ApiError() {

    }

}
