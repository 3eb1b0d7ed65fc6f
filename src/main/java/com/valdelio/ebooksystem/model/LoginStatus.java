package com.valdelio.ebooksystem.model;

/**
 * Login-status response; status "0" means the session is signed in.
 */
public class LoginStatus {
    /**
     * Kept as text, so the check is against the string "0", not the number.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
