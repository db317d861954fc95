package com.ixnemex.huabaike.jmessage;

/**
 * What an Event tells the conversation list.
 */
public enum EventType {
    createConversation,
    deleteConversation,
    draft
}
