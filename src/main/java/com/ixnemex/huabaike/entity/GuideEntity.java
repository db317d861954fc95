package com.ixnemex.huabaike.entity;

/**
 * Reply of Api.getWelcomePic (Load/initPage). Nothing calls that method, so no key is read
 * and the class has no fields.
 */
public class GuideEntity {
}
