package com.ixnemex.huabaike.flower.entity;

/**
 * Reply of Api.getTopicInfo (Topic/info). Nothing calls that method, so no key is read and
 * the class has no fields.
 */
public class TopicDetailEntity {
}
