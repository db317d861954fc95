package com.ixnemex.channelmanager.bean;

import java.io.Serializable;

/**
 * One content column of the home page. The home fragment only keeps lists of them.
 */
public class ChannelItem implements Serializable {
}
