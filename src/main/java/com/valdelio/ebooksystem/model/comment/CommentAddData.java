package com.valdelio.ebooksystem.model.comment;

/**
 * Reply to adding a comment: status "0" when it was stored.
 */
public class CommentAddData {
    /**
     * Kept as text, so success is the string "0", not the number 0.
     */
    private String status;
    private String msg;
}
