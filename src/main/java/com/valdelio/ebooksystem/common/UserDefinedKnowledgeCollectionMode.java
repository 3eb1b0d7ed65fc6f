package com.valdelio.ebooksystem.common;

/**
 * Whether the user may create knowledge collections of their own (Def.Mode).
 */
public enum UserDefinedKnowledgeCollectionMode {
    /**
     * The only mode: users may not create collections of their own.
     */
    NOT_ALLOW_USER_TO_CREATE_KNOWLEDGE_COLLECTION
}
